/*
 * Exposes methods to JavaScript in a WebView hosted by a BaseActivity. These methods forward share
 * data to a ShareListener, copy text and open another app, sign a query string and open a new
 * WebViewActivity. The listener is optional and is set after construction; without it, share calls
 * are dropped.
 */
package com.cysalio.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.lib.utils.SignUtils;
import com.cysalio.bean.WebShareParam;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.WebViewActivity;

public class ShareJsBridge {

    private ShareListener listener;

    private BaseActivity activity;

    public ShareJsBridge(BaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void share(String str){
        dispatchShare(str);
    }

    @JavascriptInterface
    public void sharePoster(String str){
        // Parsing happens only when the string looks like a JSON object, so null or plain text is
        // ignored.
        if(str != null && str.startsWith("{")) {

            Gson gson = new Gson();
            WebShareParam webShareParam = gson.fromJson(str, WebShareParam.class);
        }
    }

    @JavascriptInterface
    public void shareCopywriting(String str){
        ClipboardUtils.copyToClipboard(activity, str);
        // The text is always copied first. The launcher activity of the checked package is then
        // started in a new task only when ShareHelper reports that package as installed.
        if (ShareHelper.isWechatInstalled(activity, true)) {
            //这里可以启动微信
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public String getSign(String str){
        // A key parameter is appended to the page's string before SignUtils.sign, so the signature
        // covers the page's string plus that parameter.
        str += "&key=YOUR_SIGN_KEY";

        return SignUtils.sign(str);
    }

    @JavascriptInterface
    public void goToWebView(String url) {
        WebViewActivity.start(activity, url);
    }

    /**
     * Forwards the raw string unchanged to ShareListener.logout; no parsing happens here.
     */
    private void dispatchShare(String str){
        if(listener != null){
            listener.logout(str);
        }
    }

    public void setShareListener(ShareListener listener){
        this.listener = listener;
    }

    public interface ShareListener{
        void logout(String shareInfo);
    }
}
