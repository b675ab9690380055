/*
 * Lets the user withdraw wallet balance to a bound Alipay account. initData reads the balance, the
 * Alipay nickname and auth id, and the pay-password flag from the launch extras, then wires the
 * bind, take-all and submit buttons. Each edit of the amount field runs afterTextChanged, which
 * keeps inputAmount, the validity flags and the submit button in step with the text. Submitting
 * opens a PayPasswordDialog, and its password is sent with inputAmount and userPayAuthId to
 * withdraw. Binding chains getAliPayAuthInfo, AliLogin and logout, which stores the new auth id.
 */
package com.cysalio.module.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.leyi.chaoting.R;
import com.cysalio.alilogin.AliLogin;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.alilogin.AuthResult;
import com.cysalio.bean.wallet.AliInfoBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.dialog.PayPasswordDialog;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;

import org.json.JSONObject;

public class TakeMoneyActivity extends BaseActivity {

    @BindView(R.id.tv_set_pay_psw_btn)
    TextView tv_set_pay_psw_btn; // 支付宝
    @BindView(R.id.tv_phone)
    TextView tv_phone; // 支付宝
    @BindView(R.id.et_rmb_num)
    EditText et_rmb_num; // 支付金额
    @BindView(R.id.tv_take_all)
    TextView tv_take_all;
    @BindView(R.id.tv_take_all_btn)
    TextView tv_take_all_btn;
    @BindView(R.id.tv_cant_take_tips)
    TextView tv_cant_take_tips;
    @BindView(R.id.bn_save)
    TextView bn_save;

    /**
     * Kept as the string from the extras and reparsed at each comparison; the take-all button also
     * pastes it into the field.
     */
    private String balance;//账户余额
    private String payPasswordState;//支付密码状态
    /**
     * True only when the amount is strictly greater than the balance, so withdrawing exactly the
     * balance is allowed.
     */
    private Boolean overBalance;//提现大于账户余额判断
    /**
     * An empty userPayAuthId means no account is bound; it drives the bind button's text, look and
     * clickability, and is sent unchanged with each withdraw request.
     */
    private String userPayAuthId, aliPhone, authInfo;
    /**
     * Created only when isPayPassword is "0"; kept so onEventMainThread can dismiss it.
     */
    private MessageDialog payPasswordDialog;//提现之前是否设置过支付密码
    private boolean zeroAmount; // 提现金额为0判断
    private AliLogin aliLogin;
    /**
     * Null until the first text change; after that it always parses, because empty or unparsable
     * text is replaced by "0".
     */
    private String inputAmount;//输入的提现数字
    private MessageDialog errorDialog;//支付密码错误超过的提示

    @Override

