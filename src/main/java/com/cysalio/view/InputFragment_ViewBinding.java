/*
 * Binds InputFragment's three views from the inflated layout, routes send-button clicks to
 * onViewClicked, and releases everything on unbind. The constructor fills the fragment's
 * package-private fields; unbind clears them, detaches the click listener and may run only once.
 */
package com.cysalio.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class InputFragment_ViewBinding implements Unbinder {
    private InputFragment target;

    /**
     * Kept so that unbind can still remove the click listener from the send button after the
     * fragment's field has been cleared.
     */
    private View viewIds1;

    @UiThread
    public InputFragment_ViewBinding(final InputFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing from
        // the layout.
        target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
        View bnSendView = Utils.findRequiredView(source, R.id.bn_send, "field 'bnSend' and method 'onViewClicked'");
        target.bnSend = Utils.castView(bnSendView, R.id.bn_send, "field 'bnSend'", TextView.class);
        viewIds1 = bnSendView;
        // The debouncing listener makes rapid repeated taps call onViewClicked once, so a double
        // tap does not post the same reply twice.
        bnSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.editFrame = Utils.findRequiredViewAsType(source, R.id.edit_frame, "field 'editFrame'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputFragment target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEdit = null;
        target.bnSend = null;
        target.editFrame = null;

        viewIds1.setOnClickListener(null);
        viewIds1 = null;
    }
}
