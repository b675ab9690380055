/*
 * Lists order states, each with a numeric code and display text; valueOf(int) folds several server
 * codes into one state.
 */
package com.cysalio.bean.order;

public enum OrderStatus {
    UnPay(-1, "等待付款"), UnDelivery(0, "待发货"), Delivered(1, "待收货"), Done(3, "已完成"),
    Invalid(6, "已取消"), Canceled(7, "已取消"), Error(4, "问题件");

    private final int value;
    private String desc;

    OrderStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public boolean isFinish(){
        return this == Done || this == Invalid || this == Canceled;
    }

    public boolean isShowSellerDelete(){
        return this == Invalid || this == Canceled;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * desc is not final, so setDesc changes the text on the shared enum constant for every user of
     * that constant.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Codes 0 and 5 both give UnDelivery, and 1 and 2 give Delivered; any other code, including 4,
     * also falls back to UnDelivery.
     */
    public static OrderStatus valueOf(int status){
        switch (status){
            case -1 : return UnPay;
            case 0 :
            case 5 : return UnDelivery;
            case 1 :
            case 2 : return Delivered;
            case 3 : return Done;
            case 6 : return Invalid;
            case 7 : return Canceled;
            default : return UnDelivery;
        }
    }
}
