package com.cysalio.bean.gashapon;

/**
 * @ClassName: RoomBaseInfo
 * @Description: 单个房间数据包装对象
 */
public class RoomBaseInfo {

    /**
     * Null when not assigned, so check it before reading room fields.
     */
    public RoomInfo roomInfo;
}
