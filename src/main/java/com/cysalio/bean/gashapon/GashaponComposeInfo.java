package com.cysalio.bean.gashapon;

/**
 * @ClassName: GashaponComposeInfo
 * @Description: 兑换单
 */
public class GashaponComposeInfo {

    /**
     * Only status has an initial value; the other fields start as 0 or null.
     */
    public long createTime;

    public String cpIcon;

    public String cpId;

    public String cpName;

    // -1代表初始化没有编写 0示申请 1是审核通过 2是退回
    public int status = -1;

}
