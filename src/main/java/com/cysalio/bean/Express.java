/*
 * Postage details: a float rmb, an exception string, a postage type and id, two int counts and a
 * default Address, all through plain getters and setters.
 */
package com.cysalio.bean;

import com.cysalio.bean.address.Address;

public class Express {

    private float rmb;
    private String exception;
    private String postageType;
    private String postageId;
    /**
     * freePostCount and postCountLimit are ints that read 0 when unset, so a zero alone can't show
     * whether a value arrived.
     */
    private int freePostCount;
    private int postCountLimit;
    /**
     * Null until set, so callers reading the address should expect that.
     */
    private Address defaultAddress;

    public String getPostageType() {
        return postageType;
    }

    public void setPostageType(String postageType) {
        this.postageType = postageType;
    }

    public String getPostageId() {
        return postageId;
    }

    public void setPostageId(String postageId) {
        this.postageId = postageId;
    }

    public int getFreePostCount() {
        return freePostCount;
    }

    public void setFreePostCount(int freePostCount) {
        this.freePostCount = freePostCount;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public float getRmb() {
        return rmb;
    }

    public void setRmb(float rmb) {
        this.rmb = rmb;
    }

    public Address getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(Address defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public int getPostCountLimit() {
        return postCountLimit;
    }

    public void setPostCountLimit(int postCountLimit) {
        this.postCountLimit = postCountLimit;
    }

}
