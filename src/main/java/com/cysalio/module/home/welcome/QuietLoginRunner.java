/*
 * Re-logs the user in without any screen of its own. It disconnects IM and opens the login screen
 * when APPUtils.checkLogin fails. Otherwise it posts a login request. On code 200 it stores the
 * returned account in App.myAccount, restarts IM with the new sid and saves the account as JSON on
 * a background executor. A static flag makes later runs return at once while an attempt is in
 * progress; it is cleared at the login redirect or in the network callbacks.
 */
package com.cysalio.module.home.welcome;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cysalio.bean.LoginBean;
import com.cysalio.bean.account.Account;
import com.cysalio.im.IMClient;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.login.LoginActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.ACache;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuietLoginRunner implements Runnable {
    private final String sid;
    /**
     * Shared by all instances; volatile so that a clear made on the callback thread is seen by the
     * next run on any thread.
     */
    public static volatile boolean lock;

    public QuietLoginRunner(String sid) {
        this.sid = sid;
    }

    @Override
    public void run() {
        if (lock) return;
        lock = true;
        //重新上线IM
        IMClient.getIns().disconnect();
        boolean checkLogin = APPUtils.checkLogin(null);
        if (!checkLogin) {
            Intent intent = new Intent(App.mContext, LoginActivity.class);
            intent.putExtra("ifStartFromWelcome", false);
            // FLAG_ACTIVITY_NEW_TASK is required because the app context, not an activity, starts
            // the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.mContext.startActivity(intent);
            lock = false;
            return;
        }
        //静默登录：
        LoginBean loginBean = new LoginBean();
        // enqueue returns at once and the request runs asynchronously, so lock stays set until one
        // of the callbacks clears it.
        App.retrofit.create(ApiService.class)
                .loginAccount(loginBean.toMap())
                .enqueue(new Callback<Account>() {
                    @Override
                    public void onResponse(Call<Account> call, Response<Account> response) {
                        LogUtils.log(response.toString());
                        if (response == null || response.body() == null) {
                            // A null body ends the attempt like a failure; the next run may log in again.
                            ToastUtils.showToast(App.mContext, "登录失败");
                        } else {
                            // Only code 200 updates the account; any other code ends the attempt
                            // with no message.
                            if (response.body().code == 200) {
                                try {
                                    //保存信息，重新开启IM链接
                                    App.myAccount = response.body();
                                    IMClient.getIns().start(App.myAccount.data.sid);
                                    // The cache write runs on the disk executor, off the callback
                                    // thread, and serializes App.myAccount as it is when the task
                                    // runs.
                                    AppExecutors.diskIO().execute(() -> saveAccount());
                                } catch (Exception e) {
                                    // A failure here is only printed; lock is still cleared after
                                    // this block.
                                    e.printStackTrace();
                                }
                            }
                        }
                        lock = false;
                    }

                    private void saveAccount() {
                        ACache.get(App.mContext).put("save_my_account_data",
                                JSON.toJSONString(App.myAccount));//保存账号信息
                    }

                    @Override
                    public void onFailure(Call<Account> call, Throwable t) {
                        // A network or parse failure clears lock first, then shows the same toast
                        // as an empty body.
                        lock = false;
                        ToastUtils.showToast(App.mContext, "登录失败");
                    }
                });
    }
}
