/*
 * Order card for a chat message: both parties' ids, creation time, amount paid, one goods item,
 * order number and status. It is a plain bean with a getter and setter per field, so it can be
 * read from msgContent and written back.
 */
package com.cysalio.im.protocol.json.chat;

import com.cysalio.bean.Goods;

/**
 * msgContent of an "order" chat message: the order card with its first goods item.
 */
public class ChatOrder {
    private long buyer;
    private long sellerId;
    private long createTime;
    private float realRmb;
    /**
     * Holds a single Goods, however many items the order has.
     */
    private Goods good;
    private String orderNo;
    private int status;

    public long getBuyer() {
        return buyer;
    }

    public void setBuyer(long buyer) {
        this.buyer = buyer;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public float getRealRmb() {
        return realRmb;
    }

    public void setRealRmb(float realRmb) {
        this.realRmb = realRmb;
    }

    public Goods getGood() {
        return good;
    }

    public void setGood(Goods good) {
        this.good = good;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
