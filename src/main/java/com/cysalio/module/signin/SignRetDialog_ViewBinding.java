/*
 * Connects SignRetDialog's annotated fields to views in its layout and wires the OK button to
 * onViewClicked. The constructor looks up each view by id and stores it on the dialog, failing if
 * a view is missing or has another type. unbind reverses this by nulling the fields and detaching
 * the click listener, and it can run only once per binding.
 */
package com.cysalio.module.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.FrameAnimiImage;

public class SignRetDialog_ViewBinding implements Unbinder {
  private SignRetDialog target;

  private View bnOkView;

  @UiThread
  public SignRetDialog_ViewBinding(SignRetDialog target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'tvUseCondition'", TextView.class);
    target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'tvSignDays'", TextView.class);
    target.avLight = Utils.findRequiredViewAsType(source, R.id.av_light, "field 'avLight'", FrameAnimiImage.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bn_ok, "method 'onViewClicked'");
    bnOkView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap dismisses
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRetDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvPrice = null;
    target.tvUseCondition = null;
    target.tvSignDays = null;
    target.avLight = null;

    bnOkView.setOnClickListener(null);
    bnOkView = null;
  }
}
