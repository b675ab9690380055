/*
 * Account security screen: shows the bound phone, lets the user bind or unbind WeChat and QQ
 * logins, and opens setting or changing of a payment password. initData draws each button from the
 * flags in App.myAccount.data; a click either confirms an unbind in a dialog and calls logout, or
 * starts the third-party login activity, whose result arrives as a ThirdPartyRespond event and
 * leads to bindThirdParty. Both server calls restyle the button and update the shared account flag
 * on success, and dismiss the loading progress shown before them whatever the result. An Integer
 * event of 4005 repaints the pay-password button.
 */
package com.cysalio.module.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareHelper;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.wallet.SetPayPasswordActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.DialogUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.EasyDialog;
import com.yolanda.nohttp.Logger;

import org.json.JSONObject;

public class BindSaveActivity extends BaseActivity {


    @BindView(R.id.tv_bind_phone_num)
    TextView tv_bind_phone_num;
    @BindView(R.id.tv_bind_vx_btn)
    TextView tv_bind_vx_btn;
    @BindView(R.id.tv_bind_qq_btn)
    TextView tv_bind_qq_btn;
    @BindView(R.id.tv_bing_phone)
    TextView tv_bing_phone;
    @BindView(R.id.tv_pay_psw_title)
    TextView tv_pay_psw_title;
    @BindView(R.id.tv_set_pay_psw_btn)
    TextView tv_set_pay_psw_btn;

    /**
     * Credentials from the last successful third-party login, filled by the ThirdPartyRespond
     * handler just before bindThirdParty; platform holds "weChat" or "qq".
     */
    private String platform, unionId, accessToken, openId;

    @Override
    protected int getLayoutId() {
        return R.layout.a4;
    }

