/*
 * Holds a payment-creation reply with getters only; every field is a string, timestamp included,
 * so values are passed on without conversion.
 */
package com.cysalio.bean;

/**
 * A created payment: the WeChat pay request, or for Alipay the order string in sign.
 */
public class WxpayRet {

    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    // The server's payment number.
    private String orderNum;
    /**
     * A second order-number field, read independently of orderNum; neither is derived from the
     * other here.
     */
    private String orderNo;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
