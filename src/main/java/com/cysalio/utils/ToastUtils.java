/*
 * Shows short, top-positioned, long resource-based and custom-layout toasts, always through the
 * application context taken from App.mContext and cached by getAppContext. The Context parameters
 * are never used to build a toast. showToast only checks its context for null to choose between
 * two branches, and both branches use the application context.
 */
package com.cysalio.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.cysalio.module.base.App;

public class ToastUtils {

    private static Context appContext;
    /*
     * 获取应用context
     */
    private static Context getAppContext() {
        // The cache is filled lazily. If App.mContext is still null on the first call, the cache
        // stays null and later calls try again.
        if (appContext == null) {
            appContext = App.mContext;
        }
        return appContext;
    }

    /*
     * 短时间显示提示消息
     */
    public static void showToast(Context context, String msg) {
        // A null message becomes an empty string, so the toast shows empty text instead of
        // receiving null.
        if(msg == null) msg = "";
        if(context == null)
            Toast.makeText(App.mContext,msg , Toast.LENGTH_SHORT).show();
        else{
            Toast.makeText(ToastUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }

    }

    public static void showToastTop(Context context, String msg) {
        if(msg == null) msg = "";
        if(ToastUtils.getAppContext() == null)
            Toast.makeText(App.mContext,msg , Toast.LENGTH_SHORT).show();
        else{
            Toast toast = Toast.makeText(ToastUtils.getAppContext(), msg, Toast.LENGTH_SHORT);
            // Gravity.TOP with a y offset of 150 places the toast below the top edge rather than
            // at the default bottom position.
            toast.setGravity(Gravity.TOP, 0, 150);
            //调整Toast位置，距离顶部150像素
            toast.show();
        }
    }

    /*
     * 长时间显示提示消息
     */
    public static void showToastResId(Context context, int resId) {
        if(ToastUtils.getAppContext() == null)
            Toast.makeText(App.mContext,App.mContext.getResources().getString(resId), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(ToastUtils.getAppContext(), ToastUtils.getAppContext().getResources().getString(resId), Toast.LENGTH_LONG).show();
    }

    /*
     * 展示自定义的Toast的页面
     */
    public static void showLayoutToast(int layout) {
        LayoutInflater layoutInflater = LayoutInflater.from(App.mContext);
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // to the toast view.
        View view = layoutInflater.inflate(layout, null);
        Toast toast = new Toast(ToastUtils.getAppContext());
        toast.setGravity(Gravity.CENTER,0,0);//居中，位移都设为0代表在屏幕正中
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
