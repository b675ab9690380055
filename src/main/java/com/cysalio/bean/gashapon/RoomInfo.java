/*
 * Details of one capsule room: name, images, like flag, series count, three price tiers kept as
 * strings, stock, collect count, share path, messages, and per-doll collect items reused from
 * GashaponCollectInfo.
 */
package com.cysalio.bean.gashapon;

import java.util.List;

/**
 * @ClassName: RoomInfo
 * @Description: 单个房间数据对象
 */
public class RoomInfo {

    public String name;

    public String image;

    // 1=点赞，0=未点赞
    public int isLike;

    public int seriesCount;

    public String onePrice;

    public String threePrice;

    public String tenPrice;

    public int stock;

    public int collect;

    public String roomId;

    // 分享路径
    public String shareUrl;

    public List<GashaponCollectInfo.GashaponCollectItem> list;

    public List<String> messageList;

    // 详情图
    public String detailsImage;
}