    @Override
    protected void initData() {
        // The phone row only shows a toast saying that changing the phone number is not supported
        // yet.
        tv_bing_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(BindSaveActivity.this,"暂不支持修改手机号");
            }
        });
        tv_bind_phone_num.setText(App.myAccount.data.phone);
        // Each third-party button uses drawable dk, color an and text "已绑定" (bound) when its
        // account flag is set, and drawable dj, color bj and "绑定" (bind) otherwise; the bind and
        // unbind callbacks reuse the same pairs so the looks stay consistent.
        if (App.myAccount.data.isBindingWeChat) {
            tv_bind_vx_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.dk));
            tv_bind_vx_btn.setTextColor(ContextCompat.getColor(this, R.color.an));
            tv_bind_vx_btn.setText("已绑定");
        } else {
            tv_bind_vx_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.dj));
            tv_bind_vx_btn.setTextColor(ContextCompat.getColor(this, R.color.bj));
            tv_bind_vx_btn.setText("绑定");
        }
        // The pay-password button changes only background and color here; its text stays as the
        // layout sets it.
        if (App.myAccount.data.isPayPassword) {
            tv_set_pay_psw_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.dk));
            tv_set_pay_psw_btn.setTextColor(ContextCompat.getColor(this, R.color.an));
        } else {
            tv_set_pay_psw_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.dj));
            tv_set_pay_psw_btn.setTextColor(ContextCompat.getColor(this, R.color.bj));
        }

        if (App.myAccount.data.isBindingQQ) {
            tv_bind_qq_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.dk));
            tv_bind_qq_btn.setTextColor(ContextCompat.getColor(this, R.color.an));
            tv_bind_qq_btn.setText("已绑定");
        } else {
            tv_bind_qq_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.dj));
            tv_bind_qq_btn.setTextColor(ContextCompat.getColor(this, R.color.bj));
            tv_bind_qq_btn.setText("绑定");
        }

    }

    @OnClick({R.id.tv_bind_vx_btn, R.id.tv_bind_qq_btn, R.id.tv_set_pay_psw_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_vx_btn:
                // Returns when APPUtils.isFastClick() reports a fast repeat click, so a double tap
                // does not open two dialogs or login screens.
                if (APPUtils.isFastClick()) return;
                if (App.myAccount.data.isBindingWeChat) {
                    // Already bound: a two-button dialog asks for confirmation; index 0 is the
                    // cancel button and only closes it, index 1 shows progress and calls
                    // logout("weChat"), whose callback dismisses that progress.
                    DialogUtils.showTwoBtnDialog(this, "确定解绑吗?", "", "取消","确定",
                            new DialogUtils.ButtonClickListener() {
                                @Override
                                public void onButtonClick(EasyDialog dialog, int index) {
                                    switch (index) {
                                        case 0:
                                            dialog.dismissDialog();
                                            break;
                                        case 1:
                                            showLoadingProgress();
                                            logout("weChat");
                                            dialog.dismissDialog();
                                            break;
                                    }
                                }
                            });
                } else {
                    // Not bound: the login activity starts only if ShareHelper reports WeChat
                    // installed; the progress shown here is dismissed by the ThirdPartyRespond
                    // handler on failure or by the server call's callback on success.
                    if (ShareHelper.isWechatInstalled(this, true)) {
                        showLoadingProgress();
                        startActivity(new Intent(this, RegisterByWechatActivity.class));
                    }
                }
                break;
            case R.id.tv_bind_qq_btn:
                if (APPUtils.isFastClick()) return;
                // Same flow as the WeChat case, with "qq" as the platform key and
                // ShareHelper.isQQInstalled as the guard.
                if (App.myAccount.data.isBindingQQ) {
                    DialogUtils.showTwoBtnDialog(this, "确定解绑吗?", "", "取消","确定",
                            new DialogUtils.ButtonClickListener() {
                                @Override
                                public void onButtonClick(EasyDialog dialog, int index) {
                                    switch (index) {
                                        case 0:
                                            dialog.dismissDialog();
                                            break;
                                        case 1:
                                            showLoadingProgress();
                                            logout("qq");
                                            dialog.dismissDialog();
                                            break;
                                    }
                                }
                            });
                } else {
                    if (ShareHelper.isQQInstalled(this, true)) {
                        showLoadingProgress();
                        startActivity(new Intent(this, RegisterByQQActivity.class));
                    }
                }
                break;
            case R.id.tv_set_pay_psw_btn:
                if (APPUtils.isFastClick()) return;
                // An existing password opens SetPayPasswordActivity with step 3 and a
                // change-password title; without one it opens with step 1 and no title.
                if (App.myAccount.data.isPayPassword) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("step", 3);
                    bundle.putString("title", "修改支付密码");
                    APPUtils.start(this, SetPayPasswordActivity.class,bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("step", 1);
                    APPUtils.start(this, SetPayPasswordActivity.class,bundle);
                }
                break;
        }
    }


    /**
     * 第三方回调
     *
     * @param respond
     */
    public void onEventMainThread(ThirdPartyRespond respond) {
        // Handles the result of the login started from onViewClicked; any code other than 1 counts
        // as failure and only hides the progress.
        LogUtils.log("第三方登录 主界面回调：" + respond.toString());
        int code = respond.getCode();
        if (code != 1) {
            Logger.i("login 登录失败");
            dismissLoadingProgress();
        } else {
            // On success the unionId, accessToken and openId are stored in the fields and sent to
            // bindThirdParty if that platform is not yet bound; if the account flag already says
            // bound, logout is called for it instead.
            switch (respond.getPlatform()) {
                case wechat:
                    platform = "weChat";
                    unionId = respond.getUser().getUnionId();
                    accessToken = respond.getUser().getAccessToken();
                    openId = respond.getUser().getOpenId();
                    if (!App.myAccount.data.isBindingWeChat) {
                        bindThirdParty(platform, unionId, accessToken, openId);
                    } else {
                        logout("weChat");
                    }
                    break;
                case qq:
                    platform = "qq";
                    unionId = respond.getUser().getUnionId();
                    accessToken = respond.getUser().getAccessToken();
                    openId = respond.getUser().getOpenId();
                    if (!App.myAccount.data.isBindingQQ) {
                        bindThirdParty(platform, unionId, accessToken, openId);
                    } else {
                        logout("qq");
                    }
                    break;
            }
        }
    }

    /**
     * Integer events are matched by value: only 4005 repaints the pay-password button in its set
     * style, and every other value is ignored.
     */
    public void onEventMainThread(Integer it) {
        if(it==4005){
            tv_set_pay_psw_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.dk));
            tv_set_pay_psw_btn.setTextColor(ContextCompat.getColor(this, R.color.an));
        }
    }

    //绑定第三方账号
    private void bindThirdParty(final String platform, String unionId, String accessToken,
                                 String openId) {
        // Sends the credentials through ApiService.bindThirdAccount; any positive code counts as
        // success, shows a toast, turns the matching button to its bound style and sets the shared
        // App.myAccount flag so the next click takes the unbind path.
        App.retrofit.create(ApiService.class)
                .bindThirdAccount(platform, unionId, accessToken, openId)
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> data, int code) {
                        if(code>0){
                            ToastUtils.showToast(BindSaveActivity.this,"绑定成功");
                            // platform is compared with the same keys "qq" and "weChat" the
                            // callers pass; any other value would show the toast but change no
                            // button or flag.
                            if(platform.equals("qq")){
                                tv_bind_qq_btn.setBackground(ContextCompat.getDrawable(BindSaveActivity.this, R.drawable.dk));
                                tv_bind_qq_btn.setTextColor(ContextCompat.getColor(BindSaveActivity.this, R.color.an));
                                tv_bind_qq_btn.setText("已绑定");
                                App.myAccount.data.isBindingQQ=true;
                            }else if(platform.equals("weChat")){
                                tv_bind_vx_btn.setBackground(ContextCompat.getDrawable(BindSaveActivity.this, R.drawable.dk));
                                tv_bind_vx_btn.setTextColor(ContextCompat.getColor(BindSaveActivity.this, R.color.an));
                                tv_bind_vx_btn.setText("已绑定");
                                App.myAccount.data.isBindingWeChat=true;
                            }
                        }
                        // Runs for every code, success or not, closing the progress shown before
                        // the login or confirm step.
                        dismissLoadingProgress();
                    }
                }.acceptNullData(true));
    }

    //解绑第三方账号
    private void logout(final String platform) {
        // Mirrors bindThirdParty: on a positive code the button goes back to its unbound style and
        // the account flag is cleared, so the next click starts a login instead of the dialog.
        App.retrofit.create(ApiService.class)
                .unbindThirdAccount(platform)
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> data, int code) {
                        if(code>0){
                            ToastUtils.showToast(BindSaveActivity.this,"解绑成功");
                            if(platform.equals("qq")){
                                tv_bind_qq_btn.setBackground(ContextCompat.getDrawable(BindSaveActivity.this, R.drawable.dj));
                                tv_bind_qq_btn.setTextColor(ContextCompat.getColor(BindSaveActivity.this, R.color.bj));
                                tv_bind_qq_btn.setText("绑定");
                                App.myAccount.data.isBindingQQ=false;
                            }else if(platform.equals("weChat")){
                                tv_bind_vx_btn.setBackground(ContextCompat.getDrawable(BindSaveActivity.this, R.drawable.dj));
                                tv_bind_vx_btn.setTextColor(ContextCompat.getColor(BindSaveActivity.this, R.color.bj));
                                tv_bind_vx_btn.setText("绑定");
                                App.myAccount.data.isBindingWeChat=false;
                            }
                        }
                        // Runs whatever the code, matching the showLoadingProgress call made
                        // before logout.
                        dismissLoadingProgress();
                    }
                }.acceptNullData(true));
    }
}
