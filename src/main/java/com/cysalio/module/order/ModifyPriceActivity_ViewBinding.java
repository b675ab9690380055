/*
 * Connects ModifyPriceActivity to its layout. The constructor finds the required views and assigns
 * the activity's fields. It adds a text watcher that passes the postage text to expriceChange
 * after each edit. It gives the three buttons debounced click listeners that all call
 * onViewClicked. unbind undoes each of these steps; it works once per binding and throws on a
 * second call.
 */
package com.cysalio.module.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ModifyPriceActivity_ViewBinding implements Unbinder {
  private ModifyPriceActivity target;

  /**
   * The postage view and its watcher are kept together, so unbind can remove this exact watcher
   * instance.
   */
  private View etExpressView;
  private TextWatcher expriceWatcher;
  /**
   * The button views are held only so unbind can clear their click listeners.
   */
  private View bnPriceView;
  private View bnExpressPriceView;
  private View bnConfirmView;

  @UiThread
  public ModifyPriceActivity_ViewBinding(final ModifyPriceActivity target, View source) {
    this.target = target;

    View view;
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.checkExpress = Utils.findRequiredViewAsType(source, R.id.check_express, "field 'checkExpress'", TextView.class);
    // et_express is both a bound field and a listener source, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.et_express, "field 'etExpress' and method 'expriceChange'");
    target.etExpress = Utils.castView(view, R.id.et_express, "field 'etExpress'", EditText.class);
    etExpressView = view;
    // Only afterTextChanged forwards the text, matching the activity's after-text-changed binding.
    // The other two callbacks are left empty.
    expriceWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        target.expriceChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(expriceWatcher);
    // The three buttons share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.bn_price, "method 'onViewClicked'");
    bnPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_express_price, "method 'onViewClicked'");
    bnExpressPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_confirm, "method 'onViewClicked'");
    bnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPriceActivity target = this.target;
    // The target reference doubles as the "still bound" flag, which makes a second unbind an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.checkExpress = null;
    target.etExpress = null;

    ((TextView) etExpressView).removeTextChangedListener(expriceWatcher);
    expriceWatcher = null;
    etExpressView = null;

    bnPriceView.setOnClickListener(null);
    bnPriceView = null;
    bnExpressPriceView.setOnClickListener(null);
    bnExpressPriceView = null;
    bnConfirmView.setOnClickListener(null);
    bnConfirmView = null;
  }
}
