/*
 * Holds order detail data: recipient, order numbers, logistics fields, money and status, all as
 * Strings, plus a current logistics position and items grouped by series in CapsuleList.
 */
package com.cysalio.bean.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailBean {


    public String phone;//电话
    public String address;//地址
    public String orderNo;//订单号
    public String oldOrderNo;//原订单号
    public String reOrderNo;//原订单号
    public String sendCode;//物流单号
    public String sendId;//物流编号
    public String sendName;//物流方
    public String money;//付款总额
    public String status;//订单状态
    public String submitTime;//提交时间
    public String deliveryTime;//发货时间
    public String toName;//收件人
    public currentPosition currentPosition;
    public List<CapsuleList> capsuleList;

    /**
     * This is a non-static inner class, so creating one directly in code needs an enclosing
     * OrderDetailBean instance.
     */
    public class currentPosition {
        public String position;
        public String time;

    }

    public static class CapsuleList {
        public String seriesName;
        public List<list> list;

        public static class list {
            public String capsuleName;
            @SerializedName("image")
            public String capsuleUrl;
            public int count;
        }
    }
}
