/*
 * Starts the QQ login in onCreate, with this activity as both the caller and the listener. QQ's
 * result comes back through onActivityResult and is handed to the SDK, which then calls
 * onComplete, onError or onCancel. Each of these posts one ThirdPartyRespond and finishes.
 */
package com.talrera.common.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareManager.SharePlatform;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Signs in with QQ and posts the outcome as a ThirdPartyRespond, then closes.
 */
public class RegisterByQQActivity extends Activity implements IUiListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appid = ShareManager.getInstance().getConfig("qq").getAppid();
        Tencent.createInstance(appid, getApplicationContext()).login(this, "all", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the SDK would not call the listener methods, and the activity
        // would stay open.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    private void respond(int code, ThirdPartyRespond.User user) {
        EventBus.getDefault().post(new ThirdPartyRespond(code, SharePlatform.qq, user));
        finish();
    }

    @Override
    public void onComplete(Object o) {
        // A result that is not a JSONObject is read as an empty one, so optString gives empty
        // strings rather than null.
        JSONObject json = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
        ThirdPartyRespond.User user = new ThirdPartyRespond.User();
        user.openId = json.optString("openid");
        user.unionId = json.optString("unionid");
        user.accessToken = json.optString("access_token");
        respond(1, user);
    }

    @Override
    public void onError(UiError uiError) {
        respond(3, null);
    }

    @Override
    public void onCancel() {
        respond(2, null);
    }
}
