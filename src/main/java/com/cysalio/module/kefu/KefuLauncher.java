/*
 * Opens the customer-service chat screen for the current account through the Hyphenate helpdesk
 * ChatClient. start checks the feature switch and then compares the VIP marker in the cached chat
 * username with the account's isvip value. A mismatch forces a logout so that a new identity is
 * used. Without a usable session, the code registers a username built from the account uid and
 * logs in, and register error 203 is handled like success. Once logged in, openChatWindow builds
 * the chat intent on the UI thread. The activity and the caller's extras are kept per instance, so
 * create must be followed by start on the same object.
 */
package com.cysalio.module.kefu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.Account;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;

public class KefuLauncher {

    /**
     * Host screen used for thread hopping, the loading indicator, toasts and launching the chat
     * activity.
     */
    private BaseActivity activity;
    /**
     * Extras passed to start. They are kept because openChatWindow runs later from a callback,
     * adds a flag to them and forwards them to the chat screen.
     */
    private Bundle extras;

    private KefuLauncher(BaseActivity activity) {
        this.activity = activity;
    }

    public static KefuLauncher create(BaseActivity activity) {
        return new KefuLauncher(activity);
    }

    /**
     * Stores extras first so every later path sees them, then returns silently when
     * APPUtils.supportKefu is false. An isvip value above 0 counts as VIP. Example: a cached name
     * with the vip marker while isvip is 0 gives true != false, so the session is dropped and
     * registration runs for the non-VIP name.
     */
    public void start(Bundle extras) {
        this.extras = extras;
        if (!APPUtils.supportKefu()) {
            return;
        }
        boolean isLoggedInBefore = ChatClient.getInstance().isLoggedInBefore();
        boolean isVip = App.myAccount.data.isvip > 0;
        if (isLoggedInBefore) {
            String userName = ChatClient.getInstance().currentUserName();
            boolean vipUsername = isVipUsername(userName);
            if (vipUsername != isVip) {
                // 说明角色发生了变化，需要登出重新登录
                logoutChat();
                // The session is treated as gone at once, and registration starts without waiting
                // for logoutChat's callbacks.
                isLoggedInBefore = false;
            }
        }
        if (isLoggedInBefore) {
            openChatWindow();
        } else {
            registerAndLogin(isVip);
        }
    }

    /**
     * Static so other screens can end the chat session. It first calls logout(true, …) and retries
     * with logout(false, …) on any error, and either success sets KefuContext.StaffClosed. Retry
     * errors and progress reports are ignored, and nothing happens when no session was ever
     * established.
     */
    public static void logoutChat() {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {
                KefuContext.StaffClosed = true;
            }

            @Override
            public void onError(int i, String s) {
                ChatClient.getInstance().logout(false, new Callback() {
                    @Override
                    public void onSuccess() {
                        KefuContext.StaffClosed = true;
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Example: uid 1024 gives prefix + "_vip_1024" for a VIP and prefix + "_1024" otherwise, which
     * is the shape isVipUsername tests later. An empty uid shows the busy toast and stops before
     * the loading indicator appears, so nothing needs dismissing.
     */
    private void registerAndLogin(boolean isVip) {
        final String uid = Account.curUid();
        if (TextUtils.isEmpty(uid)) {
            activity.runOnUiThread(() -> showBusyToast());
            return;
        }
        final String username = App.mContext.getString(R.string.kefu_user_prefix) + (isVip ? "_vip_" : "_") + uid;
        final String password = "123456";

        // Every end path dismisses this indicator: register failure, login failure, or
        // openChatWindow.
        activity.showLoadingProgress();

        ChatClient.getInstance().register(username, password, new Callback() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginChat(username, password);
                    }
                });
            }

            @Override
            public void onError(final int code, String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 203 is handled the same as a successful registration, so the flow goes
                        // straight to login. Every other code ends the flow with a toast.
                        if (code == 203) {
                            loginChat(username, password);
                        } else {
                            activity.dismissLoadingProgress();
                            ToastUtils.showToastResId(activity, R.string.kefu_register_failed);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void showBusyToast() {
        Toast.makeText(activity, "系统正忙,请稍后再试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Case-insensitive prefix test against prefix + "_vip", matching the names built in
     * registerAndLogin. A null or empty name counts as non-VIP.
     */
    private boolean isVipUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }
        String vipName = activity.getString(R.string.kefu_user_prefix) + "_vip";
        return username.toUpperCase().startsWith(vipName.toUpperCase());
    }


    /**
     * Runs on the UI thread after registration. Success chains into openChatWindow, which hops to
     * the UI thread by itself; failure dismisses the loading indicator and toasts the numeric
     * error code.
     */
    private void loginChat(String username, String password) {
        ChatClient.getInstance().login(username, password, new Callback() {

            @Override
            public void onSuccess() {
                openChatWindow();
            }

            @Override
            public void onError(final int i, String s) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoadingProgress();
                        ToastUtils.showToast(activity, "login failed " + i);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void openChatWindow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingProgress();

                String queueName = null;
                // The switch is on the constant 2, so queueName is always "shouhou" and
                // buildQueueIdentity always returns a queue identity.
                switch (2) {
                    case 1:
                        queueName = "shouqian";
                        break;
                    case 2:
                        queueName = "shouhou";
                        break;
                    default:
                        queueName = null;
                        break;
                }
                // extras is null when start received none, so a fresh Bundle is created to make
                // sure the flag below can always be added.
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putInt("img_selected", 0);
                ChatClient.getInstance().chatManager().getConversation("kefuchannelimid_000000");
                Intent intent = new IntentBuilder(activity)
                        .setTargetClass(KefuActivity.class)
                        .setVisitorInfo(buildVisitorInfo())
                        .setServiceIMNumber("kefuchannelimid_000000")
                        .setScheduleQueue(buildQueueIdentity(queueName))
                        .setTitleName("客服")
                        .setShowUserNick(true)
                        .setBundle(extras)
                        .build();
                intent.putExtra("show_title", false);
                activity.startActivity(intent);

            }
        });
    }

    /**
     * Fills name and nick from the current account and the description from the app name. The
     * phone is an empty string when none is stored.
     */
    public static VisitorInfo buildVisitorInfo() {
        VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null);
        visitorInfo.nickName(App.myAccount.data.getNick())
                .name(App.myAccount.data.getNick())
                .phone(TextUtils.isEmpty(App.myAccount.data.phone) ? "" : App.myAccount.data.phone)
                .description(App.mContext.getString(R.string.app_name));
        return visitorInfo;
    }



    /**
     * Returns null for a null or empty queue name, and the intent builder then receives that null
     * as the queue setting.
     */
    public static QueueIdentityInfo buildQueueIdentity(String queueName) {
        if (TextUtils.isEmpty(queueName)) {
            return null;
        }
        QueueIdentityInfo queueIdentityInfo = ContentFactory.createQueueIdentityInfo(null);
        queueIdentityInfo.queueName(queueName);
        return queueIdentityInfo;
    }
}
