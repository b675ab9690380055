/*
 * Binds the fragment's RecyclerView from the given root view into target.recycle at construction;
 * unbind clears that field and drops the held target, and calling unbind a second time throws
 * IllegalStateException because target is already null.
 */
package com.cysalio.module.myinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class UserHomeChildToysFragment_ViewBinding implements Unbinder {
  private UserHomeChildToysFragment target;

  @UiThread
  public UserHomeChildToysFragment_ViewBinding(UserHomeChildToysFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeChildToysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
  }
}
