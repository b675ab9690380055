package com.talrera.common.register;

import android.app.Activity;
import android.os.Bundle;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareManager.SharePlatform;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * Asks WeChat to sign the user in. WeChat answers WXEntryActivity, which only closes, so coming back
 * here without an answer is posted as cancelled.
 */
public class RegisterByWechatActivity extends Activity {

    private boolean sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appid = ShareManager.getInstance().getConfig("wechat").getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(this, appid, true);
        api.registerApp(appid);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        sent = api.sendReq(req);
        if (!sent) {
            EventBus.getDefault().post(new ThirdPartyRespond(3, SharePlatform.wechat, null));
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().post(new ThirdPartyRespond(2, SharePlatform.wechat, null));
        finish();
    }
}
