/*
 * Minimal response envelope with a numeric code and a message, printed by toString.
 */
package com.cysalio.bean;

public class BaseBean {

    public int code;
    public String msg;

    @Override
    public String toString() {
        return "BaseBean{code=" + code + ", msg='" + msg + "'}";
    }
}
