/*
 * Generated ButterKnife binding for ShopMallFragment: the constructor looks up the tab indicator,
 * view pager and search bar in the root view and attaches debounced click listeners that send taps
 * on the search bar and cart icon to onViewClicked. unbind clears the fields and removes both
 * listeners, and a second call throws.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopMallFragment_ViewBinding implements Unbinder {
  private ShopMallFragment target;

  private View rlSearchClickView;

  private View cartClickView;

  @UiThread
  public ShopMallFragment_ViewBinding(final ShopMallFragment target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    // The search bar is bound both as a field and as a click target, so one lookup serves both and
    // the view is then cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cart icon has no field; it is found only to attach its listener, and it is kept in
    // cartClickView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'onViewClicked'");
    cartClickView = view;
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
    ShopMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewpager = null;
    target.rlSearch = null;

    // Detaching the listeners stops them from holding the fragment after unbind.
    rlSearchClickView.setOnClickListener(null);
    rlSearchClickView = null;
    cartClickView.setOnClickListener(null);
    cartClickView = null;
  }
}
