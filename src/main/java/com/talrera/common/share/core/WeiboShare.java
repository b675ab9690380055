/*
 * Wraps the Weibo SDK. initParams creates and registers the API with the app key, sendRequest
 * builds a multi message and hands it to Weibo, and handleIntent passes the returned intent to the
 * SDK so the callback learns the outcome. All three use the same api field, so initParams must
 * come first.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Shares the text (with the link) and the picture through the Weibo SDK; SinaWeiboRespond drives it.
 */
public class WeiboShare extends Share {

    private IWBAPI api;

    @Override
    public void initParams(Activity activity, ShareCofig config) {
        api = WBAPIFactory.createWBAPI(activity);
        api.registerApp(activity, new AuthInfo(activity, config.getAppid(), "YOUR_WEIBO_REDIRECT_URL", ""));
    }

    @Override
    public void sendRequest(Activity activity, ShareParams p) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        // Text "hi" with siteUrl "u" becomes "hi u"; with no siteUrl only the text is sent.
        text.text = TextUtils.isEmpty(p.getSiteUrl()) ? p.getText() : p.getText() + " " + p.getSiteUrl();
        message.textObject = text;
        // Without a bitmap only the text object is shared; imagePath and imageData are not read
        // here.
        if (p.getBitmap() != null) {
            ImageObject image = new ImageObject();
            image.setImageData(p.getBitmap());
            message.imageObject = image;
        }
        api.shareMessage(activity, message, false);
    }

    void handleIntent(Intent data, WbShareCallback callback) {
        api.doResultIntent(data, callback);
    }
}
