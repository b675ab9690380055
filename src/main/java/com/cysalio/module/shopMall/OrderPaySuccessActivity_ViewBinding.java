/*
 * Binds OrderPaySuccessActivity to its layout. The method and amount labels go into the activity's
 * fields. The look-order and back-to-home views, for which the activity keeps no field, get
 * debounced listeners that call its onViewClicked. unbind clears the two fields and removes both
 * listeners, and throws if called a second time.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.PriceView;

public class OrderPaySuccessActivity_ViewBinding implements Unbinder {
  private OrderPaySuccessActivity target;

  private View tvLookOrderView;

  private View tvBackMainView;

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(final OrderPaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", PriceView.class);
    // This view is needed only as a click source, so it is held here rather than in the activity,
    // which gives unbind a way to detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_look_order, "method 'onViewClicked'");
    tvLookOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_main, "method 'onViewClicked'");
    tvBackMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMethod = null;
    target.tvPayAmount = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // handlers.
    tvLookOrderView.setOnClickListener(null);
    tvLookOrderView = null;
    tvBackMainView.setOnClickListener(null);
    tvBackMainView = null;
  }
}
