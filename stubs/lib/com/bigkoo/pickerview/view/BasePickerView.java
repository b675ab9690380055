// Stand-in for Android-PickerView 4.1.x (not served at this API): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

/** A dialog holding the custom layout with a row of wheels under it. */
public class BasePickerView {
    private final Dialog dialog;
    private final LinearLayout container;
    protected final LinearLayout wheels;

    BasePickerView(PickerOptions options) {
        FrameLayout root = new FrameLayout(options.context);
        container = new LinearLayout(options.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        root.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, container, false);
            container.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        }
        wheels = new LinearLayout(options.context);
        container.addView(wheels, new LinearLayout.LayoutParams(-1, -2));
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
    }

    protected void addWheel(View wheel) {
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1f));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Never null in this stub, since a dialog is always built; in Android-PickerView it is null
     * unless the picker was built with isDialog(true).
     */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
