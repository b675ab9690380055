/*
 * Butterknife binding for PrivacyPolicyDialog: it finds the agreement text view and the two
 * buttons in the dialog's root view, sends both buttons' clicks to the dialog's onClick through
 * debouncing listeners, and keeps the button views so unbind can detach them.
 */
package com.cysalio.module.home.welcome;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class PrivacyPolicyDialog_ViewBinding implements Unbinder {
    private PrivacyPolicyDialog target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View viewNotAgree;           //不同意
    private View viewAgree;              //同意

    @UiThread
    public PrivacyPolicyDialog_ViewBinding(final PrivacyPolicyDialog target, View source) {
        this.target = target;

        View view;
        target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_not_agree, "method 'onClick'");
        viewNotAgree = view;
        // DebouncingOnClickListener ignores repeat clicks fired in quick succession and calls
        // doClick for the rest.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
        viewAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicyDialog target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvXieyi = null;

        // Removing the listeners stops the buttons from holding references to the dialog.
        viewNotAgree.setOnClickListener(null);
        viewNotAgree = null;
        viewAgree.setOnClickListener(null);
        viewAgree = null;
    }
}
