/*
 * Wraps one Dialog built from an inflated layout. The constructor sets the window's look once, and
 * getView lets callers reach into that layout to fill it or wire it. show, dismiss and toggle
 * check isShowing first, so repeated calls do nothing extra.
 */
package com.cysalio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A plain dialog around one layout, on a transparent window.
 */
public class EasyDialog {
    private final Dialog dialog;
    private final View content;

    public EasyDialog(Context context, int layoutId, boolean cancelOnTouchOutside) {
        this(context, layoutId, cancelOnTouchOutside, false);
    }

    /**
     * dim darkens the screen behind the dialog.
     */
    public EasyDialog(Context context, int layoutId, boolean cancelOnTouchOutside, boolean dim) {
        // The layout is inflated with no parent, so its root's layout params come from
        // setContentView and not from the layout file.
        content = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView; after content is added the
        // dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!dim) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public View getView(int id) {
        return content.findViewById(id);
    }

    /**
     * The back key no longer closes the dialog.
     */
    public void setKeyBackForbid() {
        dialog.setCancelable(false);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showDialog() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismissDialog() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void toggleDialog() {
        if (dialog.isShowing()) dialog.dismiss();
        else dialog.show();
    }
}
