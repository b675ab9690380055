/*
 * A pass-through screen that decides where to go by looking at the bottom of the current task.
 * initData reads the base and top activities of the most recent running task and logs them. When
 * the base is this activity or XGPushActivity, no other app screen lies below, so WelcomeActivity
 * is started before finishing; otherwise it only finishes, revealing the screen already under it
 * in the task.
 */
package com.talrera.push;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.leyi.chaoting.R;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.home.welcome.WelcomeActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.LogUtils;
import com.tencent.android.tpush.XGPushActivity;

import java.util.List;

public class MiddlewareActivity extends BaseActivity {


    @Override
    protected void initData() {
        ActivityManager systemService = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the most recent task is requested, and get(0) expects that list to hold at least
        // one entry.
        List<ActivityManager.RunningTaskInfo> info = systemService.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = info.get(0);
        ComponentName baseActivityName = runningTaskInfo.baseActivity;
        ComponentName topActivityName = runningTaskInfo.topActivity;
        String packageName = baseActivityName.getPackageName();
        String className = baseActivityName.getClassName();
        LogUtils.log(String.format("base= %s\ntop= %s\npackage= %s", className, topActivityName.getClassName(), packageName));
        // 栈底是此界面或推送界面时，先打开欢迎页再退出
        boolean def = MiddlewareActivity.class.getName().equals(className)
                || XGPushActivity.class.getName().equals(className);
        if (def) {
            APPUtils.start(this, WelcomeActivity.class);
            this.finish();
        } else {
            this.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cg;
    }

}
