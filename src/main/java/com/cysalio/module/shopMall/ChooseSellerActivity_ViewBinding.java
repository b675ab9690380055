/*
 * Connects a ChooseSellerActivity to the views of its inflated layout. The constructor stores each
 * required view in the activity's matching field and gives the close button a click listener that
 * calls the activity's onViewClicked. unbind nulls those fields and removes that one listener, and
 * may run only once per binder.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.leyi.chaoting.R;

public class ChooseSellerActivity_ViewBinding implements Unbinder {
    private ChooseSellerActivity target;
    /**
     * Held so unbind can still remove the close listener after the activity's close field has been
     * cleared.
     */
    private View closeView;

    @UiThread
    public ChooseSellerActivity_ViewBinding(ChooseSellerActivity target, View source) {
        this.target = target;
        // Stored as a plain View, so no cast is made for this field.
        target.imgDestination = Utils.findRequiredView(source, R.id.img_destination, "field 'imgDestination'");
        target.nameDestination = Utils.findRequiredViewAsType(source, R.id.name_destination, "field 'nameDestination'", TextView.class);
        target.paramDestination = Utils.findRequiredViewAsType(source, R.id.param_destination, "field 'paramDestination'", TextView.class);
        View f = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(f, R.id.close, "field 'close'", ImageView.class);
        this.closeView = f;
        // The debouncing listener ignores a click that arrives while another is still being
        // handled, then passes the close view to onViewClicked.
        f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvParameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'tvParameter'", TextView.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseSellerActivity target = this.target;
        // A second unbind finds the target already nulled and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgDestination = null;
        target.nameDestination = null;
        target.paramDestination = null;
        target.close = null;
        target.toolbar = null;
        target.appBar = null;
        target.rvList = null;
        target.rivImg = null;
        target.tvName = null;
        target.tvParameter = null;
        target.coordinator = null;
        // The close button is the only view given a listener in the constructor, so it is the only
        // one to detach here.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
