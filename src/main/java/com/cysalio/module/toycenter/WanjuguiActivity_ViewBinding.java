/*
 * Binds the views of a WanjuguiActivity layout to its fields and wires three of them, tvPreview,
 * vSale and vShare, to the activity's onViewClicked. unbind clears the fields and the listeners
 * again. The constructor looks up each required view in source and stores it on the target. For
 * each clickable view it also keeps a private reference so that unbind can remove the listener
 * later.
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

public class WanjuguiActivity_ViewBinding implements Unbinder {
  private WanjuguiActivity target;

  private View viewVShare;

  private View viewVSale;

  private View viewTvPreview;

  @UiThread
  public WanjuguiActivity_ViewBinding(final WanjuguiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error. Clicks go through DebouncingOnClickListener, which drops
    // rapid repeat clicks. The three clickable views share one handler, which tells them apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
    target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    viewTvPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    view = Utils.findRequiredView(source, R.id.v_sale, "field 'vSale' and method 'onViewClicked'");
    target.vSale = view;
    viewVSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_share, "field 'vShare' and method 'onViewClicked'");
    target.vShare = view;
    viewVShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WanjuguiActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call throws here after the first set it
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPreview = null;
    target.toolbar = null;
    target.vSale = null;
    target.vShare = null;
    target.rvList = null;

    // Removing the listeners releases the anonymous listeners that hold the activity, so the views
    // no longer reach it.
    viewTvPreview.setOnClickListener(null);
    viewTvPreview = null;
    viewVSale.setOnClickListener(null);
    viewVSale = null;
    viewVShare.setOnClickListener(null);
    viewVShare = null;
  }
}
