/*
 * Wires ShopSellingActivity's fields to views found in the given root and routes clicks on the
 * add-sell and toy box rows to onViewClicked. The constructor must run before the activity uses
 * these fields; unbind reverses it once, clearing the fields and detaching both click listeners.
 */
package com.cysalio.module.publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.RefreshLottieHeader;

public class ShopSellingActivity_ViewBinding implements Unbinder {
  private ShopSellingActivity target;

  private View addSellView;

  private View wanjuGuiView;

  @UiThread
  public ShopSellingActivity_ViewBinding(final ShopSellingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the view is missing
    // or of another type, so a layout without one of these ids fails here rather than later.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", RefreshLottieHeader.class);
    view = Utils.findRequiredView(source, R.id.ll_add_sell, "field 'llAddSell' and method 'onViewClicked'");
    target.llAddSell = Utils.castView(view, R.id.ll_add_sell, "field 'llAddSell'", LinearLayout.class);
    // The view is kept so unbind can remove its listener after the activity's field has been
    // nulled.
    addSellView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wanju_gui, "field 'llWanjuGui' and method 'onViewClicked'");
    target.llWanjuGui = Utils.castView(view, R.id.ll_wanju_gui, "field 'llWanjuGui'", LinearLayout.class);
    wanjuGuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSellingActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipe = null;
    target.title = null;
    target.toolbar = null;
    target.refreshHeader = null;
    target.llAddSell = null;
    target.llWanjuGui = null;
    target.llBottom = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    addSellView.setOnClickListener(null);
    addSellView = null;
    wanjuGuiView.setOnClickListener(null);
    wanjuGuiView = null;
  }
}
