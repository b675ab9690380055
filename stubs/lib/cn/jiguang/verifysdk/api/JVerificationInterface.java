// Stand-in for JVerification (not served): only the members this app calls; one-tap login is not available here.
package cn.jiguang.verifysdk.api;

import android.content.Context;

/**
 * No carrier gateway can be reached here: checkVerifyEnable says no, and a pre-login or login
 * that is tried anyway fails, so the app falls back to SMS login.
 */
public class JVerificationInterface {
    /**
     * JVerification's code for "no carrier network available".
     */
    private static final int NOT_AVAILABLE = 2016;

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /**
     * The listener runs synchronously inside this call, whereas the SDK answers only after
     * contacting the carrier.
     */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(NOT_AVAILABLE, "network type not supported");
    }

    /**
     * The auth page is never shown, so its look is not kept.
     */
    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        listener.onResult(NOT_AVAILABLE, "network type not supported", null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
