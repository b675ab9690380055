/*
 * Binds the tv_toast text view into ToastDialogFragment and clears it in unbind. The view is
 * required, so a missing id throws during binding, and a second unbind throws because target is
 * already null.
 */
package com.cysalio.module.gashapon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ToastDialogFragment_ViewBinding implements Unbinder {
  private ToastDialogFragment target;

  @UiThread
  public ToastDialogFragment_ViewBinding(ToastDialogFragment target, View source) {
    this.target = target;

    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToastDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToast = null;
  }
}
