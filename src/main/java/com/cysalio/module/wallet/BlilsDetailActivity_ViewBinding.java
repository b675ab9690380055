/*
 * Looks up the required RecyclerView with id recycle in source and stores it on the activity's
 * recycle field. unbind nulls that field and throws if it has already run.
 */
package com.cysalio.module.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class BlilsDetailActivity_ViewBinding implements Unbinder {
  private BlilsDetailActivity target;

  @UiThread
  public BlilsDetailActivity_ViewBinding(BlilsDetailActivity target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlilsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
  }
}
