/*
 * Response shape with a status code, a message and a SensitiveWord payload.
 */
package com.cysalio.bean;

public class BadWordBean {
    public int code;
    public String msg;
    public SensitiveWord data;
}
