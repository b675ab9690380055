/*
 * Settings screen. On start it shows or hides the update row based on a stored latest version,
 * labels the version, and wires the logout button to a confirmation dialog. Confirming sends a
 * logout request and, without waiting for its reply, clears the cached account, IM connection,
 * stored account data and support chat before calling App.cleanAndKick. Row clicks go through
 * onClick, which opens the about and account screens, two web pages, or an update dialog built
 * from stored preferences.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.xml.Version;
import com.cysalio.im.IMClient;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.dialog.UpdateDialog;
import com.cysalio.module.kefu.KefuLauncher;
import com.cysalio.utils.ACache;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.SPUtils;

import org.json.JSONObject;

//设置
public class SettingActivity extends BaseActivity {


    @BindView(R.id.swi_push)
    SwitchCompat swiPush;
    @BindView(R.id.tv_logOut)
    TextView tvLogOut;
    @BindView(R.id.set_about_rl)
    RelativeLayout setAbout;
    @BindView(R.id.set_zhanghao)
    RelativeLayout set_zhanghao;
    @BindView(R.id.set_user_kown_rl)
    RelativeLayout set_user_kown_rl;
    @BindView(R.id.set_check_rl)
    RelativeLayout set_check_rl;
    @BindView(R.id.set_check_rl_line)
    View set_check_rl_line;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * Reads "latest_ver" from preferences, defaulting to "V1.3.1". When APPUtils.needUpdate
     * returns true for it, the update row and its divider are shown; otherwise both are removed
     * from layout.
     */
    private void onNetworkChanged() {
        String newestVer = (String) SPUtils.get(this, "latest_ver", "V1.3.1");
        if (APPUtils.needUpdate(newestVer)) {
            set_check_rl.setVisibility(View.VISIBLE);
            set_check_rl_line.setVisibility(View.VISIBLE);
        } else {
            set_check_rl.setVisibility(View.GONE);
            set_check_rl_line.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initData() {
        onNetworkChanged();
        // The label is a fixed string, the same one used as the default version above.
        tv_version.setText("V1.3.1");
        tvLogOut.setOnClickListener(v -> {
            MessageDialog
                    .create()
                    .setTitle("确定退出登录吗")
                    .setRightClickListener(view -> {
                        // The request's callback ignores its result, so logout goes ahead locally
                        // whether or not the server call succeeds.
                        getApi().logout().enqueue(new Tcallback() {
                            @Override
                            public void onCallback(Object result, int code) {
                                onResult((BaseEntity) result, code);
                            }

                            public void onResult(BaseEntity<JSONObject> jsonObjectBaseEntity, int id) {
                            }
                        });
                        // These steps run right after the request is enqueued, so local account
                        // state is cleared before any reply arrives.
                        App.myAccount = null;
                        IMClient.getIns().disconnect();
                        App.isSwicthAccount = true;
                        ACache.get(App.mContext).remove("save_my_account_data");
                        KefuLauncher.logoutChat();
                        App.cleanAndKick(this);
                    })
                    .showAllowingLoss(getSupportFragmentManager(), null);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ao;
    }

    @OnClick({R.id.set_user_kown_rl, R.id.set_zhanghao, R.id.set_about_rl, R.id.set_check_rl,R.id.rl_agreement})
    public void onClick(View view) {
        // Each case maps a bound row id to its destination; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.set_user_kown_rl:
                APPUtils.start(this, AboutActivity.class);
                break;
            case R.id.set_zhanghao:
                APPUtils.start(this, BindSaveActivity.class);
                break;
            case R.id.set_about_rl:
                WebViewActivity.start(this, AppConfig.USERAGREEMENT_URL);
                break;
            case R.id.rl_agreement:
                WebViewActivity.start(this, AppConfig.PRIVACY_URL);
                break;
            case R.id.set_check_rl:
                // The dialog's url, content and version come from preferences, each defaulting to
                // an empty string when never saved.
                Version version = new Version();
                version.url = (String) SPUtils.get(this, "apk_url", "");
                version.content = (String) SPUtils.get(this, "alwefjinfo", "");
                version.ver=(String) SPUtils.get(this, "latest_ver", "");
                UpdateDialog.newInstance(version).show(getSupportFragmentManager(), null);
                break;
        }
    }


}
