/*
 * Butter Knife view binding for ShareToyboxNextActivity. The constructor finds rvList and the five
 * share and save buttons in the source view and routes every button's click to onViewClicked
 * through a debouncing listener. Each button is kept in a field so unbind can detach its listener
 * and clear the activity's view field.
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

public class ShareToyboxNextActivity_ViewBinding implements Unbinder {
  private ShareToyboxNextActivity target;

  private View viewWx;

  private View viewCircle;

  private View viewQq;

  private View viewWeibo;

  private View viewSave;

  @UiThread
  public ShareToyboxNextActivity_ViewBinding(final ShareToyboxNextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is absent, naming the field or method from the description
    // text.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bn_wx, "method 'onViewClicked'");
    viewWx = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a rapid double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_circle, "method 'onViewClicked'");
    viewCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_qq, "method 'onViewClicked'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_weibo, "method 'onViewClicked'");
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_save, "method 'onViewClicked'");
    viewSave = view;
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
    ShareToyboxNextActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    viewWx.setOnClickListener(null);
    viewWx = null;
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
