/*
 * Binds tvPhone and tvChange from the inflated view and forwards debounced clicks on tvChange to
 * the no-argument onViewClicked; unbind can run once and clears both fields and the listener.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ConfirmBindPhoneActivity_ViewBinding implements Unbinder {
  private ConfirmBindPhoneActivity target;

  private View viewTvChange;

  @UiThread
  public ConfirmBindPhoneActivity_ViewBinding(ConfirmBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    viewTvChange = view;
    // The activity's handler takes no View, so the listener drops v and calls onViewClicked()
    // directly.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmBindPhoneActivity target = this.target;
    // Nulling target first means a repeated call hits this check and throws instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvChange = null;

    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
  }
}
