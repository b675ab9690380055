/*
 * Binds ShopSpecificDialog's annotated fields to views in the inflated layout and routes clicks on
 * six of them to its onViewClicked. The constructor looks up each required view by id and fails if
 * one is missing or has the wrong type. It keeps the clickable views so that unbind can detach
 * their listeners after clearing the dialog's fields. unbind may run only once.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.leyi.chaoting.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.view.PriceView;

public class ShopSpecificDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShopSpecificDialog target;

  /**
   * The views that got click listeners, kept so unbind can remove those listeners.
   */
  private View subView;
  private View addView;
  private View sureView;
  private View leftView;
  private View rightView;
  private View bgView;

  @UiThread
  public ShopSpecificDialog_ViewBinding(final ShopSpecificDialog target, View source) {
    this.target = target;

    target.rvIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RoundedImageView.class);
    target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rvTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    // Clickable views are looked up once as plain views and then cast, because the same view fills
    // the field and receives the listener.
    View subClick = butterknife.internal.Utils.findRequiredView(source, R.id.iv_sub, "field 'ivSub' and method 'onViewClicked'");
    target.ivSub = butterknife.internal.Utils.castView(subClick, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    subView = subClick;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click from any
    // such listener is still pending. This comes on top of the dialog's own click guard.
    subView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View addClick = butterknife.internal.Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = butterknife.internal.Utils.castView(addClick, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    addView = addClick;
    addView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    View sureClick = butterknife.internal.Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'"
        );
    target.tvSure = butterknife.internal.Utils.castView(sureClick, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = sureClick;
    sureView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View leftClick = butterknife.internal.Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = butterknife.internal.Utils.castView(leftClick, R.id.tv_left, "field 'tvLeft'", TextView.class);
    leftView = leftClick;
    leftView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View rightClick = butterknife.internal.Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = butterknife.internal.Utils.castView(rightClick, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = rightClick;
    rightView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.priceView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", PriceView.class);
    target.tvCountTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count_tip, "field 'tvCountTip'", TextView.class);
    // The background view is stored as a plain View, so no cast is needed.
    View bgClick = butterknife.internal.Utils.findRequiredView(source, R.id.bg, "field 'bg' and method 'onViewClicked'");
    target.bg = bgClick;
    bgView = bgClick;
    bgView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field on the dialog and detaches all six click listeners, so the views are
   * no longer referenced from here.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopSpecificDialog dialog = target;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a second call throws instead of running on null views.
    target = null;

    dialog.rvIcon = null;
        dialog.tvName = null;
        dialog.rvTag = null;
        dialog.ivSub = null;
        dialog.ivAdd = null;
        dialog.tvCount = null;
        dialog.tvSure = null;
        dialog.tvLeft = null;
        dialog.tvRight = null;
        dialog.clBottom = null;
        dialog.priceView = null;
        dialog.tvCountTip = null;
    dialog.bg = null;

    subView.setOnClickListener(null);
    subView = null;
    addView.setOnClickListener(null);
    addView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    bgView.setOnClickListener(null);
    bgView = null;
  }
}
