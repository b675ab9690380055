/*
 * Runs one step of setting or changing a payment password, and each step is shown by its own
 * instance of this activity. Digits typed on psw_view go into ll_psw_root, whose finish callback
 * drives the step. Step 1 stores the new password and starts a step-2 instance, step 2 compares
 * the confirmation and unlocks save, and step 3 submits the current password. Saving sends either
 * the current password or an update code together with the new one. Instances close together
 * through the EventBus integers 4005 after success and 4007 on cancel, which onEventMainThread
 * handles.
 */
package com.cysalio.module.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.cysalio.bean.UpdatePswBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.PayPasswordKeyboard;
import com.cysalio.view.PayPasswordKeyboardNum;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SetPayPasswordActivity extends BaseActivity {
    @BindView(R.id.pp_set_psw_keyboard)
    PayPasswordKeyboard psw_view;
    @BindView(R.id.pp_set_psw_num)
    PayPasswordKeyboardNum ll_psw_root;
    @BindView(R.id.bn_save)
    TextView bn_save;
    @BindView(R.id.tv_set_psw_title)
    TextView tv_set_psw_title;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_forget_psw)
    TextView tv_forget_psw;
    @BindView(R.id.toolbar_set)
    AutoToolbar toolbar_set;

    /**
     * Kept so that a 4005 event can dismiss the error dialog before finishing.
     */
    private MessageDialog dialog;

    // 1: enter the new password, 2: confirm it, 3: verify the current password
    private int step = 1;
    /**
     * stepOnePsw reaches the step-2 instance through the intent. confirmPsw is filled only in step
     * 2, so a request sent from step 3 carries it empty.
     */
    private String stepOnePsw = "";
    private String confirmPsw = "";
    private String oldPsw = "";
    private String title = "设置支付密码";
    /**
     * A non-empty value sends the save through updatePayPassword instead of setPayPassword, and
     * makes back navigation close only this screen.
     */
    private String updateCode;

    @Override
    protected int getLayoutId() {
        return R.layout.bw;
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // these reads would throw.
        updateCode = getIntent().getExtras().getString("updateCode", "");
        stepOnePsw = getIntent().getExtras().getString("pswStepOne", "");
        // 999 is the fallback when no step was passed: the screen reports an error and closes
        // before any listener is set.
        step = getIntent().getExtras().getInt("step", 999);
        if (step == 999) {
            ToastUtils.showToast(this, "数据错误");
            finish();
            return;
        }
        if (step == 2) {
            tv_set_psw_title.setText("再次填写确认密码");
            bn_save.setVisibility(View.VISIBLE);
        } else if (step == 3) {
            tv_set_psw_title.setText("输入支付密码，确认身份");
            title = "修改支付密码";
            tv_forget_psw.setVisibility(View.VISIBLE);
            tv_forget_psw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    APPUtils.start(SetPayPasswordActivity.this, ForgetPswActivity.class);
                }
            });
        }
        // This is read after the step branch, so the title extra, or its default, is what the
        // heading shows for every step.
        title = getIntent().getExtras().getString("title", "设置支付密码");
        tvTitle.setText(title);
        stepOnePsw = getIntent().getExtras().getString("pswStepOne", "");
        oldPsw = getIntent().getExtras().getString("oldPsw", "");

        toolbar_set.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a change flow, marked by an old password or an update code, back closes only
                // this screen. Otherwise steps 1 and 2 post 4007 so that each instance receiving
                // it closes, and step 3 closes just itself.
                if (!TextUtils.isEmpty(oldPsw) || !TextUtils.isEmpty(updateCode)) {
                    finish();
                    return;
                }
                if (step == 2 || step == 1)
                    EventBus.getDefault().post(4007);
                else
                    finish();
            }
        });

        ll_psw_root.setOnFinishPsw(new PayPasswordKeyboardNum.PasswordListener() {
            @Override
            public void onFinish(String password) {
                if (step == 1) {
                    stepOnePsw = password;
                    Bundle bundle = new Bundle();
                    bundle.putString("pswStepOne", stepOnePsw);
                    bundle.putString("title", title);
                    bundle.putString("updateCode", updateCode);
                    bundle.putString("oldPsw", oldPsw);
                    bundle.putInt("step", 2);
                    // The input is cleared before the step-2 instance starts, and this instance
                    // stays open, so returning to it shows an empty entry.
                    ll_psw_root.clean();
                    APPUtils.start(SetPayPasswordActivity.this, SetPayPasswordActivity.class, bundle);
                } else if (step == 2) {
                    confirmPsw = password;
                    // A match unlocks save. A mismatch clears both values and closes this
                    // instance, which returns to the step-1 instance left open beneath it.
                    if (TextUtils.equals(stepOnePsw, confirmPsw)) {
                        bn_save.setClickable(true);
                        bn_save.setAlpha(1f);
                    } else {
                        ToastUtils.showToast(SetPayPasswordActivity.this, "两次密码不一致");
                        stepOnePsw = "";
                        confirmPsw = "";
                        finish();
                    }
                } else if (step == 3) {
                    // Step 3 has no save button, so the current password is submitted as soon as
                    // the entry reports it finished.
                    oldPsw = password;
                    onNetworkChanged();
                }
            }
        });

        bn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(updateCode))
                    onNetworkChanged();
                else
                    initLoadingDialog();
            }
        });

        psw_view.setOnClickDelete(new PayPasswordKeyboard.DeleteListener() {
            @Override
            public void onDelete() {
                // Any deletion in step 2 locks save again, because the shown confirmation has
                // changed.
                ll_psw_root.deleteNum();
                if (step == 2) {
                    bn_save.setClickable(false);
                    bn_save.setAlpha(0.34f);
                }
            }
        });
        psw_view.setOnClickKey(new PayPasswordKeyboard.KeyListener() {
            @Override
            public void onKey(String key) {
                ll_psw_root.inputNum(key);
            }
        });
    }

    private void onNetworkChanged() {
        // Sends the current password and the confirmed new one as a JSON body. Codes -322 and -323
        // clear the entry for another try, and -319 restarts at step 1 carrying the current
        // password forward. Other non-positive codes change nothing.
        Map vals = new HashMap();
        vals.put("payPassWord", oldPsw);
        vals.put("newPayPassWord", confirmPsw);
        String json = JSON.toJSONString(vals);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        getApi().setPayPassword(requestBody).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> result, int code) {
                if (code > 0) {
                    // Marks the account as having a payment password before telling other
                    // instances to close with 4005.
                    App.myAccount.data.isPayPassword = true;
                    ToastUtils.showToast(SetPayPasswordActivity.this, "修改成功");
                    EventBus.getDefault().post(4005);
                    finish();
                } else if (code == -322 || code == -323) {
                    oldPsw = "";
                    ll_psw_root.clean();
                    // Messages containing "5" or "锁定" get the dialog with a link to
                    // ForgetPswActivity; others get only a toast.
                    if (result.msg.contains("5") || result.msg.contains("锁定"))
                        showErrorDialog(result.msg, code);
                    else
                        ToastUtils.showToast(SetPayPasswordActivity.this, result.msg);
                } else if (code == -319) {
                    Bundle bundle = new Bundle();
                    bundle.putString("oldPsw", oldPsw);
                    bundle.putString("title", title);
                    bundle.putInt("step", 1);
                    APPUtils.start(SetPayPasswordActivity.this, SetPayPasswordActivity.class, bundle);
                    finish();
                }
            }
        }.acceptNullData(true).showToast(false));
    }

    private void initLoadingDialog() {
        // Handles results like onNetworkChanged, except that -322 and -323 show nothing and
        // success leaves the account flag untouched. The body carries the update code and the new
        // password, with verifyCode empty.
        Map vals = new HashMap();
        vals.put("verifyCode", "");
        vals.put("newPayPassWord", confirmPsw);
        vals.put("updateCode", updateCode);
        String json = JSON.toJSONString(vals);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        getApi().updatePayPassword(requestBody).enqueue(new Tcallback<BaseEntity<UpdatePswBean>>() {
            @Override
            public void onCallback(BaseEntity<UpdatePswBean> result, int code) {
                if (code > 0) {
                    EventBus.getDefault().post(4005);
                    finish();
                } else if (code == -322 || code == -323) {
                    oldPsw = "";
                    ll_psw_root.clean();
                } else if (code == -319) {
                    Bundle bundle = new Bundle();
                    bundle.putString("oldPsw", oldPsw);
                    bundle.putString("title", title);
                    bundle.putInt("step", 1);
                    APPUtils.start(SetPayPasswordActivity.this, SetPayPasswordActivity.class, bundle);
                    finish();
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Both events finish this instance; 4005 first dismisses an open error dialog.
     */
    public void onEventMainThread(Integer integer) {
        if (integer == 4005) {
            if (dialog != null)
                dialog.dismissAllowingStateLoss();
            finish();
        } else if (integer == 4007)
            finish();
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the toolbar navigation listener in initData.
        if (!TextUtils.isEmpty(oldPsw) || !TextUtils.isEmpty(updateCode)) {
            finish();
            return;
        }
        if (step == 2 || step == 1)
            EventBus.getDefault().post(4007);
        else
            finish();
    }

    private void showErrorDialog(String error, int code) {
        dialog = MessageDialog.create();
        // Code -322 puts a re-entry label on the left button and -323 a cancel label; the right
        // button always leads to ForgetPswActivity.
        dialog.setMessage(error)
                .setLeftButtonText(code == -322 ? "重新输入" : "取消")
                .setRightButtonText("忘记密码")
                .setCallback(new MessageDialog.ButtonCallback() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        APPUtils.start(SetPayPasswordActivity.this, ForgetPswActivity.class);
                        dialog.dismissAllowingStateLoss();
                    }
                }).showAllowingLoss(getSupportFragmentManager(), null);
    }
}
