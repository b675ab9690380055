/*
 * A single public field, null when the reply lacks it.
 */
package com.cysalio.bean;

/**
 * Reply to a pay-password code check: the code that allows setting a new one.
 */
public class UpdatePswBean {
    public String updateCode;
}
