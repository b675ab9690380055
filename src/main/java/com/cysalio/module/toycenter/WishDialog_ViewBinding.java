/*
 * Binds the two text views of WishDialog's layout and routes clicks on iv_sale, iv_add and
 * tv_cancel to its onViewClicked. unbind reverses both. The click views are not stored on the
 * dialog, only in private fields here, so that unbind can clear their listeners.
 */
package com.cysalio.module.toycenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class WishDialog_ViewBinding implements Unbinder {
  private WishDialog target;

  private View viewIvSale;

  private View viewIvAdd;

  private View viewTvCancel;

  @UiThread
  public WishDialog_ViewBinding(final WishDialog target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The description names only the method, since this view has no field on the dialog. It
    // appears in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_sale, "method 'onViewClicked'");
    viewIvSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WishDialog target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;

    viewIvSale.setOnClickListener(null);
    viewIvSale = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
