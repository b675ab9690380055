/*
 * Looks up WalletActivity's four TextViews by id when bound and nulls them on unbind.
 */
package com.cysalio.module.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, so the layout must
    // hold all four ids.
    target.bn_detail = Utils.findRequiredViewAsType(source, R.id.bn_detail, "field 'bn_detail'", TextView.class);
    target.tv_rmb_num = Utils.findRequiredViewAsType(source, R.id.tv_rmb_num, "field 'tv_rmb_num'", TextView.class);
    target.tv_get_rmb = Utils.findRequiredViewAsType(source, R.id.tv_get_rmb, "field 'tv_get_rmb'", TextView.class);
    target.bn_save = Utils.findRequiredViewAsType(source, R.id.bn_save, "field 'bn_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bn_detail = null;
    target.tv_rmb_num = null;
    target.tv_get_rmb = null;
    target.bn_save = null;
  }
}
