/*
 * Attaches BindSaveActivity's six view fields to its inflated layout and wires the three button
 * views to onViewClicked through debounced listeners; unbind, allowed once, nulls the fields and
 * removes the listeners.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class BindSaveActivity_ViewBinding implements Unbinder {
  private BindSaveActivity target;

  /**
   * Each clickable view is kept here so unbind can still clear its listener after the activity's
   * field has been nulled.
   */
  private View viewTvBindVxBtn;

  private View viewTvBindQqBtn;

  private View viewTvSetPayPswBtn;

  @UiThread
  public BindSaveActivity_ViewBinding(BindSaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, naming the field in
    // the message, so a layout lacking one of these ids fails at bind time.
    target.tv_bind_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_num, "field 'tv_bind_phone_num'", TextView.class);
    // Views that are both fields and click targets are found once as View, cast for the field,
    // then given a listener that passes the clicked view on so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.tv_bind_vx_btn, "field 'tv_bind_vx_btn' and method 'onViewClicked'");
    target.tv_bind_vx_btn = Utils.castView(view, R.id.tv_bind_vx_btn, "field 'tv_bind_vx_btn'", TextView.class);
    viewTvBindVxBtn = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_qq_btn, "field 'tv_bind_qq_btn' and method 'onViewClicked'");
    target.tv_bind_qq_btn = Utils.castView(view, R.id.tv_bind_qq_btn, "field 'tv_bind_qq_btn'", TextView.class);
    viewTvBindQqBtn = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_bing_phone and tv_pay_psw_title get no listener here; the phone row's click handler is
    // set in initData.
    target.tv_bing_phone = Utils.findRequiredViewAsType(source, R.id.tv_bing_phone, "field 'tv_bing_phone'", TextView.class);
    target.tv_pay_psw_title = Utils.findRequiredViewAsType(source, R.id.tv_pay_psw_title, "field 'tv_pay_psw_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_set_pay_psw_btn, "field 'tv_set_pay_psw_btn' and method 'onViewClicked'");
    target.tv_set_pay_psw_btn = Utils.castView(view, R.id.tv_set_pay_psw_btn, "field 'tv_set_pay_psw_btn'", TextView.class);
    viewTvSetPayPswBtn = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindSaveActivity target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bind_phone_num = null;
    target.tv_bind_vx_btn = null;
    target.tv_bind_qq_btn = null;
    target.tv_bing_phone = null;
    target.tv_pay_psw_title = null;
    target.tv_set_pay_psw_btn = null;

    viewTvBindVxBtn.setOnClickListener(null);
    viewTvBindVxBtn = null;
    viewTvBindQqBtn.setOnClickListener(null);
    viewTvBindQqBtn = null;
    viewTvSetPayPswBtn.setOnClickListener(null);
    viewTvSetPayPswBtn = null;
  }
}
