/*
 * Attaches one click listener to each of TakeMoneySuccessActivity's two buttons. Both call
 * onViewClicked, which tells them apart by view id. unbind detaches both listeners and throws if
 * it is called twice.
 */
package com.cysalio.module.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class TakeMoneySuccessActivity_ViewBinding implements Unbinder {
  private TakeMoneySuccessActivity target;

  private View lookOrderView;

  private View backMainView;

  @UiThread
  public TakeMoneySuccessActivity_ViewBinding(final TakeMoneySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_look_order, "method 'onViewClicked'");
    lookOrderView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes before the main thread has
    // run again after the previous one. A double tap therefore cannot navigate or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_main, "method 'onViewClicked'");
    backMainView = view;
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
    TakeMoneySuccessActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
    backMainView.setOnClickListener(null);
    backMainView = null;
  }
}
