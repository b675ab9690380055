/*
 * The activity sends WeChat the sign-in request and waits; the static answered method, called from
 * WXEntryActivity, finishes the job without the activity. answered trades the returned code for a
 * token, then the token for the user's profile, through two chained GETs. Each path through
 * answered ends in one post of a ThirdPartyRespond for the wechat platform.
 */
package com.talrera.common.register;

import android.app.Activity;
import android.os.Bundle;

import com.cysalio.bean.MyConstants;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareManager.SharePlatform;
import com.talrera.lib.http.HttpResult;
import com.talrera.lib.http.ResultListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Asks WeChat to sign the user in. WeChat answers WXEntryActivity, which hands the answer to
 * {@link #answered}; coming back here is posted as cancelled, which only ends the waiting.
 */
public class RegisterByWechatActivity extends Activity {

    private static final String SECRET = "YOUR_WECHAT_APP_SECRET";

    private boolean sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appid = ShareManager.getInstance().getConfig("wechat").getAppid();
        // The third argument asks the SDK to check WeChat's signature; registerApp must come
        // before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appid, true);
        api.registerApp(appid);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        sent = api.sendReq(req);
        // When the request cannot be sent, failure is posted at once and nothing is left waiting.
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

    /**
     * WeChat's answer: its code is traded for an access token and that for the user at WeChat's
     * sign-in service, then posted as signed in; a cancel, an error or a refused code as 2 or 3.
     */
    public static void answered(SendAuth.Resp resp) {
        // A cancel maps to 2; any other error code, such as a refusal, maps to 3.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            post(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2 : 3, null);
            return;
        }
        // Step one: the one-time code, the app id and the secret buy an access token and an
        // openid.
        TalreraRequestParams params = new TalreraRequestParams(MyConstants.WECHAT_API_URL + "oauth2/access_token");
        params.add("appid", ShareManager.getInstance().getConfig("wechat").getAppid());
        params.add("secret", SECRET);
        params.add("code", resp.code);
        params.add("grant_type", "authorization_code");
        TalreraHttp.createHttp().get(params, JSONObject.class, new Answer() {
            @Override
            void onAnswer(JSONObject token) {
                // Step two runs only after step one succeeded; it uses that token and openid to
                // fetch the profile.
                TalreraRequestParams info = new TalreraRequestParams(MyConstants.WECHAT_API_URL + "userinfo");
                info.add("access_token", token.optString("access_token"));
                info.add("openid", token.optString("openid"));
                TalreraHttp.createHttp().get(info, JSONObject.class, new Answer() {
                    @Override
                    void onAnswer(JSONObject json) {
                        ThirdPartyRespond.User user = new ThirdPartyRespond.User();
                        user.openId = json.optString("openid");
                        user.unionId = json.optString("unionid");
                        // The token comes from the first answer, which the inner listener still
                        // holds, because the profile answer does not carry it.
                        user.accessToken = token.optString("access_token");
                        user.nick = json.optString("nickname");
                        user.sex = json.optInt("sex");
                        user.avatar = json.optString("headimgurl");
                        user.country = json.optString("country");
                        user.province = json.optString("province");
                        user.city = json.optString("city");
                        post(1, user);
                    }
                });
            }
        });
    }

    private static void post(int code, ThirdPartyRespond.User user) {
        EventBus.getDefault().post(new ThirdPartyRespond(code, SharePlatform.wechat, user));
    }

    /** An answer of WeChat's sign-in service; one with an errcode, or none, is posted as failed. */
    private abstract static class Answer extends ResultListener<JSONObject> {
        abstract void onAnswer(JSONObject json);

        @Override
        public void onSucceed(HttpResult<JSONObject> result) {
            // WeChat reports errors inside a normal answer, so errcode is checked; optInt gives 0
            // when errcode is absent, and that counts as success.
            if (result.getData().optInt("errcode") != 0) post(3, null);
            else onAnswer(result.getData());
        }

        @Override
        public void onFailed(Exception e, int code) {
            // A transport failure of either request is posted as 3 too.
            post(3, null);
        }
    }
}
