/*
 * Wires HopeListActivity's views: each required view is looked up by id in source, cast where the
 * field type needs it, and stored on the target. The four clickable views get a
 * DebouncingOnClickListener that forwards to onViewClicked. Those four views are also kept here so
 * unbind can detach their listeners. unbind clears every field and listener and may run only once.
 */
package com.cysalio.module.toycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;

public class HopeListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private HopeListActivity target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the three fields below.
   */
  private View previewView;

  private View saleView;

  private View shareView;

  private View deleteView;

  @UiThread
  public HopeListActivity_ViewBinding(HopeListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
    target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    previewView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    // vSale and vShare are plain View fields, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.v_sale, "field 'vSale' and method 'onViewClicked'");
    target.vSale = view;
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_share, "field 'vShare' and method 'onViewClicked'");
    target.vShare = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.iv_shape_shadow = Utils.findRequiredViewAsType(source, R.id.iv_shape_shadow, "field 'iv_shape_shadow'", ImageView.class);
    target.rl_bottom_delete = Utils.findRequiredViewAsType(source, R.id.rl_bottom_delete, "field 'rl_bottom_delete'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_delete has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HopeListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPreview = null;
    target.toolbar = null;
    target.vSale = null;
    target.vShare = null;
    target.rvList = null;
    target.iv_shape_shadow = null;
    target.rl_bottom_delete = null;
    target.tv_title = null;

    // Detach the listeners so the views no longer reach this binding or the activity.
    previewView.setOnClickListener(null);
    previewView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
