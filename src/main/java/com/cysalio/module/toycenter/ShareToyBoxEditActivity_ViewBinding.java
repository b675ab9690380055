/*
 * ButterKnife binding for ShareToyBoxEditActivity. The constructor looks up each annotated view in
 * the source view, assigns it to the activity's field and routes clicks on the seven toggle and
 * next views to onViewClicked. unbind reverses this. It clears the activity's fields and detaches
 * every click listener it set, and it may be called only once.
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

public class ShareToyBoxEditActivity_ViewBinding implements Unbinder {
  private ShareToyBoxEditActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. For tv_next the
   * activity has no field, so viewTvNext is the only reference to it.
   */
  private View viewInfoShow;

  private View viewInfoUnshow;

  private View viewTvNext;

  private View viewChooseShow;

  private View viewChooseUnshow;

  private View viewNumber4;

  private View viewNumber6;

  @UiThread
  public ShareToyBoxEditActivity_ViewBinding(final ShareToyBoxEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the ID is
    // missing from the layout or the view has another type.
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The lookup and the cast are separate steps because the same view serves both as a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.info_show, "field 'infoShow' and method 'onViewClicked'");
    target.infoShow = Utils.castView(view, R.id.info_show, "field 'infoShow'", TextView.class);
    viewInfoShow = view;
    // The debouncing listener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_unshow, "field 'infoUnshow' and method 'onViewClicked'");
    target.infoUnshow = Utils.castView(view, R.id.info_unshow, "field 'infoUnshow'", TextView.class);
    viewInfoUnshow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_show, "field 'chooseShow' and method 'onViewClicked'");
    target.chooseShow = Utils.castView(view, R.id.choose_show, "field 'chooseShow'", TextView.class);
    viewChooseShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_unshow, "field 'chooseUnshow' and method 'onViewClicked'");
    target.chooseUnshow = Utils.castView(view, R.id.choose_unshow, "field 'chooseUnshow'", TextView.class);
    viewChooseUnshow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_4, "field 'number4' and method 'onViewClicked'");
    target.number4 = Utils.castView(view, R.id.number_4, "field 'number4'", TextView.class);
    viewNumber4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_6, "field 'number6' and method 'onViewClicked'");
    target.number6 = Utils.castView(view, R.id.number_6, "field 'number6'", TextView.class);
    viewNumber6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_next is bound only for clicks; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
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
    ShareToyBoxEditActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInfo = null;
    target.rvList = null;
    target.infoShow = null;
    target.infoUnshow = null;
    target.chooseShow = null;
    target.chooseUnshow = null;
    target.number4 = null;
    target.number6 = null;
    target.tv_title = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbinding.
    viewInfoShow.setOnClickListener(null);
    viewInfoShow = null;
    viewInfoUnshow.setOnClickListener(null);
    viewInfoUnshow = null;
    viewChooseShow.setOnClickListener(null);
    viewChooseShow = null;
    viewChooseUnshow.setOnClickListener(null);
    viewChooseUnshow = null;
    viewNumber4.setOnClickListener(null);
    viewNumber4 = null;
    viewNumber6.setOnClickListener(null);
    viewNumber6 = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
