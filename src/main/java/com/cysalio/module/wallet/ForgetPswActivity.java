/*
 * Lets the signed-in user verify the account phone with an SMS code before setting a new pay
 * password. The masked phone is shown, and a code is requested with the back_pay_password type. A
 * 60-second countdown then locks the resend button, and its state lives in the static tempTime so
 * that a reopened screen resumes it through restoreCountdown. Submitting the code calls
 * updatePayPassword with empty password fields. A reply code of 800 passes the returned updateCode
 * to SetPayPasswordActivity at step 1.
 */
package com.cysalio.module.wallet;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.cysalio.bean.UpdatePswBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.login.PhoneTime;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ForgetPswActivity extends BaseActivity {
    /**
     * Static so the countdown state outlives this activity instance; it is created on first use in
     * initData.
     */
    public static PhoneTime tempTime;

    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_btn_next)
    TextView tv_btn_next;
    public CodeTimer timer = null;
    private boolean codeSending = false;// 是否正在倒计时

    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    protected void initData() {
        mEtPhone.callOnClick();
        APPUtils.showInputMethod(this);
        APPUtils.showSoftInput(mEtPhone);
        showSoftInputFromWindow(mEtPhone);

        phone = App.myAccount.data.phone;
        // Keeps the first three characters and everything from the eighth on, so 12345678901 shows
        // as 123****8901. A phone shorter than seven characters makes substring throw.
        tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        if (null == tempTime) {
            tempTime = new PhoneTime();
        }
        restoreCountdown();
        mTvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingProgress();
                requestVerifyCode();
            }
        });
        tv_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mEtPhone holds the entered verification code, not a phone number.
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    ToastUtils.showToast(ForgetPswActivity.this, "请输入验证码");
                    return;
                }

                //验证码验证接口
                Map<String, String> parmarms = new HashMap<>();
                parmarms.put("verifyCode", mEtPhone.getText().toString().trim());
                parmarms.put("newPayPassWord", "");
                parmarms.put("updateCode", "");
                String json = JSON.toJSONString(parmarms);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                getApi().updatePayPassword(body).enqueue(new Tcallback<BaseEntity<UpdatePswBean>>() {
                    @Override
                    public void onCallback(BaseEntity<UpdatePswBean> data, int code) {
                        if (code > 0 && data.code == 800) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("step", 1);
                            bundle.putString("updateCode", data.data.updateCode);
                            APPUtils.start(ForgetPswActivity.this, SetPayPasswordActivity.class, bundle);
                            finish();
                        }
                    }
                }.acceptNullData(true));
            }
        });
    }

    private void requestVerifyCode() {
        getApi().sendPhoneSms(App.myAccount.data.phone, "back_pay_password").enqueue(new Tcallback<BaseEntity<JSONObject>>() {

            @Override
            public void onCallback(BaseEntity<JSONObject> value, int code) {
                dismissLoadingProgress();
                if (value != null) {
                    if (value.code == 200)
                        startCountdown(60 * 1000, true);
                }
            }
        }.acceptNullData(true));
    }

    private void restoreCountdown() {
        // Resumes only when a countdown was saved and none is running here. The time left is the
        // saved remainder minus the time elapsed since it was saved. For example, 45000 ms saved
        // 20000 ms ago resumes at 25 seconds. Only whole seconds are kept, and nothing starts if
        // none remain.
        if (tempTime.getCountdownMillis() != 0 && tempTime.getStartTime() != 0 && timer == null) {
            long currentTime = System.currentTimeMillis() - tempTime.getStartTime();
            long count = tempTime.getCountdownMillis() - currentTime;
            count = count / 1000;
            if (count > 0) {
                startCountdown(count * 1000, true);
            }
        }
    }

    private void startCountdown(long countdownMillis, boolean sending) {
        codeSending = sending;
        // Any running timer is cancelled first, so two timers never update the button at once.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        tempTime.setStartTime(System.currentTimeMillis());
        timer = new CodeTimer(countdownMillis, 1000);
        timer.start();
        // The button is disabled while a countdown shows, and onFinish enables it again.
        mTvCode.setClickable(!codeSending);
    }

    private class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (codeSending) {
                mTvCode.setText((millisUntilFinished / 1000) + "S");
            }
            // The remaining time and the moment it was read are saved on every tick for
            // restoreCountdown.
            tempTime.setCountdownMillis(millisUntilFinished);
            tempTime.setStartTime(System.currentTimeMillis());
        }

        @Override
        public void onFinish() {
            // Clearing the saved remainder stops restoreCountdown from resuming a countdown that
            // has already finished.
            tempTime.setCountdownMillis(0);
            mTvCode.setClickable(true);
            mTvCode.setText("重新获取");
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching this activity's views after it is destroyed.
        // tempTime keeps the last remainder, so a new instance can resume from it.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
