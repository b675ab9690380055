/*
 * Binds ToyMarketActivity's search field, lists, drawer and bottom controls from a source view, as
 * a ButterKnife Unbinder, and wires the search field and the iv_all view to the activity's
 * onViewClicked. unbind clears every bound field and detaches both listeners, and fails if called
 * a second time.
 */
package com.cysalio.module.toycenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ToyMarketActivity_ViewBinding implements Unbinder {
    private ToyMarketActivity target;
    private View viewEtSearch;
    private View viewIvAll;

    @UiThread
    public ToyMarketActivity_ViewBinding(final ToyMarketActivity target, View source) {
        this.target = target;

        View view;
        // et_search is both a field and a click target, so it is found once, cast to TextView, and
        // also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
        viewEtSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each required lookup throws with the quoted description if the id is missing or the view
        // has the wrong type.
        target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
        target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
        target.rvDrawer = Utils.findRequiredViewAsType(source, R.id.rv_drawer, "field 'rvDrawer'", RecyclerView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        // iv_all has only a click binding; viewIvAll is its sole reference and exists so unbind
        // can clear the listener.
        view = Utils.findRequiredView(source, R.id.iv_all, "method 'onViewClicked'");
        viewIvAll = view;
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
        ToyMarketActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.rvLeft = null;
        target.rvRight = null;
        target.rvDrawer = null;
        target.drawerLayout = null;
        target.tvAdd = null;
        target.rlSearch = null;

        // Detaching the debouncing listeners releases their captured reference to the activity.
        viewEtSearch.setOnClickListener(null);
        viewEtSearch = null;
        viewIvAll.setOnClickListener(null);
        viewIvAll = null;
    }
}
