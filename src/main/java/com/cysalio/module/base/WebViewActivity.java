/*
 * Shows a web page in an in-app WebView, signs the first request with device and account
 * parameters sent as extra headers, and lets the page open share dialogs through JavaScript.
 * initData picks the URL, configures the settings, loads the page, and then installs the JS
 * interface, the title client and the link client. Link clicks are routed by URL scheme to outside
 * apps, to in-app screens, or back into this WebView. Share results go through notifyShareResult,
 * which calls the page's app.share_callback function and shows a toast.
 */
package com.cysalio.module.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.talrera.common.share.core.ShareRespond;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.Account;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.ShareJsBridge;
import com.talrera.lib.utils.SignUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 公共WebView页面
 *
 */

public class WebViewActivity extends BaseActivity implements ShareJsBridge.ShareListener {
    /**
     * These views are injected by WebViewActivity_ViewBinding; they are null before binding and
     * again after unbind.
     */
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;

    /**
     * Share bridge registered under the JavaScript name "client", with this activity as its
     * listener.
     */
    private ShareJsBridge jsBridge;
    /**
     * Starts as the URL to load, then takes each link the page navigates to in
     * shouldOverrideUrlLoading.
     */
    private String currentUrl;

    /**
     * Entry point for other screens; the URL travels as the "url" extra that initData reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {

        currentUrl = getIntent().getStringExtra("url");

        // A non-empty data URI on the intent replaces the "url" extra.
        if (getIntent().getData() != null) {
            String url = getIntent().getData().toString();
            if (!TextUtils.isEmpty(url)) {
                currentUrl = url;
            }
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // JavaScript must be on both for the page's bridge calls and for the javascript: URLs this
        // class loads into the page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        jsBridge = new ShareJsBridge(this);
        jsBridge.setShareListener(this);
        mWebView.addJavascriptInterface(jsBridge, "client");


        mWebView.getSettings().setSupportZoom(true);          //支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);  //启用内置缩放装置
        mWebView.getSettings().setDomStorageEnabled(true);    //开启dom
        mWebView.getSettings().setAppCacheEnabled(true);  //开启app缓存
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true);
        // Mixed content mode exists only from API 21 on; compatibility mode lets an https page
        // load some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends a fixed marker to the default user agent, giving "<default
        // agent>/dingdingwawaji".
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "/" + "dingdingwawaji");
        // Downloads are not saved here; the download URL, the first argument, is handed to any
        // activity that can view it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                final Uri uri = Uri.parse(s);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // When neither the extra nor the intent data gave a URL, nothing is loaded and no
        // signature is built.
        if (!TextUtils.isEmpty(currentUrl)) {
            Map<String, String> params = new HashMap<>();
            params.put("appName", getString(R.string.ca));
            params.put("downFrom", App.Distribution);
            params.put("os", "Android");
            params.put("version", "V1.3.1");
            params.put("mac", APPUtils.getMacAddress());
            params.put("model", Build.MODEL);
            // requestId and requestTime come from separate clock reads, so they can differ by a
            // millisecond or more.
            params.put("requestId", System.currentTimeMillis() + "");
            if (!TextUtils.isEmpty(Account.curSid())) {
                params.put("sessionId", Account.curSid());
            } else {
                // A null sessionId stays in the map, but the isEmpty check below leaves it out of
                // the signed string; a null userId or imei is left out the same way.
                params.put("sessionId", null);
            }
            params.put("requestTime", System.currentTimeMillis() + "");
            params.put("userId", Account.curUid());
            params.put("imei", MyConstants.IMEI);
            // 参数名排序
            HashSet<String> set = new HashSet<>();
            set.addAll(params.keySet());
            ArrayList<String> keys = new ArrayList<>(set);
            // Sorting in natural String order makes the signed string independent of HashMap
            // iteration order; e.g. appName comes before downFrom, and requestId before
            // requestTime.
            Collections.sort(keys);
            // 加密串
            StringBuilder token = new StringBuilder();
            for (String key : keys) {
                // Each non-empty pair becomes key=value&; e.g. appName=X and os=Android give
                // "appName=X&os=Android&" before the fixed key pair is appended last.
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    token.append(key).append("=").append(value).append("&");
                }
            }
            token.append("key=").append("YOUR_SIGN_KEY");

            // The sign covers every parameter except itself, because it is added to the map only
            // after signing.
            String sign = SignUtils.sign(token.toString());
            params.put("sign", sign);
            // The two-argument loadUrl sends the map as extra HTTP headers on this first request
            // only; links loaded later through view.loadUrl(url) carry none.
            mWebView.loadUrl(currentUrl, params);
        }

        JsBridge jsBridge = new JsBridge();
        // Exposes share(String) to page scripts under the name "client".
        mWebView.addJavascriptInterface(jsBridge, "client");
        mWebView.setWebChromeClient(new TitleChromeClient());
        mWebView.setWebViewClient(new LinkWebViewClient());

    }

    @Override
    public void logout(String json) {

        // Called by the share bridge; it copies title, content, picture and link into a new param
        // and shows the share dialog once the picture load ends, using the picture as the dialog
        // icon when it loads.
        final WebShareParam param = JSON.parseObject(json, WebShareParam.class);

        final WebShareParam shareParam = new WebShareParam();
        shareParam.setTitle(param.getTitle());
        shareParam.setContent(param.getContent());
        shareParam.setPicurl(param.getPicurl());
        shareParam.setLinkurl(param.getLinkurl());

        ImageUtil.loadOnly(WebViewActivity.this, param.getPicurl(), new ImageUtil.ImageLoadCallback() {
            @Override
            public void failed() {
                final ShareDialog dialog = ShareDialog.newInstance(WebViewActivity.this, shareParam);
                dialog.showAllowingLoss(getSupportFragmentManager(),null);
            }

            @Override
            public void success(Bitmap bitmap) {
                final ShareDialog dialog = ShareDialog.newInstance(WebViewActivity.this, shareParam);
                dialog.setCustomIcon(bitmap);
                dialog.showAllowingLoss(getSupportFragmentManager(),null);
            }
        });
    }

    public void onEventMainThread(ShareRespond respond) {
        // Both branches pass "weixin" as the platform, so notifyShareResult always turns the
        // status into 1 and shows the success toast.
        if (respond != null && respond.code == 1) {
            notifyShareResult(respond.code, "weixin", "");
        } else {
            notifyShareResult(respond.code, "weixin", "" + respond.msg);
        }
    }

    /**
     * Forces status 1 for weixin and weixin_friend, then calls the page's app.share_callback with
     * three quoted strings and shows a matching toast. E.g. code 3, platform "weixin" and msg "x"
     * give status 1, the script javascript:app.share_callback('1','weixin','x') and the success
     * toast. A status outside 1 to 5 shows no toast.
     */
    private void notifyShareResult(int code, String platform, String msg) {
        int status = code;
        if (TextUtils.equals(platform, "weixin") || TextUtils.equals(platform, "weixin_friend")) {
            //微信分享和朋友圈分享均按status为1处理，用于提示用户
            status = 1;
        }
        String res = "'" + status + "'" + "," + "'" + platform + "'" + "," + "'" + msg + "'";
        // mWebView is null after unbind; the page callback is then skipped, but the toast still
        // shows.
        if (mWebView != null) {
            String urlStr = "javascript:app.share_callback(" + res + ")";
            mWebView.loadUrl(urlStr);
        }

        switch (status) {
            case 1:
                ToastUtils.showToast(this, "分享成功");
                break;
            case 2:
                ToastUtils.showToast(this, "分享取消");
                break;
            case 3:
                ToastUtils.showToast(this, "分享失败");
                break;
            case 4:
                ToastUtils.showToast(this, "分享出现错误");
                break;
            case 5:
                ToastUtils.showToast(this, "分享出现错误");
                break;
        }
    }

