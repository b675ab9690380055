/*
 * Sends a market details view intent for the running package, and falls back to a toast when no
 * activity can take it.
 */
package com.cysalio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppMarketUtils {

    /**
     * Opens this app's page in an installed app market.
     */
    public static void gotoMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // market screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "未找到应用市场");
        }
    }
}
