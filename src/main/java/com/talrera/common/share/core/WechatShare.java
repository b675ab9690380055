/*
 * Builds a WeChat media message from ShareParams and sends it through an IWXAPI created in
 * initParams, so initParams must run before sendRequest. The media object comes from the first
 * matching case, while title, description and thumbnail are always copied. bmpToByteArray turns a
 * Bitmap into PNG bytes, for example for the thumbnail.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares through the WeChat SDK. WeChat reports back to WXEntryActivity, which only closes, so only
 * the hand-over is known here.
 */
public class WechatShare extends Share {

    private IWXAPI api;

    @Override
    public void initParams(Activity activity, ShareCofig config) {
        // The third argument is the SDK's signature-check flag.
        api = WXAPIFactory.createWXAPI(activity, config.getAppid(), true);
        // WeChat accepts requests only from an app registered under this app id.
        api.registerApp(config.getAppid());
    }

    @Override
    public void sendRequest(Activity activity, ShareParams p) {
        WXMediaMessage msg = new WXMediaMessage();
        if (p.isTypeMiniProgram()) {
            WXMiniProgramObject mini = new WXMiniProgramObject();
            mini.webpageUrl = p.getUrl();
            mini.userName = p.getFilePath();
            mini.path = p.getSiteUrl();
            msg.mediaObject = mini;
        } else if (!TextUtils.isEmpty(p.getSiteUrl())) {
            msg.mediaObject = new WXWebpageObject(p.getSiteUrl());
        } else if (p.getBitmap() != null) {
            msg.mediaObject = new WXImageObject(p.getBitmap());
        } else if (!TextUtils.isEmpty(p.getImagePath())) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(p.getImagePath());
            msg.mediaObject = image;
        } else {
            // With nothing else set the text itself is the message: text "hi" alone sends a text
            // object whose description is also "hi".
            msg.mediaObject = new WXTextObject(p.getText());
        }
        msg.title = p.getTitle();
        msg.description = p.getText();
        msg.thumbData = p.getImageData();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Flag 0 gives WXSceneSession; flag 1, 2 or -1 gives WXSceneTimeline.
        req.scene = p.getFlag() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so 100 changes nothing.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycle comes only after compress has copied the pixels into out; with needRecycle true
        // the caller must not draw bmp again.
        if (needRecycle) bmp.recycle();
        return out.toByteArray();
    }
}
