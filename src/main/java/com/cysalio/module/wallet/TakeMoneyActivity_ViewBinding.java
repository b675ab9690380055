/*
 * Binds TakeMoneyActivity's fields to views in its layout and routes every change in the amount
 * field to the activity's afterTextChanged. unbind nulls the fields and removes the watcher, and a
 * second unbind throws IllegalStateException.
 */
package com.cysalio.module.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class TakeMoneyActivity_ViewBinding implements Unbinder {
  private TakeMoneyActivity target;

  private View etRmbNumView;

  /**
   * Kept so unbind removes exactly this watcher from etRmbNumView.
   */
  private TextWatcher etRmbNumTextWatcher;

  @UiThread
  public TakeMoneyActivity_ViewBinding(final TakeMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_set_pay_psw_btn = Utils.findRequiredViewAsType(source, R.id.tv_set_pay_psw_btn, "field 'tv_set_pay_psw_btn'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_rmb_num, "field 'et_rmb_num' and method 'afterTextChanged'");
    target.et_rmb_num = Utils.castView(view, R.id.et_rmb_num, "field 'et_rmb_num'", EditText.class);
    etRmbNumView = view;
    // Only onTextChanged is forwarded, so the activity's method runs during each edit, before
    // Android's own afterTextChanged callback; the other two callbacks do nothing.
    etRmbNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The cast to Editable holds because an EditText reports its editable buffer here.
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etRmbNumTextWatcher);
    target.tv_take_all = Utils.findRequiredViewAsType(source, R.id.tv_take_all, "field 'tv_take_all'", TextView.class);
    target.tv_take_all_btn = Utils.findRequiredViewAsType(source, R.id.tv_take_all_btn, "field 'tv_take_all_btn'", TextView.class);
    target.tv_cant_take_tips = Utils.findRequiredViewAsType(source, R.id.tv_cant_take_tips, "field 'tv_cant_take_tips'", TextView.class);
    target.bn_save = Utils.findRequiredViewAsType(source, R.id.bn_save, "field 'bn_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeMoneyActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_set_pay_psw_btn = null;
    target.tv_phone = null;
    target.et_rmb_num = null;
    target.tv_take_all = null;
    target.tv_take_all_btn = null;
    target.tv_cant_take_tips = null;
    target.bn_save = null;

    ((TextView) etRmbNumView).removeTextChangedListener(etRmbNumTextWatcher);
    etRmbNumTextWatcher = null;
    etRmbNumView = null;
  }
}
