/*
 * Binds ShopCarActivity to its layout. The constructor looks up each widget by id and stores it in
 * the activity's matching field. Six views get debounced click listeners that all call the
 * activity's single onViewClicked. Those six views are also held in private fields here, because
 * unbind clears the activity's fields first and still needs them to remove the listeners.
 * Construction belongs on the UI thread after the layout exists, and unbind may be called only
 * once.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.MarqueeText;
import com.cysalio.view.PriceView;
import com.cysalio.view.RefreshLottieHeader;

public class ShopCarActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already released.
   */
  private ShopCarActivity target;

  private View rightTextView;

  private View ivSelectView;

  private View tvSettlementView;

  private View tvDeleteView;

  private View ivCloseView;

  private View ivSelectEditView;

  @UiThread
  public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
    this.target = target;

    View view;
    // rightText is both a field and a click source. It is looked up untyped first, cast to
    // TextView for the activity, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.rightText, "field 'rightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener lets one tap through and ignores repeats that arrive before it
    // re-enables itself, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws if the id is absent or the view is not an AutoToolbar, so a
    // layout mismatch fails during binding rather than at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", RefreshLottieHeader.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Settlement, delete, select, select-edit, close and the toolbar text all share onViewClicked,
    // so the activity must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    tvSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'tvHeji'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", PriceView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.marqueeText = Utils.findRequiredViewAsType(source, R.id.marquee_text, "field 'marqueeText'", MarqueeText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clAnnouncement = Utils.findRequiredViewAsType(source, R.id.cl_announcement, "field 'clAnnouncement'", ConstraintLayout.class);
    // bottom is bound as a plain View with no type check.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_edit, "field 'ivSelectEdit' and method 'onViewClicked'");
    target.ivSelectEdit = Utils.castView(view, R.id.iv_select_edit, "field 'ivSelectEdit'", ImageView.class);
    ivSelectEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clSelect = Utils.findRequiredViewAsType(source, R.id.cl_select, "field 'clSelect'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of clearing fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen view fields are cleared, which drops the activity's references to the view
    // hierarchy.
    target.rightText = null;
    target.toolbar = null;
    target.refreshHeader = null;
    target.rvList = null;
    target.swipe = null;
    target.ivSelect = null;
    target.tvSettlement = null;
    target.tvHeji = null;
    target.priceView = null;
    target.tvCoupon = null;
    target.tvDelete = null;
    target.marqueeText = null;
    target.ivClose = null;
    target.clAnnouncement = null;
    target.bottom = null;
    target.tvSelectAll = null;
    target.ivSelectEdit = null;
    target.clSelect = null;

    // Each listener is detached before its reference is dropped, so the views stop holding the
    // anonymous listeners and, through them, the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    tvSettlementView.setOnClickListener(null);
    tvSettlementView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivSelectEditView.setOnClickListener(null);
    ivSelectEditView = null;
  }
}
