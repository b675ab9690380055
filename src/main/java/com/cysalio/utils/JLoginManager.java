/*
 * Runs a one-tap phone-number login through JVerificationInterface, then trades the resulting
 * token for an app account. loginFast checks availability and pre-fetches the number, then
 * installs the page from buildAuthUiConfig. When a token arrives, it calls submitLogin, which
 * posts the token with stored extras to ApiService.loginWithChannel. SDK-side failures go through
 * onLoginFailed, which clears progress, logs and reports a failure category to the caller. The
 * shared singleton keeps loginInProgress so a new request is skipped while one is pending.
 */
package com.cysalio.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alibaba.fastjson.JSON;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.Account;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.login.PhoneLoginActivityPerson;
import com.cysalio.service.LogService;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class JLoginManager {

    public static JLoginManager getInstance() {
        return instance;
    }

    /**
     * Created when the class loads, so getInstance never returns null; every caller shares one
     * loginInProgress flag.
     */
    private static JLoginManager instance = new JLoginManager();

    /**
     * Categories passed to LoginFailCallback.onFailed: NOT_ALLOWED when checkVerifyEnable fails,
     * NOT_IMEI for pre-login codes 2015 and 2005 or a token with empty MyConstants.IMEI, and OTHER
     * for any other SDK error.
     */
    public static int NOT_ALLOWED = -1;
    public static int NOT_IMEI = 0;
    public static int OTHER = 1;
    private boolean loginInProgress = false;


    /**
     * The callback fires only for SDK-side failures; a user cancel (6002) and server-side login
     * errors in submitLogin report nothing to it.
     */
    public void loginFast(final BaseActivity context, final LoginFailCallback callback) {
        //预取号，SDK 获取登录 token
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            if (null != callback) {
                callback.onFailed(NOT_ALLOWED);
            }
            LogService.writeLog(context, "未开启4G网络,不可一键登录!");
            return;
        }

        // The early return above exits before this is shown; the pre-login result dismisses it,
        // and onLoginFailed dismisses it again.
        context.showLoadingProgress();

        JVerificationInterface.preLogin(App.mContext, 3000, new PreLoginListener() {
            @Override
            public void onResult(int code, String message) {
                context.dismissLoadingProgress();

                // When APPUtils.isFastClick returns true, the result is dropped: neither the
                // callback nor the auth page is triggered.
                if (APPUtils.isFastClick()) return;
                if (code == 2015 || code == 2005) {
                    onLoginFailed(context, NOT_IMEI, code, "无法获取手机识别码,不能够一键登录!", callback);
                } else if (code == 7000) {
                    // 预取号成功
                    JVerificationInterface.setCustomUIWithConfig(buildAuthUiConfig(App.mContext));
                    //请求授权码
                    JVerificationInterface.loginAuth(App.mContext, false, new VerifyListener() {
                        @Override
                        public void onResult(int code, String content, String operator) {
                            // 6000 carries the token in content. An empty MyConstants.IMEI fails
                            // as NOT_IMEI instead of submitting, and the auth page is dismissed
                            // either way.
                            if (code == 6000) {
                                if (TextUtils.isEmpty(MyConstants.IMEI)) {
                                    onLoginFailed(context, NOT_IMEI, code, "无法获取手机识别码,不能够一键登录!", callback);
                                } else
                                    submitLogin(context, content);

                                JVerificationInterface.dismissLoginAuthActivity();
                            } else if (code == 6002) {
                                // 用户取消了授权页面
                                JVerificationInterface.dismissLoginAuthActivity();
                            } else
                                onLoginFailed(context, OTHER, code, "获取手机号码信息失败!", callback);
                        }
                    });
                } else {
                    onLoginFailed(context, OTHER, code, message, callback);
                }
            }
        });
    }

    /**
     * 定制端授权页面UI
     */
    private JVerifyUIConfig buildAuthUiConfig(Context context) {
        TextView topButton = new TextView(context);
        topButton.setText("其他手机号登录");
        topButton.setPadding(0, UIUtil.dip2px(context, 20), 0, UIUtil.dip2px(context, 20));
        topButton.setTextSize(16);
        topButton.setTextColor(0xff4b4b4b);
        // Top margin of the custom button is 350dp, or 360dp when App.isFullScreenPhone, converted
        // to pixels by UIUtil.dip2px. For example, at density 3 this is 1050 or 1080 px.
        int y = UIUtil.dip2px(context, 350);
        if (App.isFullScreenPhone)
            y = UIUtil.dip2px(context, 360);
        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginParams.setMargins(0, y, 0, 0);
        loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        topButton.setLayoutParams(loginParams);

        // Privacy state starts as false, and the toast passed to enableHintToast carries the
        // prompt to agree to the terms.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                //授权页背景图
                .setAuthBGImgPath("cw_jiguang_bg")
                //导航栏
                .setNavText("手机号一键登录")
                .setNavTextColor(0xff091a30)
                .setNavTextSize(18)
                .setNavColor(0xfff5f5f5)
                .setNavReturnImgPath("cw_shouye_icon_fanhui")
                .setStatusBarColorWithNav(true)
                //logo属性
                .setLogoImgPath("ic_launcher")
                .setLogoOffsetY(69)
                .setLogoHeight(79)
                .setLogoWidth(79)
                // 号码属性
                .setNumberColor(0xff091a30)
                .setNumberSize(20)
                .setNumFieldOffsetY(199)
                //slogan
                .setSloganTextColor(0xff9a9a9a)
                .setSloganOffsetY(228)
                //登录按钮属性
                .setLogBtnImgPath("jlogin_button")
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnWidth(250)
                .setLogBtnHeight(44)
                .setLogBtnTextSize(15)
                .setLogBtnOffsetY(314)
                //协议属性
                .setPrivacyState(false)
                .enableHintToast(true, Toast.makeText(context, "请先仔细阅读并同意服务条款", Toast.LENGTH_SHORT))
                .setPrivacyTextSize(12)
                .setAppPrivacyColor(0xff9a9a9a, 0xff4a90e2)
                .addCustomView(topButton, false, new JVerifyUIClickCallback() {
                    // The context comes from the SDK and may not be an Activity, so
                    // FLAG_ACTIVITY_NEW_TASK is needed to start PhoneLoginActivityPerson with type
                    // 0.
                    @Override
                    public void onClicked(Context context, View view) {
                        // 短信登录
                        Intent intent = new Intent(context, PhoneLoginActivityPerson.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    }
                })
                .build();

        uiConfig.getCustomViews().size();

        return uiConfig;
    }

    /**
     * Reports the category, not the SDK code, to the callback: pre-login code 2005 ends as
     * onFailed(NOT_IMEI), which is 0. The code and message are logged to both LogService and
     * LogUtils, and the auth page is dismissed.
     */
    private void onLoginFailed(BaseActivity ctx, int loginFailed, int code, String message, LoginFailCallback callback) {
        ctx.dismissLoadingProgress();
        LogService.writeLog(ctx, "一键登录失败,错误码:" + code+"报错信息:"+message);
        LogUtils.logError("一键登录失败,错误码:" + code+"报错信息:"+message);
        if (null != callback) {
            callback.onFailed(loginFailed);
        }
        JVerificationInterface.dismissLoginAuthActivity();
    }

    /**
     * Stored values are read before the guard. The request is skipped while loginInProgress is
     * true, and both onResponse and onFailure clear the flag, so each request releases it.
     */
    private void submitLogin(final BaseActivity activity, String loginToken) {
        String rid = (String) SPUtils.get(activity, "message_red_dot", "");
        String other_type = (String) SPUtils.get(App.mContext, "other_ty_pe", "");
        String other_token = (String) SPUtils.get(App.mContext, "other_to_ken", "");
        if (loginInProgress) return;

        loginInProgress = true;
        Retrofit mRetrofit = App.retrofit;
        ApiService mApiService = mRetrofit.create(ApiService.class);

        Call<Account> call = mApiService.loginWithChannel("aurora", rid, loginToken, other_type, other_token);
        call.enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                LogUtils.logDebug(response.toString());
                if (null != response && response.body() != null) {
                    // Success needs code 200 and non-null data. The account becomes App.myAccount,
                    // and a blank nick falls back to the phone. The JSON is then cached under
                    // save_my_account_data, logs are uploaded and events 4002 then 4001 are
                    // posted. Finally the activity finishes before the server message is toasted.
                    if (response.body().getCode() == 200 && response.body().data != null) { //登录成功
                        App.myAccount = response.body();

                        if (TextUtils.isEmpty(App.myAccount.data.nick)) {
                            App.myAccount.data.setNick(App.myAccount.data.phone);
                        }
                        // 存储account为json
                        ACache.get(activity).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                        LogService.uploadLogs(activity);
                        EventBus.getDefault().post(4002);
                        EventBus.getDefault().post(4001);
                        activity.finish();
                        ToastUtils.showToast(activity, response.body().msg);
                    } else if (response.body().getCode() == 5002) {
                        ToastUtils.showToast(activity, "请输入正确的短信验证码");
                    } else {
                        ToastUtils.showToast(activity, response.body().getMsg());
                    }
                } else {
                    ToastUtils.showToast(activity, "登录失败");
                }
                loginInProgress = false;
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                // A network failure also releases the flag so a later attempt can submit.
                ToastUtils.showToast(activity, "无法连接，请检查网络");
                loginInProgress = false;
            }
        });
    }

    /**
     * Receives NOT_ALLOWED, NOT_IMEI or OTHER.
     */
    public interface LoginFailCallback {
        void onFailed(int code);
    }
}
