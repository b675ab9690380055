/*
 * Runs an Alipay authorization on a worker thread and delivers the outcome on the looper of the
 * thread that built this object. goGetInfo starts authRunnable, which posts the result map as a
 * message tagged 23. handler wraps that map in an AuthResult and then either calls afterGetInfo or
 * shows a failure toast. setAfterGetInfo must therefore be called before goGetInfo.
 */
package com.cysalio.alilogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.cysalio.bean.alilogin.AuthResult;
import com.cysalio.utils.ToastUtils;

import java.util.Map;

public class AliLogin {
    private Activity activity;
    private String authInfo;

    public AliLogin(Activity activity, String authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void goGetInfo() {
        new Thread(authRunnable).start();
    }

    Runnable authRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(activity);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);

            // The map travels in msg.obj, and 23 is the tag that handler's switch matches, so the
            // two must change together.
            Message msg = new Message();
            msg.what = 23;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    /**
     * Built during construction with the no-arg Handler, so it runs on that thread's looper, and
     * that thread must have a looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 23: {
                    // 支付宝返回此次授权操作的结果
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Success needs both status "9000" and code "200"; any other pair, nulls
                    // included, ends in the toast.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        afterGetInfo.onAuthResult(authResult);
                    } else {
                        ToastUtils.showToast(activity, "授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void setAfterGetInfo(AuthCallback afterGetInfo) {
        this.afterGetInfo = afterGetInfo;
    }

    public interface AuthCallback {
        void onAuthResult(AuthResult result);
    }

    public AuthCallback afterGetInfo;
}
