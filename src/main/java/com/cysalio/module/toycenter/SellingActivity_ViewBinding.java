/*
 * Binds SellingActivity's annotated fields to views looked up in the source view. Clicks on
 * tv_preview, v_sale and v_share are routed to onViewClicked through debouncing listeners. unbind
 * undoes the work: it nulls the target's fields, removes the three listeners, and throws if it is
 * called a second time.
 */
package com.cysalio.module.toycenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;

public class SellingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it doubles as the marker that the bindings are still active.
   */
  private SellingActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewTvPreview;

  private View viewVSale;

  private View viewVShare;

  @UiThread
  public SellingActivity_ViewBinding(final SellingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, quoting the given description, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
    target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    viewTvPreview = view;
    // DebouncingOnClickListener ignores a second click arriving right after the first, so
    // onViewClicked doesn't start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    view = Utils.findRequiredView(source, R.id.v_sale, "field 'vSale' and method 'onViewClicked'");
    target.vSale = view;
    viewVSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_share, "field 'vShare' and method 'onViewClicked'");
    target.vShare = view;
    viewVShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellingActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPreview = null;
    target.toolbar = null;
    target.vSale = null;
    target.vShare = null;
    target.rvList = null;

    viewTvPreview.setOnClickListener(null);
    viewTvPreview = null;
    viewVSale.setOnClickListener(null);
    viewVSale = null;
    viewVShare.setOnClickListener(null);
    viewVShare = null;
  }
}
