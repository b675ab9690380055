/*
 * Wires five clickable views of the dialog's layout to the dialog's single onViewClicked handler,
 * and removes that wiring on unbind. The constructor finds each view by ID and keeps it in a
 * field. unbind later reads those same fields to detach the listeners, and it may run only once.
 */
package com.cysalio.module.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ChatMoreDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as released.
   */
  private ChatMoreDialog target;

  private View viewIvHome;

  private View viewTvHome;

  private View viewIvReport;

  private View viewTvReport;

  private View viewNegative;

  @UiThread
  public ChatMoreDialog_ViewBinding(final ChatMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the handler if the layout lacks this ID, so all
    // five IDs must exist in the dialog's layout.
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'onViewClicked'");
    viewIvHome = view;
    // The debouncing listener drops a click that follows another too quickly. It passes on the
    // clicked view, so onViewClicked can tell the five sources apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onViewClicked'");
    viewTvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'onViewClicked'");
    viewIvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.negative, "method 'onViewClicked'");
    viewNegative = view;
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
    // A second unbind fails here instead of reaching the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners releases the anonymous classes that capture the dialog, so the views
    // no longer keep it reachable.
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewTvHome.setOnClickListener(null);
    viewTvHome = null;
    viewIvReport.setOnClickListener(null);
    viewIvReport = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewNegative.setOnClickListener(null);
    viewNegative = null;
  }
}
