/*
 * Pairs a cause string with an isActived flag; a new instance has a null cause and the flag set to
 * false.
 */
package com.cysalio.bean;

public class DrawbackCauseBean {
    private String cause;
    private boolean isActived;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public boolean isActived() {
        return isActived;
    }

    public void setActived(boolean actived) {
        isActived = actived;
    }
}
