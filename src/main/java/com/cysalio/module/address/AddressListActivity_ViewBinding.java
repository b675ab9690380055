/*
 * Binds the list activity's RecyclerView field and connects the add-address button to
 * onViewClicked. It uses a DebouncingOnClickListener, which filters out rapid repeat taps. unbind
 * clears the field, removes the listener and can run only once.
 */
package com.cysalio.module.address;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;

    /**
     * Kept so that unbind can detach the click listener from the button.
     */
    private View addButton;

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
        this.target = target;

        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        addButton = Utils.findRequiredView(source, R.id.bn_add_address, "method 'onViewClicked'");
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressListActivity target = this.target;
        // A second unbind throws, since the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;

        addButton.setOnClickListener(null);
        addButton = null;
    }
}
