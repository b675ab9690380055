/*
 * Carries a shipment's two identifiers in a Serializable object that can be put in a Bundle; both
 * are set once in the constructor and never change.
 */
package com.cysalio.bean;

import java.io.Serializable;

/**
 * The shipment of an order, handed to LogisterActivity.
 */
public class ExpressBill implements Serializable {

    private String sendId;
    private String sendCode;

    public ExpressBill(String sendId, String sendCode) {
        this.sendId = sendId;
        this.sendCode = sendCode;
    }

    public String getSendId() {
        return sendId;
    }

    public String getSendCode() {
        return sendCode;
    }
}
