/*
 * Keeps one shared instance that maps platform names to app ids and to Share handlers, both filled
 * once in the constructor. share routes each request. WeChat, QQ and Qzone first need their app on
 * the device. Weibo params are parked in weiboParams and an activity is started to send them. The
 * rest get initParams and then sendRequest on the same activity.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.talrera.common.share.sinaweibo.SinaWeiboRespond;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of sharing: the platforms' app ids and their Share handlers.
 */
public class ShareManager {

    /**
     * The constant names are the handler map keys: share looks a handler up by platform.name(), so
     * renaming a constant breaks the lookup.
     */
    public enum SharePlatform { wechat, qq, qzone, sinaweibo }

    private static final ShareManager instance = new ShareManager();
    private final Map<String, ShareCofig> configs = new HashMap<>();
    private final Map<String, Share> shares = new HashMap<>();
    /**
     * Set by share just before SinaWeiboRespond starts and read back through getWeiboParams; a
     * later Weibo share replaces it, so only the latest request is kept.
     */
    private ShareParams weiboParams;

    private ShareManager() {
        configs.put("wechat", new ShareCofig("YOUR_WECHAT_APP_ID"));
        configs.put("qq", new ShareCofig("YOUR_QQ_APP_ID"));
        configs.put("sinaweibo", new ShareCofig("YOUR_WEIBO_APP_KEY"));
        shares.put("wechat", new WechatShare());
        // qq and qzone both use the QQ app id; only the constructor flag tells the two handlers
        // apart.
        shares.put("qq", new QQShare(false));
        shares.put("qzone", new QQShare(true));
        shares.put("sinaweibo", new WeiboShare());
    }

    public static ShareManager getInstance() {
        return instance;
    }

    public ShareCofig getConfig(String name) {
        return configs.get(name);
    }

    public Map<String, Share> getShares() {
        return shares;
    }

    public ShareParams getWeiboParams() {
        return weiboParams;
    }

    /**
     * Casts the sinaweibo handler to WeiboShare so the result intent and callback reach its SDK
     * api.
     */
    public void handleIntent(Intent data, WbShareCallback callback) {
        ((WeiboShare) shares.get("sinaweibo")).handleIntent(data, callback);
    }

    /**
     * Hands params to the platform's app. Without WeChat or QQ on the device a ShareRespond with
     * code 4 is posted instead. Weibo goes through SinaWeiboRespond.
     */
    public void share(SharePlatform platform, Activity activity, ShareParams params) {
        boolean wechat = platform == SharePlatform.wechat;
        // Weibo skips the install check, and every platform other than wechat, including qzone,
        // checks for the QQ app.
        if (platform != SharePlatform.sinaweibo && !(wechat ? ShareHelper.isWechatInstalled(activity, false)
                : ShareHelper.isQQInstalled(activity, false))) {
            ShareRespond respond = new ShareRespond();
            respond.sharePlatform = platform;
            respond.code = 4;
            respond.msg = wechat ? "未安装微信" : "未安装QQ";
            EventBus.getDefault().post(respond);
            return;
        }
        if (platform == SharePlatform.sinaweibo) {
            weiboParams = params;
            activity.startActivity(new Intent(activity, SinaWeiboRespond.class));
            return;
        }
        Share share = shares.get(platform.name());
        // Qzone is initialised with the qq config: platform qzone gives handler key "qzone" but
        // config key "qq".
        share.initParams(activity, configs.get(wechat ? "wechat" : "qq"));
        share.sendRequest(activity, params);
    }
}