    @OnClick({R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Hands the toolbar share tap to the page's own app.share_top function.
                mWebView.loadUrl("javascript:app.share_top()");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 键盘返回键后退网页
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // The activity finishes only once the WebView has no history left.
            finish();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.b_;
    }

    /**
     * Page scripts call these methods as client.share(...); WebView runs them off the UI thread,
     * which is why the dialog work is posted with runOnUiThread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void share(String json) {
            LogUtils.log("打印js调用:" + json);

            WebShareParam param = null;
            // Only input that starts with "{" is parsed, so null, arrays or plain text end the
            // call without a dialog; a parse that yields null does too.
            if (!(json == null || !json.startsWith("{"))) {
                param = JSON.parseObject(json, WebShareParam.class);
            }

            if (param == null) {
                return;
            }
            final WebShareParam shareParam = param;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is shown in both outcomes; only success adds the loaded bitmap as
                    // its icon.
                    ImageUtil.loadOnly(WebViewActivity.this, shareParam.getPicurl(), new ImageUtil.ImageLoadCallback() {
                        @Override
                        public void failed() {
                            final ShareDialog dialog = ShareDialog.newInstance(WebViewActivity.this, shareParam);
                            dialog.showAllowingLoss(getSupportFragmentManager(),null);
                        }

                        @Override
                        public void success(Bitmap bitmap) {
                            final ShareDialog dialog = ShareDialog.newInstance(WebViewActivity.this, shareParam);
                            dialog.setCustomIcon(bitmap);
                            dialog.showAllowingLoss(getSupportFragmentManager(),null);
                        }
                    });

                }
            });

        }
    }

    private class TitleChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Every title the page reports replaces the toolbar text.
            tvTitle.setText(title);
        }

    }

    private class LinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null URL leaves it to the WebView's default handling.
            if (url == null) return false;
            currentUrl = url;
            Log.d("wetool", "shouldOverrideUrlLoading: " + url);
            try {
                if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("mailto:") //邮件
                        || url.startsWith("tel:")//电话
                        ) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    if (url.startsWith("app://")) {    // 拦截app页面
                        APPUtils.jumpUrl(WebViewActivity.this, url);
                        return true;
                    }
                    if (url.startsWith("sinaweibo://")) {
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showToast(WebViewActivity.this, "请安装微博App");
                            Intent intent = new Intent(Intent.ACTION_VIEW
                                    , Uri.parse("https://c.weibo.cn/client/guide/download"));
                            startActivity(intent);
                            return true;
                        }
                    }
                }

            } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return false;
            }
            // Links not intercepted above are loaded here, and the base class result is returned
            // after that.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load, so a page with a failing certificate is not
            // shown.
            sslErrorHandler.cancel();
        }

    }
}
