/*
 * Holds a refund application's options as read from a reply; only the per-reason flag is meant to
 * change on the device.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * What a refund application may claim: the goods, the amounts and the reasons to pick from.
 */
public class DrawBackApplyData {

    private List<Goods> goodsLists;
    private float realRmb;
    public float postageRmb;
    private List<RefundReason> refundReason;

    public List<Goods> getGoodsLists() {
        return goodsLists;
    }

    public float getRealRmb() {
        return realRmb;
    }

    public List<RefundReason> getRefundReason() {
        return refundReason;
    }

    public static class RefundReason {
        private String id;
        private String reason;
        // Picked in the dialog; local only.
        private transient boolean actived;

        public String getId() {
            return id;
        }

        public String getReason() {
            return reason;
        }

        public boolean isActived() {
            return actived;
        }

        /**
         * This is the only way actived becomes true: the field is transient, so Gson and fastjson
         * skip it and every parsed reason starts as false.
         */
        public void setActived(boolean actived) {
            this.actived = actived;
        }
    }
}
