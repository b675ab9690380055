/*
 * Binds ShareSaleNextActivity's rvList field and routes clicks on five share buttons to
 * target.onViewClicked through debouncing listeners. References to the buttons are kept here so
 * unbind can remove their listeners. Construct once on the UI thread, and call unbind only once,
 * because the second call throws.
 */
package com.cysalio.module.toycenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ShareSaleNextActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null makes a repeated unbind throw.
   */
  private ShareSaleNextActivity target;

  /**
   * The activity has no fields for these buttons, so these are the only references through which
   * unbind can detach their listeners.
   */
  private View wxButton;
  private View circleButton;
  private View qqButton;
  private View weiboButton;
  private View saveButton;

  @UiThread public ShareSaleNextActivity_ViewBinding(ShareSaleNextActivity target, View source) {
    this.target = target;


    // Throws with the quoted description if rv_list is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bn_wx, "method 'onViewClicked'");
    wxButton = view;
    // Every button calls the same onViewClicked, which tells them apart by the clicked view's id.
    // The debouncing drops further clicks until the main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.bn_circle, "method 'onViewClicked'");
    circleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.bn_qq, "method 'onViewClicked'");
    qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.bn_weibo, "method 'onViewClicked'");
    weiboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.bn_save, "method 'onViewClicked'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  @Override
  @CallSuper public void unbind() {
    ShareSaleNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second call fails the null check instead of dereferencing nulled buttons.
    this.target = null;


    target.rvList = null;

    // Listeners are removed before each reference is dropped, so the buttons stop holding
    // callbacks into the activity.
    wxButton.setOnClickListener(null);
    wxButton = null;
    circleButton.setOnClickListener(null);
    circleButton = null;
    qqButton.setOnClickListener(null);
    qqButton = null;
    weiboButton.setOnClickListener(null);
    weiboButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
