/*
 * Binds AdapterFragmentNew's recycle field to the rv_list view inside source and clears it again
 * on unbind, which may be called only once.
 */
package com.cysalio.module.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class AdapterFragmentNew_ViewBinding implements Unbinder {
  private AdapterFragmentNew target;

  @UiThread
  public AdapterFragmentNew_ViewBinding(AdapterFragmentNew target, View source) {
    this.target = target;

    // Throws if rv_list is absent from source or is not a RecyclerView.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
  }
}
