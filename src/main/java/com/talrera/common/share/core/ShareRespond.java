/*
 * Plain event object; subscribers tell platforms apart by sharePlatform and outcomes by code.
 */
package com.talrera.common.share.core;

/**
 * Outcome of a share, posted on EventBus: code 1 done, 2 cancelled, 3 failed, 4 app not installed.
 */
public class ShareRespond {
    public ShareManager.SharePlatform sharePlatform;
    public int code;
    public String msg;
}
