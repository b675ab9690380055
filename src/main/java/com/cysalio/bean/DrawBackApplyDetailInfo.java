/*
 * Serializable record of one refund application: ids and numbers as strings, a list of Goods,
 * reason texts, a description with an image string, an int status and three long time values. It
 * has only getters and setters, so each field holds whatever the caller or deserializer stored.
 */
package com.cysalio.bean;

import java.io.Serializable;
import java.util.List;

public class DrawBackApplyDetailInfo implements Serializable {
    private String refundApplyId;
    /**
     * Like asOfTime and currentTime, this is a primitive long, so a missing time reads as 0 rather
     * than null.
     */
    private long createTime;
    private String refundNo;
    /**
     * The amount is kept as a String and passed on unchanged, without float rounding.
     */
    private String rmb;
    /**
     * Java serialization of this object succeeds only if each Goods in the list is serializable
     * too; the list stays null until set.
     */
    private List<Goods> goodsLists;
    private String refundReason;
    private String refundReasonDesc;
    private String desc;
    private String descImage;
    /**
     * A plain int, so an unset status also reads as 0.
     */
    private int status;
    private long asOfTime;

    public long getAsOfTime() {
        return asOfTime;
    }

    public void setAsOfTime(long asOfTime) {
        this.asOfTime = asOfTime;
    }

    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getRefundApplyId() {
        return refundApplyId;
    }

    public void setRefundApplyId(String refundApplyId) {
        this.refundApplyId = refundApplyId;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRefundReasonDesc() {
        return refundReasonDesc;
    }

    public void setRefundReasonDesc(String refundReasonDesc) {
        this.refundReasonDesc = refundReasonDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescImage() {
        return descImage;
    }

    public void setDescImage(String descImage) {
        this.descImage = descImage;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<Goods> getGoodsLists() {
        return goodsLists;
    }

    public void setGoodsLists(List<Goods> goodsLists) {
        this.goodsLists = goodsLists;
    }
}
