/*
 * Binds SearchActivity's fields to views found in the given root and sends clicks on the clear and
 * cancel buttons to onViewClicked. The constructor fills every field the activity reads in
 * initData; unbind can run only once, nulling the fields and removing the two click listeners it
 * installed.
 */
package com.cysalio.module.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.leyi.chaoting.R;
import com.cysalio.view.ShapeView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View cleanView;

  private View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view makes each required lookup throw IllegalStateException with the
    // field name, so a layout mismatch surfaces as soon as the screen binds.
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", ShapeView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bn_clean, "field 'bnClean' and method 'onViewClicked'");
    target.bnClean = Utils.castView(view, R.id.bn_clean, "field 'bnClean'", ImageView.class);
    // Kept separately because target.bnClean is nulled in unbind before the listener is removed.
    cleanView = view;
    // Rapid repeat clicks are dropped until the listener's posted re-enable runs, so one tap
    // clears or closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_cancel, "field 'bnCancel' and method 'onViewClicked'");
    target.bnCancel = Utils.castView(view, R.id.bn_cancel, "field 'bnCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.historyRecord = Utils.findRequiredViewAsType(source, R.id.history_record, "field 'historyRecord'", ChipGroup.class);
    target.hotRecord = Utils.findRequiredViewAsType(source, R.id.hot_record, "field 'hotRecord'", ChipGroup.class);
    target.labelHistory = Utils.findRequiredViewAsType(source, R.id.label_history, "field 'labelHistory'", TextView.class);
    target.labelHot = Utils.findRequiredViewAsType(source, R.id.label_hot, "field 'labelHot'", TextView.class);
    target.rvWords = Utils.findRequiredViewAsType(source, R.id.rv_words, "field 'rvWords'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind already ran; clearing it first makes any later call fail the same
    // way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBox = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.bnClean = null;
    target.bnCancel = null;
    target.historyRecord = null;
    target.hotRecord = null;
    target.labelHistory = null;
    target.labelHot = null;
    target.rvWords = null;

    // Removing the listeners leaves the buttons holding no reference to the activity.
    cleanView.setOnClickListener(null);
    cleanView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
