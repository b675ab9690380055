/*
 * Connects LogisterActivity to its layout. The constructor finds each required view, casts it and
 * assigns the activity's fields, then routes clicks on the copy button to onViewClicked. unbind
 * clears those fields and the listener. It works once per binding and throws on a second call.
 */
package com.cysalio.module.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class LogisterActivity_ViewBinding implements Unbinder {
  private LogisterActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been nulled.
   */
  private View tvCopyView;

  @UiThread
  public LogisterActivity_ViewBinding(final LogisterActivity target, View source) {
    this.target = target;

    View view;
    target.rvExpress = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'rvExpress'", RecyclerView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.logister_title, "field 'tvExpress'", TextView.class);
    target.tvExpressNo = Utils.findRequiredViewAsType(source, R.id.logister_id, "field 'tvExpressNo'", TextView.class);
    // tv_copy is both a bound field and a click source, so it is looked up once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onViewClicked'");
    target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    tvCopyView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the handler.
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
    LogisterActivity target = this.target;
    // The target reference doubles as the "still bound" flag, which makes a second unbind an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExpress = null;
    target.tvExpress = null;
    target.tvExpressNo = null;
    target.tv_copy = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
