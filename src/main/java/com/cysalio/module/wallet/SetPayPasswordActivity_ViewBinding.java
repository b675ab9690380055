/*
 * Binds the seven view fields of SetPayPasswordActivity, including both password keyboard views
 * and the toolbar, to views found by id under a given root, and releases them on unbind. Every
 * lookup is required, so the root must contain all seven ids or construction fails.
 */
package com.cysalio.module.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.PayPasswordKeyboard;
import com.cysalio.view.PayPasswordKeyboardNum;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target, View source) {
    this.target = target;

    // PayPasswordKeyboard and PayPasswordKeyboardNum are distinct types, so swapping these two ids
    // in the layout fails the type check.
    target.psw_view = Utils.findRequiredViewAsType(source, R.id.pp_set_psw_keyboard, "field 'psw_view'", PayPasswordKeyboard.class);
    target.ll_psw_root = Utils.findRequiredViewAsType(source, R.id.pp_set_psw_num, "field 'll_psw_root'", PayPasswordKeyboardNum.class);
    target.bn_save = Utils.findRequiredViewAsType(source, R.id.bn_save, "field 'bn_save'", TextView.class);
    target.tv_set_psw_title = Utils.findRequiredViewAsType(source, R.id.tv_set_psw_title, "field 'tv_set_psw_title'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tv_forget_psw = Utils.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'tv_forget_psw'", TextView.class);
    target.toolbar_set = Utils.findRequiredViewAsType(source, R.id.toolbar_set, "field 'toolbar_set'", AutoToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    // Unbind works only once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psw_view = null;
    target.ll_psw_root = null;
    target.bn_save = null;
    target.tv_set_psw_title = null;
    target.tvTitle = null;
    target.tv_forget_psw = null;
    target.toolbar_set = null;
  }
}
