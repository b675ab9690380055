/*
 * Binds the refresh header, list and swipe layout of HomeNewestFragment from its inflated layout,
 * and clears them on unbind. The constructor looks up each view by id and type, and unbind nulls
 * the same three fields.
 */
package com.cysalio.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.RefreshLottieHeader;

public class HomeNewestFragment_ViewBinding implements Unbinder {
    private HomeNewestFragment target;

    @UiThread
    public HomeNewestFragment_ViewBinding(HomeNewestFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type; the string names the field in the
        // error when it is missing.
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", RefreshLottieHeader.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNewestFragment target = this.target;
        // Calling unbind twice throws, since the first call set the target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshHeader = null;
        target.recycle = null;
        target.swipe = null;
    }
}
