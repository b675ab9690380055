/*
 * Assigns DrawbackCauseDialog's tip text, close icon and reason list from a view tree by id and
 * expected type, and sets them back to null on unbind. A view that is missing or of another type
 * makes binding fail.
 */
package com.cysalio.module.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class DrawbackCauseDialog_ViewBinding implements Unbinder {
  private DrawbackCauseDialog target;

  @UiThread
  public DrawbackCauseDialog_ViewBinding(DrawbackCauseDialog target, View source) {
    this.target = target;

    target.tvDescTip = Utils.findRequiredViewAsType(source, R.id.tv_desc_tip, "field 'tvDescTip'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawbackCauseDialog target = this.target;
    // The target is dropped on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescTip = null;
    target.ivClose = null;
    target.recycleView = null;
  }
}
