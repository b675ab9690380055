/*
 * Looks up four required views in source: the code button, phone label, code input and next
 * button. Each is stored on the matching ForgetPswActivity field, and a missing id makes the
 * lookup throw. No click listeners are bound here, since the activity sets its own in initData.
 * unbind nulls the four fields and throws if it is called a second time.
 */
package com.cysalio.module.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target, View source) {
    this.target = target;

    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.tv_btn_next = Utils.findRequiredViewAsType(source, R.id.tv_btn_next, "field 'tv_btn_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.tv_phone = null;
    target.mEtPhone = null;
    target.tv_btn_next = null;
  }
}
