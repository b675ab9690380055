/*
 * Starts payments and reports their results asynchronously: Alipay through a Handler message, and
 * the coin and VIP paths through an EventBus event.
 */
package com.talrera.pay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.cysalio.module.base.MsgEvent;

import de.greenrobot.event.EventBus;

/**
 * Payment entry points. Alipay's answer goes to handler as message what; the vendor's coin and
 * VIP payment has no SDK in this build, so it reports "cancelled" (MsgEvent 8002) at once.
 */
public class PayHelper {

    public static void aliPay(Activity activity, String orderInfo, Handler handler, int what) {
        // payV2 waits for Alipay's answer, so the caller should be on a background thread; the
        // result map arrives as the message's obj.
        handler.obtainMessage(what, new PayTask(activity).payV2(orderInfo, true)).sendToTarget();
    }

    public static void payCoin(Activity activity, String id, String billdesc, String type, String couponId) {
        cancelled();
    }

    public static void payVip(Activity activity, String id, String billdesc) {
        cancelled();
    }

    private static void cancelled() {
        // The same event for both payCoin and payVip, so a subscriber cannot tell which one was
        // cancelled.
        EventBus.getDefault().post(MsgEvent.obtain(8002, "支付取消"));
    }
}
