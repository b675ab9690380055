/*
 * Serves two targets, chosen at construction. initParams must run before sendRequest, because it
 * creates the Tencent instance that sendRequest uses. sendRequest fills one Bundle with the shared
 * fields, adds the image and type the chosen target expects, and picks the listener that will hear
 * the result.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Shares to a QQ chat or to Qzone through the QQ SDK (bundle keys as the SDK names them). The
 * activity hears the outcome when it is an IUiListener; otherwise it is posted as a ShareRespond.
 */
public class QQShare extends Share {

    private final boolean qzone;
    private Tencent tencent;

    public QQShare(boolean qzone) {
        this.qzone = qzone;
    }

    @Override
    public void initParams(Activity activity, ShareCofig config) {
        tencent = Tencent.createInstance(config.getAppid(), activity.getApplicationContext());
    }

    @Override
    public void sendRequest(Activity activity, ShareParams p) {
        Bundle b = new Bundle();
        b.putString("title", p.getTitle());
        b.putString("summary", p.getText());
        b.putString("targetUrl", p.getSiteUrl());
        // A local image path wins over an image URL when both are set.
        String image = TextUtils.isEmpty(p.getImagePath()) ? p.getImageUrl() : p.getImagePath();
        // An activity that is an IUiListener hears the result itself, and then nothing is posted.
        IUiListener listener = activity instanceof IUiListener ? (IUiListener) activity : new Respond();
        if (qzone) {
            b.putInt("req_type", 1);
            ArrayList<String> images = new ArrayList<>();
            // Qzone takes a list of images; the list is empty when there is no image at all.
            if (image != null) images.add(image);
            b.putStringArrayList("imageUrl", images);
            tencent.shareToQzone(activity, b, listener);
        } else {
            // Sharing is image-only when there is no link but there is a local image: type 5 with
            // the local path. Otherwise it is type 1 with the image under imageUrl, which may then
            // be a local path or a URL.
            boolean imageOnly = TextUtils.isEmpty(p.getSiteUrl()) && !TextUtils.isEmpty(p.getImagePath());
            b.putInt("req_type", imageOnly ? 5 : 1);
            b.putString(imageOnly ? "imageLocalUrl" : "imageUrl", image);
            tencent.shareToQQ(activity, b, listener);
        }
    }

    private class Respond implements IUiListener {
        private void post(int code, String msg) {
            ShareRespond respond = new ShareRespond();
            respond.sharePlatform = qzone ? ShareManager.SharePlatform.qzone : ShareManager.SharePlatform.qq;
            respond.code = code;
            respond.msg = msg;
            EventBus.getDefault().post(respond);
        }

        @Override
        public void onComplete(Object o) {
            post(1, String.valueOf(o));
        }

        @Override
        public void onError(UiError e) {
            post(3, e.errorMessage);
        }

        @Override
        public void onCancel() {
            post(2, "cancel");
        }
    }
}