    protected void initData() {

        // getExtras() is used without a null check, so the screen must be started with a Bundle,
        // as WalletActivity does.
        aliPhone = getIntent().getExtras().getString("aliPhone", "");
        userPayAuthId = getIntent().getExtras().getString("userPayAuthId", "");
        balance = getIntent().getExtras().getString("balance", "0");
        payPasswordState = getIntent().getExtras().getString("isPayPassword", "");

        // A zero balance locks input and dims the submit button to 0.34, the same alpha
        // afterTextChanged uses for an invalid amount.
        if (Float.parseFloat(balance) == 0) {
            et_rmb_num.setFocusable(false);
            tv_take_all.setClickable(false);
            et_rmb_num.setText("");
            bn_save.setClickable(false);
            bn_save.setAlpha(.34f);
        }
        // "0" means no pay password yet. The left button leaves the screen, and the right one
        // opens SetPayPasswordActivity at step 1. onEventMainThread closes this dialog on event
        // 4005.
        if (payPasswordState.equals("0")) {
            payPasswordDialog = MessageDialog.create();
            payPasswordDialog.setTitle("支付密码").setMessage("为了您的现金安全，请设置支付密码")
                    .setCallback(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onLeftClick(MessageDialog dialog) {
                            finish();
                        }

                        @Override
                        public void onRightClick(MessageDialog dialog) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("step", 1);
                            APPUtils.start(TakeMoneyActivity.this, SetPayPasswordActivity.class, bundle);
                        }
                    })
                    .showAllowingLoss(getSupportFragmentManager(), null);
        }
        tv_phone.setText(aliPhone);
        if (!TextUtils.isEmpty(userPayAuthId)) {
            tv_phone.setHint(aliPhone);
        }

        tv_take_all.setText("账户可提现  ￥" + balance + "，");
        // All three lines branch on the same test: no binding gives "+绑定" with dj and g5, a
        // binding gives "已绑定" with dk and an, the same state logout sets after a successful bind.
        tv_set_pay_psw_btn.setText(TextUtils.isEmpty(userPayAuthId) ? "+绑定" : "已绑定");
        tv_set_pay_psw_btn.setBackground(ContextCompat.getDrawable(this, TextUtils.isEmpty(userPayAuthId) ? R.drawable.dj : R.drawable.dk));
        tv_set_pay_psw_btn.setTextColor(ContextCompat.getColor(this, TextUtils.isEmpty(userPayAuthId) ? R.color.g5 : R.color.an));

        tv_set_pay_psw_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-positive code ends the bind chain here with no message from this handler.
                getApi().getAliPayAuthInfo(App.getCurrentUserId()).enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object object, int code) {
                        handleResult((BaseEntity<String>) object, code);
                    }

                    public void handleResult(BaseEntity<String> baseEntity, int code) {
                        if (code > 0) {
                            authInfo = baseEntity.data;
                            aliLogin = new AliLogin(TakeMoneyActivity.this, authInfo);
                            aliLogin.setAfterGetInfo(new AliLogin.AuthCallback() {
                                @Override
                                public void onAuthResult(AuthResult result) {
                                    logout(result.getAuthCode());
                                }
                            });
                            aliLogin.goGetInfo();
                        }
                    }
                });
            }
        });

        // Must follow setOnClickListener, because Android's setOnClickListener makes a view
        // clickable; this turns the button off again for an account that is already bound.
        tv_set_pay_psw_btn.setClickable(TextUtils.isEmpty(userPayAuthId));
        tv_take_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the text watcher, so the checks rerun for the full balance, which
                // is never over balance.
                et_rmb_num.setText(balance);
            }
        });

        bn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inputAmount is still null if the text never changed; isEmpty treats null as
                // empty.
                if (TextUtils.isEmpty(inputAmount)) {
                    ToastUtils.showToast(TakeMoneyActivity.this, "请输入提现金额");
                    return;
                }
                // Together the two tests reject any amount under 0.01, such as "0.005", "0" or a
                // negative value.
                if (Float.parseFloat(inputAmount) < .01f && Float.parseFloat(inputAmount) > 0
                        || Float.parseFloat(inputAmount) < .01f) {
                    ToastUtils.showToast(TakeMoneyActivity.this, "提现金额不可小于0.01");
                    return;
                }
                //输入支付密码
                PayPasswordDialog payDialog = PayPasswordDialog.newInstance(inputAmount);
                payDialog.setOnFinishPsw(new PayPasswordDialog.PasswordFinishListener() {
                    @Override
                    public void onFinish(String password) {
                        getApi().withdraw(password, inputAmount, userPayAuthId)
                                .enqueue(new Tcallback() {
                                    @Override
                                    public void onCallback(Object object, int code) {
                                        handleResult((BaseEntity<JSONObject>) object, code);
                                    }

                                    public void handleResult(BaseEntity<JSONObject> data, int code) {
                                        if (code > 0) {// 提现成功
                                            APPUtils.start(TakeMoneyActivity.this, TakeMoneySuccessActivity.class);
                                            finish();
                                        } else if (code == -322 || code == -323) {
                                            payDialog.ll_psw_root.clean();
                                            if (data.msg.contains("5") || data.msg.contains("锁定")) {
                                                showPayErrorDialog(data.msg, code);
                                            } else {
                                                ToastUtils.showToast(TakeMoneyActivity.this, data.msg);
                                            }
                                        }
                                    }
                                }.acceptNullData(true).showToast(false));
                    }
                });
                payDialog.showNow(getSupportFragmentManager(), null);
            }
        });

    }
    /**
     * Despite the name, the binding calls this from onTextChanged. Empty input is stored as "0" so
     * the parsing below does not throw, and so is text that does not parse, such as a lone ".". Example: balance
     * "10.5" with input "20" gives overBalance, an unclickable button at 0.34 alpha, and the tip
     * "提现金额超过余额".
     */
    @OnTextChanged(value = {R.id.et_rmb_num}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        inputAmount = editable.toString().trim();
        // Records whether the field itself was empty, before the "0" substitution hides it.
        if (TextUtils.isEmpty(inputAmount)) {
            inputAmount = "0";
            inputEmpty = true;
        } else {
            inputEmpty = false;
        }
        try {
            // A parse test only. Text such as "12.3.4" also becomes "0", so the parses below
            // cannot throw.
            Float.parseFloat(inputAmount);
        } catch (NumberFormatException e) {
            inputAmount = "0";
        }
        //提现金额 > 账户余额
        overBalance = Float.parseFloat(inputAmount) > Float.parseFloat(balance);
        // Example: "0.00" sets zeroAmount, dims the button and shows "提现金额不可为0". "-5" is neither
        // zero nor over balance, so the button is enabled and the submit check rejects it instead.
        zeroAmount = (Float.parseFloat(inputAmount) == 0);
        bn_save.setClickable(!zeroAmount && !overBalance);
        bn_save.setAlpha(zeroAmount || overBalance ? .34f : 1f);
        tv_cant_take_tips.setVisibility(overBalance || zeroAmount ? View.VISIBLE : View.GONE);
        tv_cant_take_tips.setText(zeroAmount ? "提现金额不可为0" : "提现金额超过余额");
        // An empty field leaves the tip visible but blank, so clearing the field shows no error
        // text.
        if (inputEmpty && zeroAmount) {
            tv_cant_take_tips.setText("");
        }
    }
    private boolean inputEmpty;

    /**
     * Sends the Alipay auth code to authAliPay. On success it shows the button as bound and
     * disables it, and it shows the returned nickname. It keeps the old userPayAuthId if the
     * reply's is empty.
     */
    private void logout(String mAuthCode) {
        getApi().authAliPay(mAuthCode).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object object, int code) {
                handleResult((BaseEntity<AliInfoBean> ) object, code);
            }
            public void handleResult(BaseEntity<AliInfoBean> data, int code) {
                if (code > 0) {
                    tv_set_pay_psw_btn.setText("已绑定");
                    tv_set_pay_psw_btn.setBackground(ContextCompat.getDrawable(TakeMoneyActivity.this, R.drawable.dk));
                    tv_set_pay_psw_btn.setTextColor(ContextCompat.getColor(TakeMoneyActivity.this, R.color.an));
                    tv_set_pay_psw_btn.setEnabled(false);
                    tv_phone.setText(data.data.thirdNick);
                    if (!TextUtils.isEmpty(data.data.userPayAuthId))
                        userPayAuthId = data.data.userPayAuthId;
                }
            }
        });
    }

    /**
     * Event 4005 marks the password as set and closes whichever dialogs exist. Other values are
     * ignored.
     */
    public void onEventMainThread(Integer type) {
        if (type == 4005) { // 支付密码 设置成功
            payPasswordState = "1";
            if (payPasswordDialog != null) {
                payPasswordDialog.dismissAllowingStateLoss();
            }
            if (errorDialog != null) {
                errorDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Each call creates a new dialog in errorDialog. Code -322 labels the left button "重新输入", and
     * any other code "取消"; the left button only dismisses.
     */
    private void showPayErrorDialog(String msg, int code) {
        errorDialog = MessageDialog.create();
        errorDialog
                .setMessage(msg)
                .setLeftButtonText(code == -322 ? "重新输入" : "取消").setRightButtonText("忘记密码")
                .setCallback(new MessageDialog.ButtonCallback() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        APPUtils.start(TakeMoneyActivity.this, ForgetPswActivity.class);
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .showAllowingLoss(getSupportFragmentManager(), null);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.b5;
    }
}
