/*
 * Holds the one app id a Share handler registers with; it is fixed at construction.
 */
package com.talrera.common.share.core;

/**
 * The app id one platform knows this app by.
 */
public class ShareCofig {

    private final String appid;

    public ShareCofig(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }
}
