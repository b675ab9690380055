// Stand-in for the Alipay SDK (not served): only the members this app calls; Alipay cannot be reached, so nothing is authorised.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /**
     * authInfo is ignored; every call returns the 6002 map at once.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return PayTask.unreachable();
    }
}
