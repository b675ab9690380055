/*
 * Binds AdapterFragment's recycle field to the R.id.recycle view inside source; unbind clears that
 * field and throws if called a second time.
 */
package com.cysalio.module.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class AdapterFragment_ViewBinding implements Unbinder {
  private AdapterFragment target;

  @UiThread
  public AdapterFragment_ViewBinding(AdapterFragment target, View source) {
    this.target = target;

    // Subclass layouts must contain a RecyclerView with this id, or binding throws.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
  }
}
