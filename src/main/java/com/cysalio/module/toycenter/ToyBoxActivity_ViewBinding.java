/*
 * Binds ToyBoxActivity's views from a source view hierarchy and routes their clicks to the
 * activity's onViewClicked, as a ButterKnife Unbinder. The constructor looks up each required
 * view, stores it into the activity's field, and keeps its own reference to each clickable view.
 * unbind later uses those references to detach the listeners and clear every field, and it may run
 * only once.
 */
package com.cysalio.module.toycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;

public class ToyBoxActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private ToyBoxActivity target;
    /**
     * Held only so unbind can remove the click listener installed on that view; there is one such
     * field per clickable view.
     */
    private View viewTvPreview;
    private View viewVSale;
    private View viewVShare;
    private View viewTvDelete;

    @UiThread
    public ToyBoxActivity_ViewBinding(final ToyBoxActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from source; the quoted text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
        target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
        viewTvPreview = view;
        // The debouncing listener drops rapid repeat taps; each listener captures target, so it
        // must be removed in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        view = Utils.findRequiredView(source, R.id.v_sale, "field 'vSale' and method 'onViewClicked'");
        target.vSale = view;
        viewVSale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_share, "field 'vShare' and method 'onViewClicked'");
        target.vShare = view;
        viewVShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.iv_shape_shadow = Utils.findRequiredViewAsType(source, R.id.iv_shape_shadow, "field 'iv_shape_shadow'", ImageView.class);
        target.rl_bottom_delete = Utils.findRequiredViewAsType(source, R.id.rl_bottom_delete, "field 'rl_bottom_delete'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // tv_delete gets a click handler but no field on the activity, so this reference is its
        // only handle.
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ToyBoxActivity target = this.target;
        // A second unbind call fails here instead of dereferencing the already cleared listener
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPreview = null;
        target.toolbar = null;
        target.vSale = null;
        target.vShare = null;
        target.rvList = null;
        target.iv_shape_shadow = null;
        target.rl_bottom_delete = null;
        target.tv_title = null;

        // Listeners are removed before the references are dropped so the views no longer hold the
        // anonymous listeners that point back at the activity.
        viewTvPreview.setOnClickListener(null);
        viewTvPreview = null;
        viewVSale.setOnClickListener(null);
        viewVSale = null;
        viewVShare.setOnClickListener(null);
        viewVShare = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
    }
}
