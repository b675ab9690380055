/*
 * Base for one platform's sharing; ShareManager calls initParams with the platform's config right
 * before each sendRequest.
 */
package com.talrera.common.share.core;

import android.app.Activity;

/**
 * One platform's way of sharing.
 */
public abstract class Share {

    public abstract void initParams(Activity activity, ShareCofig config);

    public abstract void sendRequest(Activity activity, ShareParams params);
}
