/*
 * Connects ShopClassifyActivity's two RecyclerView fields to views found under a source view, and
 * clears them again on unbind. The constructor fails if either view is missing or of the wrong
 * type. unbind drops the activity reference first, so a second call throws instead of clearing
 * twice.
 */
package com.cysalio.module.shopMall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ShopClassifyActivity_ViewBinding implements Unbinder {
  private ShopClassifyActivity target;

  @UiThread
  public ShopClassifyActivity_ViewBinding(ShopClassifyActivity target, View source) {
    this.target = target;

    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopClassifyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvLeft = null;
    target.rvRight = null;
  }
}
