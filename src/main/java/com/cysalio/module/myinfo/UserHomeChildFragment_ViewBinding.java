/*
 * Connects UserHomeChildFragment's recycle field to the recycleView in the inflated layout, and
 * unbind clears it again. A second unbind call throws, because target is nulled on the first.
 */
package com.cysalio.module.myinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class UserHomeChildFragment_ViewBinding implements Unbinder {
  private UserHomeChildFragment target;

  @UiThread
  public UserHomeChildFragment_ViewBinding(UserHomeChildFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeChildFragment target = this.target;
    // The null check is what makes a repeated unbind fail rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
  }
}
