// Stand-in for the Tencent QQ SDK (not served): only the members this app calls; no QQ app is installed here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sign-in and sharing need the QQ app, which is not on this device: each request reports
 * onError at once, and no QQ screen ever returns a result.
 */
public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Always false, with the listener unused; the real SDK returns true and calls the listener
        // for its own request codes.
        return false;
    }

    private static void notInstalled(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not installed", null));
    }
}
