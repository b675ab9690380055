/*
 * Generated ButterKnife binding for ShopMainFragment: the constructor looks up the refresh header,
 * product list and refresh layout in the given root view and assigns them to the fragment's
 * fields, failing on any missing id or wrong type, and unbind clears those fields again.
 */
package com.cysalio.module.shopMall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.RefreshLottieHeader;

public class ShopMainFragment_ViewBinding implements Unbinder {
  private ShopMainFragment target;

  @UiThread
  public ShopMainFragment_ViewBinding(ShopMainFragment target, View source) {
    this.target = target;

    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", RefreshLottieHeader.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMainFragment target = this.target;
    // A second unbind throws, because the target is released on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshHeader = null;
    target.rvList = null;
    target.swipe = null;
  }
}
