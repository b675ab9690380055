// Stand-in for the Alipay SDK (not served): only the members the app's PayHelper calls; Alipay cannot be reached, so nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored and no payment is started, unlike the SDK's payV2.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return unreachable();
    }

    /**
     * Alipay's answer when its service cannot be reached: status 6002, network error.
     */
    static Map<String, String> unreachable() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("memo", "网络连接出错");
        result.put("result", "");
        return result;
    }
}
