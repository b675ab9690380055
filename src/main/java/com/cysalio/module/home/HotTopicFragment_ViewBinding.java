/*
 * Finds the refresh header, list and refresh layout in the fragment's root view and assigns them
 * to its fields. Utils.findRequiredViewAsType throws if a view is missing or of another type.
 * unbind clears the fields once.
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

public class HotTopicFragment_ViewBinding implements Unbinder {
  private HotTopicFragment target;

  @UiThread
  public HotTopicFragment_ViewBinding(HotTopicFragment target, View source) {
    this.target = target;

    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", RefreshLottieHeader.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTopicFragment target = this.target;
    // target is nulled on the first call, so any later unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshHeader = null;
    target.recycle = null;
    target.swipe = null;
  }
}
