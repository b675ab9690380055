/*
 * Looks up a ShopGoodParameterDialog's list, description and confirm views in a source view and
 * stores them on the dialog. It keeps the two clickable views so that unbind can later remove
 * their listeners and null the dialog's fields.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

/**
 * Binds the parameter dialog's views and sends clicks on tv_sure and iv_close to the same onViewClicked,
 * which must tell them apart by the view passed in.
 */
public class ShopGoodParameterDialog_ViewBinding implements Unbinder {
  private ShopGoodParameterDialog target;

  /**
   * Kept only so unbind can remove the listener; the dialog's own tvSure field is nulled
   * separately.
   */
  private View tvSureView;

  private View ivCloseView;

  @UiThread
  public ShopGoodParameterDialog_ViewBinding(final ShopGoodParameterDialog target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // findRequiredView throws if the id is absent from source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_close is not stored on the dialog; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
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
    ShopGoodParameterDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvDesc = null;
    target.tvSure = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer reach it.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
