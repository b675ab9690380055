/*
 * Assigns the activity's recycle field from the content view by ID, and clears it again on unbind.
 */
package com.cysalio.module.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class SysMessageActivity_ViewBinding implements Unbinder {
  private SysMessageActivity target;

  @UiThread
  public SysMessageActivity_ViewBinding(SysMessageActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this ID or the view is not a RecyclerView.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysMessageActivity target = this.target;
    // A repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
  }
}
