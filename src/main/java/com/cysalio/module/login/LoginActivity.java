/*
 * Login screen that gates every sign-in path behind the agreement checkbox and then hands off to
 * WeChat, QQ, one-tap phone login or a guest exit. Third-party activities report back over
 * EventBus with a ThirdPartyRespond. Its profile fields are copied into this activity's fields
 * before loginWithThirdParty posts them to the server. A successful server reply stores the
 * account, caches it off the main thread and posts event 4001; this same activity receives that
 * event, posts 4003 and finishes. The background is an endlessly repeating RecyclerView that
 * scrolls slowly from its middle position.
 */
package com.cysalio.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareHelper;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.Account;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.service.LogService;
import com.cysalio.utils.ACache;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.JLoginManager;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.ToastUtils;
import com.yolanda.nohttp.Logger;

import de.greenrobot.event.EventBus;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Profile and login state filled from the third-party callback or the test input. pendingToken
     * is always reset to an empty string before a request is sent.
     */
    private String nickName = "", sex = "", unionId = "", placeholder = "", pendingToken;
    private String reservedValue = "";
    /**
     * Set to 6 for WeChat and 5 for QQ in the third-party callback.
     */
    private int platformType = 1;
    @BindView(R.id.iv_qq_login)
    ImageView iv_qq_login;
    /**
     * Profile values copied from the last ThirdPartyRespond. loginWithThirdParty sends them to the
     * server and, on the phone-registration branch, forwards them to PhoneLoginActivityPerson.
     */
    private String country;
    private String province;
    private String city;
    private String openId;
    private String accessToken;
    private String nick;
    private String avatar;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.login_bg)
    RecyclerView login_bg;
    @BindView(R.id.tv_pass)
    TextView tv_pass;
    @BindView(R.id.tv_yingsi)
    TextView tv_yingsi;
    @BindView(R.id.ll_id_login)
    LinearLayout llIdLogin;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.et_login)
    EditText etLogin;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.login_agreement)
    TextView loginAgreement;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.login_root)
    ConstraintLayout loginRoot;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * True when launched with ifStartFromWelcome. Only then do successful or guest exits open
     * HomeActivity.
     */
    private boolean fromWelcome;
    @BindView(R.id.login_agreement_root)
    LinearLayout login_agreement_root;
    /**
     * Trimmed text of etLogin, kept current by afterTextChanged and read by the tv_send test
     * login.
     */
    private String inputText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the input with a random whole number from 0 to 100000: Math.random is below 1, is
        // multiplied by 100000 and is then rounded.
        etLogin.setText(Math.round(Math.random() * 100000) + "");
        fromWelcome = getIntent().getBooleanExtra("ifStartFromWelcome", false);
        onNetworkChanged();
    }

    private void onNetworkChanged() {
        // Hides the environment selector, while onViewClicked still requires rb2 or rb3 to be
        // checked.
        rg.setVisibility(View.GONE);

        ivCheck.setOnClickListener(this::toggleAgreement);

        login_bg.setAdapter(new LoginBgAdapter(this));
        login_bg.setLayoutManager(new ScollLinearLayoutManager(this));
        // Starting at Integer.MAX_VALUE / 2 = 1073741823 in a list of Integer.MAX_VALUE rows
        // leaves about a billion rows either way, so the slow scroll looks endless.
        login_bg.smoothScrollToPosition((Integer.MAX_VALUE / 2));
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No login path starts until the agreement checkbox is selected. Any failure code
                // from the one-tap phone login falls back to PhoneLoginActivityPerson with type 0.
                if (initLoadingDialog() == false) return;
                JLoginManager.getInstance().loginFast(LoginActivity.this, new JLoginManager.LoginFailCallback() {
                    @Override
                    public void onFailed(int code) {
                        PhoneLoginActivityPerson.start(LoginActivity.this, 0);
                    }
                });
            }
        });
        loginAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APPUtils.isFastClick()) return;
                WebViewActivity.start(LoginActivity.this, AppConfig.USERAGREEMENT_URL);
            }
        });
        tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (initLoadingDialog() == false) return;
                // Guest exit: HomeActivity opens only when coming from the welcome screen, and
                // this screen finishes in both cases.
                if (fromWelcome) {
                    //如果是从欢迎页来,即游客登录
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("pslogin", false);
                    APPUtils.start(LoginActivity.this, HomeActivity.class);
                }
                finish();
            }
        });
        tv_yingsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (APPUtils.isFastClick()) return;
                WebViewActivity.start(LoginActivity.this, AppConfig.PRIVACY_URL);
            }
        });
        ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (APPUtils.isFastClick()) {
                    return;
                }
                if (initLoadingDialog() == false) return;
                // The loading indicator stays up until an EventBus result arrives: a
                // ThirdPartyRespond, a cancel or refuse Integer, or later the server reply.
                if (ShareHelper.isWechatInstalled(LoginActivity.this, true)) {
                    showLoadingProgress();
                    startActivity(new Intent(LoginActivity.this, RegisterByWechatActivity.class));
                }
            }
        });
        iv_qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (APPUtils.isFastClick()) {
                    return;
                }
                if (initLoadingDialog() == false) return;
                if (ShareHelper.isQQInstalled(LoginActivity.this, true)) {
                    showLoadingProgress();
                    startActivity(new Intent(LoginActivity.this, RegisterByQQActivity.class));
                }
            }
        });
    }

    /**
     * Flips the selected state, which initLoadingDialog reads as acceptance of the agreement.
     */
    private void toggleAgreement(View v) {
        ivCheck.setSelected(!ivCheck.isSelected());

    }

    /**
     * Set before a server login is enqueued and cleared in both onResponse and onFailure, so
     * repeat taps during a request are dropped.
     */
    private boolean requestInFlight = false;//防止重复发起登录请求

    /**
     * Reports Integer.MAX_VALUE items and binds no data, so every row is the same inflated
     * item_login_bg layout.
     */
    public class LoginBgAdapter extends RecyclerView.Adapter {
        private int screenWidth = 0;

        public LoginBgAdapter(Context context) {
            screenWidth = APPUtils.getWidth(context);
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemView(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItemView((ImageViewHolder) viewHolder, i);
        }

        public ImageViewHolder createItemView(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_bg, parent, false);
            return new ImageViewHolder(itemView);
        }

        public void bindItemView(ImageViewHolder holder, int position) {
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ImageViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.item_bg);
            }


        }
    }

    /**
     * Layout manager whose smooth scroll pace comes from scrollSpeed divided by the screen
     * density.
     */
    public class ScollLinearLayoutManager extends LinearLayoutManager {
        private float scrollSpeed = 25f;
        private Context context;

        public ScollLinearLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return ScollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // The return value is milliseconds per pixel, so a larger value scrolls more
                // slowly. At density 3.0, 25f / 3 ≈ 8.3 ms per pixel, which is about 120 pixels
                // per second.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return scrollSpeed / displayMetrics.density;
                }
            };

            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

    }

    /**
     * An empty unionId returns before any state changes. The SharedPreferences reads come before
     * the requestInFlight check, so a duplicate call only repeats the reads and resets
     * pendingToken before being dropped.
     */
    public void loginWithThirdParty(String thirdPartyType, String unionId) {
        if (TextUtils.isEmpty(unionId)) {
            return;
        }
        pendingToken = "";
        String redDot = (String) SPUtils.get(this, "message_red_dot", "");
        String otherTyPe = (String) SPUtils.get(App.mContext, "other_ty_pe", "");
        String otherToken = (String) SPUtils.get(App.mContext, "other_to_ken", "");
        if (requestInFlight) return;
        requestInFlight = true;
        refreshApi().loginAccountWithProfile(unionId, thirdPartyType, pendingToken, nick, avatar, redDot, otherTyPe, otherToken, accessToken, openId, sex, country, province, city)
                .enqueue(new Callback<Account>() {
                    @Override
                    public void onResponse(Call<Account> call, Response<Account> response) {

                        dismissLoadingProgress();
                        LogUtils.log(response.toString());
                        // Code 314 forwards the third-party identity to PhoneLoginActivityPerson
                        // with type 0 and stores no account. Code 200 with data counts as a login,
                        // and any other code shows the server message.
                        if (response != null && response.body() != null) {
                            if (response.body().code == 314) {  //手机号注册登录
                                Intent intent = new Intent(LoginActivity.this, PhoneLoginActivityPerson.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 0);
                                bundle.putString("accessToken", accessToken);
                                bundle.putString("openId", openId);
                                bundle.putString("loginType", thirdPartyType);
                                bundle.putString("unionId", unionId);
                                bundle.putString("avatar", avatar);
                                bundle.putString("nick", nick);
                                bundle.putString("sex", sex);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (response.body().getCode() == 200 && response.body().data != null) {  //登录成功
                                // App.myAccount is replaced on the main thread before the disk
                                // write is queued, so saveAccountCache serialises the new account.
                                App.myAccount = response.body();
                                LogService.uploadLogs(LoginActivity.this);
                                AppExecutors.diskIO().execute(() -> {
                                    saveAccountCache();
                                });
                                if (fromWelcome) {
                                    //如果是从欢迎页来,即老用户登录
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("pslogin", true);
                                    APPUtils.start(LoginActivity.this, HomeActivity.class, bundle);
                                }
                                // This activity's own onEventMainThread(Integer) receives this
                                // event, relays it as 4003 and finishes.
                                EventBus.getDefault().post(4001);
                            } else {
                                ToastUtils.showToast(LoginActivity.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtils.showToast(LoginActivity.this, "登录失败");
                        }
                        // Cleared after every handled response so that the next attempt can
                        // proceed.
                        requestInFlight = false;
                    }

                    private void saveAccountCache() {
                        ACache.get(App.mContext).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                    }

                    @Override
                    public void onFailure(Call<Account> call, Throwable t) {
                        dismissLoadingProgress();
                        requestInFlight = false;
                    }
                });
    }

    /**
     * A code other than 1 counts as failure and only hides the loading indicator. For both
     * platforms, a sex value of 1 maps to "male" and any other value maps to "female". The union
     * id becomes the key passed to loginWithThirdParty together with the type string "weChat" or
     * "qq".
     */
    public void onEventMainThread(ThirdPartyRespond respond) {
        LogUtils.log("第三方登录 主界面回调：" + respond.toString());
        if (respond.getCode() != 1) {
            Logger.i("login 登录失败");
            dismissLoadingProgress();
            return;
        }
        switch (respond.getPlatform()) {
            case wechat:
                nickName = respond.getUser().getNick();
                sex = respond.getUser().getSex() == 1 ? "male" : "female";
                platformType = 6;
                unionId = respond.getUser().getUnionId();
                country = respond.getUser().getCountry();
                province = respond.getUser().getProvince();
                city = respond.getUser().getCity();
                openId = respond.getUser().getOpenId();
                accessToken = respond.getUser().getAccessToken();
                avatar = respond.getUser().getAvatar();
                nick = respond.getUser().getNick();
                loginWithThirdParty("weChat", unionId);
                break;
            case qq:
                platformType = 5;
                nickName = respond.getUser().getNick();
                sex = respond.getUser().getSex() == 1 ? "male" : "female";
                avatar = respond.getUser().getAvatar();
                country = respond.getUser().getCountry();
                province = respond.getUser().getProvince();
                city = respond.getUser().getCity();
                unionId = respond.getUser().getUnionId();
                accessToken = respond.getUser().getAccessToken();
                nick = respond.getUser().getNick();
                openId = respond.getUser().getOpenId();
                loginWithThirdParty("qq", unionId);
                break;
        }
    }

    /**
     * Saves the chosen environment name under environment_selecet and switches AppConfig.
     * App.dispatchRetrofit is then rebuilt from whatever MyConstants.DISPATCH_ADDRESS holds after
     * the switch, before AppConfig.getDispatchAddress runs.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb2:
                AppConfig.environment = AppConfig.Environment.DEVELOP;
                break;
            case R.id.rb3:
                AppConfig.environment = AppConfig.Environment.OPERATION;
                break;
        }
        SPUtils.put(this, "environment_selecet", AppConfig.environment.name());
        AppConfig.switchEnvironment();
        //重新赋予
        App.dispatchRetrofit = new Retrofit.Builder().baseUrl(MyConstants.DISPATCH_ADDRESS).addConverterFactory(GsonConverterFactory.create()).build();
        AppConfig.getDispatchAddress(this);
    }

    /**
     * Handles integer EventBus events. Cancel or refuse hides the loading indicator, 4001 from a
     * successful login is relayed as 4003 before finishing, and 4002 opens HomeActivity only when
     * coming from the welcome screen, without finishing.
     */
    public void onEventMainThread(Integer integer) {
        if (integer == ShareHelper.USER_CANCEL || integer == ShareHelper.USER_REFUSE) {
            //取消或者拒绝第三方登录
            dismissLoadingProgress();
        } else if (integer == 4001) {   //登录成功
            EventBus.getDefault().post(4003);
            finish();
        } else if (integer == 4002) {
            if (fromWelcome) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("pslogin", true);
                APPUtils.start(this, HomeActivity.class, bundle);
            }
        }
    }

    /**
     * Test login path that runs after the agreement check, the non-empty input check and the
     * environment check. It sets nickName to a value from 测试人员0 to 测试人员99 and sends the typed text
     * as the WeChat union id.
     */
    @OnClick({R.id.tv_send})
    public void onViewClicked() {
        if (initLoadingDialog() == false) return;
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.showToast(this, "微信token不能为空");
            return;
        }
        if (rg.getCheckedRadioButtonId() == R.id.rb2 || rg.getCheckedRadioButtonId() == R.id.rb3) {
            nickName = "测试人员" + new Random().nextInt(100);
            unionId = inputText;
            loginWithThirdParty("weChat", unionId);
        } else {
            ToastUtils.showToast(this, "大哥,请选择一个环境!");
        }
    }

    @OnTextChanged(value = {R.id.et_login}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        inputText = s.toString().trim();
    }

    /**
     * Gate used by every login entry point. It shows the agreement toast when the checkbox is
     * unselected and returns the checkbox's selected state either way.
     */
    private Boolean initLoadingDialog() {
        if (ivCheck.isSelected() == false) {
            ToastUtils.showToast(this, "请先阅读并同意隐私政策与用户协议!");
        }
        return ivCheck.isSelected();
    }
}
