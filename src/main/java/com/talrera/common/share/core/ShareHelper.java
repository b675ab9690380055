/*
 * Checks whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as absent. With toast set, an absent app also shows a short tip. The two
 * public codes are plain constants read elsewhere.
 */
package com.talrera.common.share.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Whether the WeChat and QQ apps are on the device. The two codes are the sign-in outcomes that
 * LoginActivity treats as "stop waiting".
 */
public class ShareHelper {

    public static final int USER_CANCEL = -2;
    public static final int USER_REFUSE = -4;

    public static boolean isWechatInstalled(Context context, boolean toast) {
        return installed(context, "com.tencent.mm", toast ? "请先安装微信" : null);
    }

    public static boolean isQQInstalled(Context context, boolean toast) {
        return installed(context, "com.tencent.mobileqq", toast ? "请先安装QQ" : null);
    }

    /**
     * tip is null when no toast was asked for, so the tip shows only for a missing app with toast
     * on.
     */
    private static boolean installed(Context context, String pkg, String tip) {
        try {
            // Flag 0 asks for no extra package info, because only whether the lookup throws
            // matters.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            if (tip != null) Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
