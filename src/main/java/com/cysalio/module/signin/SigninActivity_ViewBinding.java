/*
 * Connects SigninActivity's annotated fields to views in its layout and routes the last, next and
 * sign buttons to the activity's single onViewClicked(View). The constructor looks up each view by
 * id and stores it on the activity. Each button gets a debounced listener that passes the clicked
 * view, so the activity can switch on its id. unbind nulls every field and detaches the three
 * listeners, and it can be called only once per binding.
 */
package com.cysalio.module.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  private View bnLastView;

  private View bnNextView;

  private View bnSignView;

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target, View source) {
    this.target = target;

    target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    View view;
    // Each button is both a field and a click source, so it is looked up once, cast for the field,
    // and kept so its listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.bn_last, "field 'bnLast' and method 'onViewClicked'");
    target.bnLast = Utils.castView(view, R.id.bn_last, "field 'bnLast'", ImageView.class);
    bnLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_next, "field 'bnNext' and method 'onViewClicked'");
    target.bnNext = Utils.castView(view, R.id.bn_next, "field 'bnNext'", ImageView.class);
    bnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_sign, "field 'bnSign' and method 'onViewClicked'");
    // bnSign is typed as a plain View, so no cast is needed.
    target.bnSign = view;
    bnSignView = view;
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
    SigninActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDate = null;
    target.tvSignCount = null;
    target.rvCoupon = null;
    target.tvMonth = null;
    target.bnLast = null;
    target.bnNext = null;
    target.bnSign = null;

    // Detaching the listeners drops their reference to the activity held by the outer target
    // variable.
    bnLastView.setOnClickListener(null);
    bnLastView = null;
    bnNextView.setOnClickListener(null);
    bnNextView = null;
    bnSignView.setOnClickListener(null);
    bnSignView = null;
  }
}
