/*
 * Connects an OrderPayActivity to the views of its layout. The constructor looks up each widget by
 * id and stores it in the activity's matching field. It also attaches click handlers to five
 * tappable views, and all five forward to the activity's single onViewClicked method. Those five
 * views are kept in this object's own fields so that unbind can still detach their listeners after
 * the activity's fields are cleared. The constructor runs on the UI thread once the layout exists,
 * and unbind may run only once.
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
import com.cysalio.view.PriceView;
import com.cysalio.view.ShapeText;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private OrderPayActivity target;

  /**
   * Held apart from the activity's field so unbind can still reach this view to remove its
   * listener.
   */
  private View addressBgView;

  private View clCouponView;

  private View ivAlipayView;

  private View ivWxView;

  private View tvPayView;

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // becomes part of that error, so a missing address_bg fails binding instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.address_bg, "field 'addressBg' and method 'onViewClicked'");
    target.addressBg = view;
    addressBgView = view;
    // The debouncing listener collapses rapid repeat taps into one call. Inside the shared
    // onViewClicked the activity has to tell the five sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both requires the view and checks that it is a TextView, so a layout
    // that declares tv_name as another widget type fails here rather than at first use.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.ivCouponArrow = Utils.findRequiredViewAsType(source, R.id.iv_coupon_arrow, "field 'ivCouponArrow'", ImageView.class);
    target.couponPriceView = Utils.findRequiredViewAsType(source, R.id.coupon_price_view, "field 'couponPriceView'", PriceView.class);
    view = Utils.findRequiredView(source, R.id.cl_coupon, "field 'clCoupon' and method 'onViewClicked'");
    // For clickable views the lookup and the type check are split. The untyped view feeds the
    // listener and the private field, while castView checks for ConstraintLayout before storing it
    // in the activity.
    target.clCoupon = Utils.castView(view, R.id.cl_coupon, "field 'clCoupon'", ConstraintLayout.class);
    clCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAmountDesc = Utils.findRequiredViewAsType(source, R.id.tv_amount_desc, "field 'tvAmountDesc'", TextView.class);
    target.amountPriceView = Utils.findRequiredViewAsType(source, R.id.amount_price_view, "field 'amountPriceView'", PriceView.class);
    target.tvExpressDesc = Utils.findRequiredViewAsType(source, R.id.tv_express_desc, "field 'tvExpressDesc'", TextView.class);
    target.expressPriceView = Utils.findRequiredViewAsType(source, R.id.express_price_view, "field 'expressPriceView'", PriceView.class);
    target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
    target.couponPriceView2 = Utils.findRequiredViewAsType(source, R.id.coupon_price_view_2, "field 'couponPriceView2'", PriceView.class);
    target.clDetail = Utils.findRequiredViewAsType(source, R.id.cl_detail, "field 'clDetail'", ConstraintLayout.class);
    target.tvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'tvPayDesc'", TextView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
    target.ivAlipay = Utils.castView(view, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    ivAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onViewClicked'");
    target.ivWx = Utils.castView(view, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    ivWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clPay = Utils.findRequiredViewAsType(source, R.id.cl_pay, "field 'clPay'", ConstraintLayout.class);
    // bottom is stored as a plain View, so no type check is made for it.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'tvHeji'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", PriceView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressEmpty = Utils.findRequiredViewAsType(source, R.id.tv_address_empty, "field 'tvAddressEmpty'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", ShapeText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is nulled, so the activity's fields can
    // still be cleared after this binding marks itself released.
    OrderPayActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views while the activity object itself may still be
    // alive.
    target.addressBg = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvAddress = null;
    target.rvOrder = null;
    target.tvCoupon = null;
    target.ivCouponArrow = null;
    target.couponPriceView = null;
    target.clCoupon = null;
    target.tvAmountDesc = null;
    target.amountPriceView = null;
    target.tvExpressDesc = null;
    target.expressPriceView = null;
    target.tvCouponDesc = null;
    target.couponPriceView2 = null;
    target.clDetail = null;
    target.tvPayDesc = null;
    target.tvAlipay = null;
    target.ivAlipay = null;
    target.tvWx = null;
    target.ivWx = null;
    target.clPay = null;
    target.bottom = null;
    target.tvHeji = null;
    target.priceView = null;
    target.tvPay = null;
    target.tvAddressEmpty = null;
    target.ivAddress = null;
    target.tvDefault = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners and, through them, the activity.
    addressBgView.setOnClickListener(null);
    addressBgView = null;
    clCouponView.setOnClickListener(null);
    clCouponView = null;
    ivAlipayView.setOnClickListener(null);
    ivAlipayView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
