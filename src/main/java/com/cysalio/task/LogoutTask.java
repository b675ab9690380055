/*
 * Runnable for a forced logout when the account is signed in elsewhere: it warns the user, removes
 * the cached account, disconnects IM and KefuLauncher chat, clears app state and finally nulls
 * App.myAccount.
 */
package com.cysalio.task;

import com.cysalio.im.IMClient;
import com.cysalio.module.base.App;
import com.cysalio.module.kefu.KefuLauncher;
import com.cysalio.utils.ACache;
import com.cysalio.utils.ToastUtils;

public class LogoutTask implements Runnable {
    @Override
    public void run() {
        ToastUtils.showToast(App.mContext, "您的账号已在别的地方登陆，请检查账号安全");
        ACache.get(App.mContext).remove("save_my_account_data");
        IMClient.getIns().disconnect();
        KefuLauncher.logoutChat();
        App.cleanAndKick(App.mContext);
        App.myAccount = null;
    }

}
