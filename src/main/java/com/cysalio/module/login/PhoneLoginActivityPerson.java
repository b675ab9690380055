/*
 * Runs the phone-number screen for logging in, binding a phone or changing a bound phone, chosen
 * by the int type extra. A click on the code view validates the number and requests an SMS code. A
 * 60-second countdown then starts, and its remaining time is kept in the static tempTime. The
 * login view validates number and code, then logs in or binds. Because tempTime outlives the
 * activity and onDestroy stamps the close time, reopening the screen for the same saved number
 * resumes the countdown. initLoadingDialog must run before onNetworkChanged, since it creates
 * tempTime and sets phone.
 */
package com.cysalio.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.service.LogService;
import com.cysalio.utils.ACache;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.ClipboardUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginActivityPerson extends BaseActivity {
    /**
     * Values of the type extra; any other value hits no branch in initLoadingDialog and leaves
     * tempTime's phone type as last set.
     */
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_BIND = 1;
    public static final int TYPE_CHANGE_BIND = 2;

    /**
     * Guards loginByPhone: set before the request and cleared in both callbacks, so a second tap
     * while a login is in flight is ignored.
     */
    private boolean submitting = false;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.bn_skip)
    TextView bnSkip;
    private int type;

    /**
     * 用于发送验证码的倒计时
     */
    public CodeCountDownTimer timer = null;
    /**
     * Decides whether each tick writes the seconds into the code view; startCountdown also uses it
     * to set whether that view is clickable.
     */
    private boolean countingDown;

    /**
     * Trimmed number from the input, refreshed by validatePhone; sendSmsCode and bindPhone send
     * this value, so they rely on validation having just run.
     */
    private String phone;
    /**
     * 上次输入的手机号
     */
    private String savedPhone;

    private String accessToken;
    private String openId;
    private String loginType;
    private String unionId;
    private String avatar;
    private String nick;
    private String sex;

    /**
     * Static so it survives the activity: it carries the SMS type, the last remaining countdown
     * and the close time into the next instance.
     */
    public static PhoneTime tempTime;
    @BindView(R.id.et_phone_delect)
    ImageView et_phone_delect;

    /**
     * Only the type extra is put here, so the third-party extras read in initLoadingDialog are
     * null, and accessToken becomes empty.
     */
    public static void start(Context context, int logMode) {
        Intent intent = new Intent(context, PhoneLoginActivityPerson.class);
        intent.putExtra("type", logMode);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        initLoadingDialog();
        onNetworkChanged();
    }

    private void onNetworkChanged() {
        // A countdown of zero means the last timer finished, and a start time of zero means no
        // instance has been destroyed yet; neither leaves anything to resume.
        if (tempTime.getCountdownMillis() == 0 || tempTime.getStartTime() == 0) {
            return;
        }
        if (TextUtils.isEmpty(savedPhone)) {
            return;
        }
        // Resume only when the prefilled number matches the one the code was last sent to.
        if (!phone.equals(savedPhone)) {
            return;
        }

        // Example: the last tick stored 42000 ms and the screen closed 10500 ms ago. That gives
        // 42000 - 10500 = 31500, cut to 31 whole seconds, so the countdown restarts at 31000 ms. A
        // result of zero or less starts nothing.
        if (timer == null) {
            long curTime = System.currentTimeMillis();
            long mills = curTime - tempTime.getStartTime();
            mills = tempTime.getCountdownMillis() - mills;
            mills = mills / 1000;
            if (mills > 0) {
                startCountdown(mills * 1000, true);
            }
        }
    }


    private void initLoadingDialog() {
        mEtPhone.requestFocus();
        // The keyboard is shown 500 ms after focus is requested, posted to the main thread.
        AppExecutors.mainThread().post(new Runnable() {
            @Override
            public void run() {
                APPUtils.showSoftInput(mEtPhone);
            }
        }, 500);

        // The key enterphone holds the number a code was last sent to; sendSmsCode saves it and a
        // successful login removes it.
        savedPhone = (String) SPUtils.get(App.mContext, "enterphone", "");
        if (savedPhone.equals("")) {
            et_phone_delect.setVisibility(View.GONE);
        } else {
            et_phone_delect.setVisibility(View.VISIBLE);
        }
        mEtPhone.setText(savedPhone);
        phone = mEtPhone.getText().toString().trim();
        // Keeps the clear icon visible only while the input has text; the initial state is set
        // above because setText runs before this watcher is added.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    et_phone_delect.setVisibility(View.GONE);
                } else {
                    et_phone_delect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        type = getIntent().getIntExtra("type", 0);
        accessToken = getIntent().getStringExtra("accessToken");
        // These extras come from a third-party sign-in and are passed through to loginAccount;
        // getExtras is non-null when the launcher put at least the type extra.
        openId = getIntent().getExtras().getString("openId");
        loginType = getIntent().getExtras().getString("loginType");
        unionId = getIntent().getExtras().getString("unionId");
        avatar = getIntent().getExtras().getString("avatar");
        nick = getIntent().getExtras().getString("nick");
        sex = getIntent().getExtras().getString("sex");
        String title = "手机号登录";
        String btnTxt = "登录";
        int visible = View.VISIBLE;
        // A non-null access token makes the title and button read as binding even in login mode.
        if (accessToken == null) {
            accessToken = "";
        } else {
            title = "绑定手机号";
            btnTxt = "绑定";
        }
        if (tempTime == null) {
            tempTime = new PhoneTime();
        }
        // The type overrides the token-based labels and sets which SMS type sendSmsCode will
        // request; bind and change modes hide the agreement link.
        switch (type) {
            case TYPE_CHANGE_BIND:
                visible = View.INVISIBLE;
                title = "更换手机号";
                btnTxt = "确认";
                tempTime.setPhoneType(PhoneTime.PhoneType.CHANG);
                break;
            case TYPE_BIND:
                visible = View.INVISIBLE;
                title = "绑定手机号";
                btnTxt = "绑定";
                tempTime.setPhoneType(PhoneTime.PhoneType.BIND);
                break;
            case TYPE_LOGIN:
                tempTime.setPhoneType(PhoneTime.PhoneType.LOGIN);
                break;
        }
        mTvTitle.setText(title);
        mTvLogin.setText(btnTxt);
        mTvAgreement.setVisibility(visible);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ak;
    }

    @OnClick({R.id.tv_code, R.id.tv_agreement, R.id.tv_login, R.id.bn_skip, R.id.et_phone_delect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_skip:
                goHome();
                break;
            case R.id.tv_code:
                // Progress is shown here and dismissed by sendSmsCode, both in its offline branch
                // and in its callback.
                if (validatePhone()) {
                    showLoadingProgress();
                    sendSmsCode();
                }
                break;
            case R.id.tv_agreement:
                WebViewActivity.start(this, AppConfig.USERAGREEMENT_URL);
                break;
            case R.id.tv_login:
                if (validatePhone()) {
                    if(validateCode()){
                        // The fast-click check comes after validation, so invalid input still
                        // shows its toast on rapid taps.
                        if (APPUtils.isFastClick()) {
                            return;
                        }

                        // 登录
                        if (type == TYPE_LOGIN) {
                            loginByPhone();
                        }
                        // 绑定
                        else {
                            bindPhone();
                        }
                    }
                }
                break;
            case R.id.et_phone_delect:
                mEtPhone.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // Sends the phone set by validatePhone and the untrimmed code text.
        getApi().bindPhone(phone, mEtCode.getText().toString(), 0).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> response, int errorType) {
                PhoneLoginActivityPerson.this.dismissLoadingProgress();
                // Only a positive errorType is handled; any other result just dismisses the
                // progress and shows nothing.
                if (errorType > 0) {
                    ToastUtils.showToast(PhoneLoginActivityPerson.this,"绑定成功");
                    // 本地更新
                    App.myAccount.data.phone = phone;
                    // After binding, bind mode opens the home screen, while change mode posts
                    // event 3021 and closes back to its caller.
                    if (type == TYPE_BIND) {
                        goHome();
                    } else {
                        notifyBindSuccess();
                    }
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Cancelling any running timer first keeps a single timer updating the code view and tempTime.
     */
    private void startCountdown(long time, boolean countingDown) {
        this.countingDown = countingDown;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CodeCountDownTimer(time, 1000);
        timer.start();
        // The code view is clickable only when countingDown is false; every shown call passes
        // true, and onFinish restores clicks.
        mTvCode.setClickable(!countingDown);
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void notifyBindSuccess() {
        // Posts the bare integer 3021 as the event, so a subscriber must accept an Integer to
        // receive it.
        EventBus.getDefault().post(3021);
        finish();
    }

    private boolean validateCode() {
        if (TextUtils.isEmpty(mEtCode.getText())) {
            ToastUtils.showToast(this, "请输入短信验证码");
            return false;
        }
        return true;
    }

    private boolean validatePhone() {
        // Stores the trimmed number in phone before checking it, so phone is updated even when
        // validation fails.
        phone = mEtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入手机号码");
            return false;
        } else if (!ClipboardUtils.isPhoneNumber(mEtPhone.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return false;
        }

        return true;
    }

    /**
     * 手机号登录
     */
    private void loginByPhone() {
        // The local phone shadows the field and is re-read from the input, so login uses the
        // current text.
        String id = (String) SPUtils.get(this, "message_red_dot", "");
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String other_type = (String) com.cysalio.utils.SPUtils.get(App.mContext, "other_ty_pe", "");
        String other_token = (String) com.cysalio.utils.SPUtils.get(App.mContext, "other_to_ken", "");
        // The flag is reset in both callbacks; without the reset in onFailure, one network error
        // would block every later login.
        if (submitting) return;
        submitting = true;
        App.retrofit.create(ApiService.class).loginAccount("phone", id, phone, code, other_type,other_token,accessToken,openId,loginType,unionId,avatar,nick,sex)
                .enqueue(new Callback<Account>() {
                    @Override
                    public void onResponse(Call<Account> call, Response<Account> response) {
                        dismissLoadingProgress();
                        LogUtils.log(response.toString());
                        if (response != null && response.body() != null) {
                            // Success needs both code 200 and a data object; the nick falls back
                            // to the phone before the account is cached as JSON under
                            // save_my_account_data.
                            if (response.body().getCode() == 200 && response.body().data != null) {
                                App.myAccount = response.body();
                                if (TextUtils.isEmpty(App.myAccount.data.nick)) {
                                    App.myAccount.data.setNick(App.myAccount.data.phone);
                                }
                                ACache.get(PhoneLoginActivityPerson.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                                LogService.uploadLogs(PhoneLoginActivityPerson.this);
                                // Events 4002 and then 4001 are posted, and enterphone is removed,
                                // so the next visit starts with no saved number and no countdown
                                // to resume.
                                EventBus.getDefault().post(4002);
                                EventBus.getDefault().post(4001);
                                SPUtils.remove(App.mContext, "enterphone");
                                finish();
                            } else if (response.body().getCode() == 5002) {
                                ToastUtils.showToast(PhoneLoginActivityPerson.this, "请输入正确的短信验证码");
                            } else {
                                ToastUtils.showToast(PhoneLoginActivityPerson.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtils.showToast(PhoneLoginActivityPerson.this, "登录失败");
                        }
                        submitting = false;
                    }

                    @Override
                    public void onFailure(Call<Account> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtils.showToast(PhoneLoginActivityPerson.this, "无法连接，请检查网络");
                        submitting = false;
                    }
                });
    }

    /**
     * 请求短信验证码
     */
    private void sendSmsCode() {
        // Offline, the progress shown by the click handler is dismissed here, since no request is
        // made.
        if (!APPUtils.isNetworkAvailable(App.mContext)) {
            dismissLoadingProgress();
            ToastUtils.showToast(PhoneLoginActivityPerson.this, getString(R.string.ba));
            return;
        }
        // The type query is the string form of tempTime's phone type: login mode sends login, and
        // both bind modes send binding_phone. thirdType is the loginType extra and may be null.
        App.retrofit.create(PhoneSmsApi.class).requestSmsCode(phone, tempTime.getPhoneType().toString(),loginType)
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> response, int errorType) {
                        dismissLoadingProgress();
                        if (response != null && response.code == 200) {
                            // The number is saved only after a 200 reply, which lets a reopened
                            // screen resume this countdown.
                            com.cysalio.utils.SPUtils.put(App.mContext, "enterphone", phone);
                            startCountdown(60 * 1000, true);
                        }
                    }
                }.acceptNullData(true));
    }

    /**
     * Counts down in one-second ticks, showing whole seconds left and copying the remaining time
     * into tempTime so a later instance can resume.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture,
                                  long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countingDown) {
                // Integer division floors: 59999 ms shows as 59S.
                mTvCode.setText(millisUntilFinished / 1000 + "S");
            }
            tempTime.setCountdownMillis(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Sets the remaining time to 0 so nothing resumes, and makes the button clickable again.
            tempTime.setCountdownMillis(0);
            mTvCode.setClickable(true);
            mTvCode.setText("重新获取");
            // Clearing timer lets startCountdown and onNetworkChanged treat the countdown as gone.
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The close time is stamped before cancelling. Cancelling stops onTick, so countdownMillis
        // keeps the last tick's value, and the pair lets the next instance compute the time left.
        tempTime.setStartTime(System.currentTimeMillis());
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
