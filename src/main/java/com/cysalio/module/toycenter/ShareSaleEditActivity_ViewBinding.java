/*
 * Binds ShareSaleEditActivity's views from the layout root passed in as source. It looks up each
 * required id and stores typed references in the activity's fields, and it routes clicks on nine
 * views to the single target.onViewClicked handler. The clicked views are also kept in this
 * object's own fields so that unbind can detach their listeners after the activity fields are
 * cleared. The constructor runs once on the UI thread before the activity uses its fields. unbind
 * reverses all of it and may be called only once.
 */
package com.cysalio.module.toycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ShareSaleEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, and that null is what makes a second unbind
   * call fail.
   */
  private ShareSaleEditActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * references to remove the click listeners.
   */
  private View statusShowView;
  private View statusUnshowView;
  private View infoShowView;
  private View infoUnshowView;
  private View chooseShowView;
  private View chooseUnshowView;
  private View number4View;
  private View number6View;
  /**
   * tv_next has no activity field, so this is the only reference through which its listener can be
   * removed.
   */
  private View nextView;


  /**
   * Utils.findRequiredView and castView throw, quoting the description string, when an id is
   * missing from source or has the wrong type. Binding therefore fails at once rather than leaving
   * a null field.
   */
  @UiThread public ShareSaleEditActivity_ViewBinding(ShareSaleEditActivity target, View source) {
    this.target = target;


    // These two views only get fields; neither receives a click listener.
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    View view;
    // Each clickable view follows the same order: find, cast into the activity field, keep a local
    // reference, then attach the listener.
    view = Utils.findRequiredView(source, R.id.status_show, "field 'statusShow' and method 'onViewClicked'");
    target.statusShow = Utils.castView(view, R.id.status_show, "field 'statusShow'", TextView.class);
    statusShowView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. Every view shares onViewClicked, so that method must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.status_unshow, "field 'statusUnshow' and method 'onViewClicked'");
    target.statusUnshow = Utils.castView(view, R.id.status_unshow, "field 'statusUnshow'", TextView.class);
    statusUnshowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.info_show, "field 'infoShow' and method 'onViewClicked'");
    target.infoShow = Utils.castView(view, R.id.info_show, "field 'infoShow'", TextView.class);
    infoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.info_unshow, "field 'infoUnshow' and method 'onViewClicked'");
    target.infoUnshow = Utils.castView(view, R.id.info_unshow, "field 'infoUnshow'", TextView.class);
    infoUnshowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.choose_show, "field 'chooseShow' and method 'onViewClicked'");
    target.chooseShow = Utils.castView(view, R.id.choose_show, "field 'chooseShow'", TextView.class);
    chooseShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.choose_unshow, "field 'chooseUnshow' and method 'onViewClicked'");
    target.chooseUnshow = Utils.castView(view, R.id.choose_unshow, "field 'chooseUnshow'", TextView.class);
    chooseUnshowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.number_4, "field 'number4' and method 'onViewClicked'");
    target.number4 = Utils.castView(view, R.id.number_4, "field 'number4'", TextView.class);
    number4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.number_6, "field 'number6' and method 'onViewClicked'");
    target.number6 = Utils.castView(view, R.id.number_6, "field 'number6'", TextView.class);
    number6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Bound for its click only; the activity has no field for tv_next.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  /**
   * Nulls the activity's fields and removes every listener this binding attached, so the views
   * stop holding callbacks into the activity.
   */
  @Override
  @CallSuper public void unbind() {
    ShareSaleEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call fails the null check above instead of
    // dereferencing already nulled views.
    this.target = null;


    target.etInfo = null;
    target.rvList = null;
    target.statusShow = null;
    target.statusUnshow = null;
    target.infoShow = null;
    target.infoUnshow = null;
    target.chooseShow = null;
    target.chooseUnshow = null;
    target.number4 = null;
    target.number6 = null;

    // Each listener is removed before the reference is dropped; once the field is null there is no
    // other handle left to detach it.
    statusShowView.setOnClickListener(null);
    statusShowView = null;
    statusUnshowView.setOnClickListener(null);
    statusUnshowView = null;
    infoShowView.setOnClickListener(null);
    infoShowView = null;
    infoUnshowView.setOnClickListener(null);
    infoUnshowView = null;
    chooseShowView.setOnClickListener(null);
    chooseShowView = null;
    chooseUnshowView.setOnClickListener(null);
    chooseUnshowView = null;
    number4View.setOnClickListener(null);
    number4View = null;
    number6View.setOnClickListener(null);
    number6View = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
