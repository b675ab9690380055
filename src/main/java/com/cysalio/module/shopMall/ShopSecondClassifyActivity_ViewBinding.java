/*
 * Connects ShopSecondClassifyActivity's annotated fields and click handler to the inflated views.
 * The constructor looks up each required view by id and stores it in the activity's fields. It
 * also attaches debounced click listeners on rl_search and iv_cart that both call onViewClicked.
 * unbind clears those fields and listeners, and may be called only once.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.chaoting.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopSecondClassifyActivity_ViewBinding implements Unbinder {
  private ShopSecondClassifyActivity target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View viewRlSearch;

  private View viewIvCart;

  @UiThread
  public ShopSecondClassifyActivity_ViewBinding(final ShopSecondClassifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.tv_search, "field 'tvSearch'", TextView.class);
    // rl_search is both a bound field and a click target, so it is looked up once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, com.leyi.chaoting.R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, com.leyi.chaoting.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_cart has no field and is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, com.leyi.chaoting.R.id.iv_cart, "method 'onViewClicked'");
    viewIvCart = view;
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
    ShopSecondClassifyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvList = null;
    target.indicator = null;
    target.tvSearch = null;
    target.rlSearch = null;

    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewIvCart.setOnClickListener(null);
    viewIvCart = null;
  }
}
