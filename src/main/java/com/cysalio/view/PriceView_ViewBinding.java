/*
 * Links PriceView's two TextView fields to the views with those ids under the inflated content,
 * and clears them on unbind. ButterKnife.bind in PriceView finds this class by its name.
 */
package com.cysalio.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.leyi.chaoting.R;

public class PriceView_ViewBinding implements Unbinder {
  private PriceView target;

  @UiThread
  public PriceView_ViewBinding(PriceView target, View source) {
    this.target = target;

    target.tvPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceSymbol = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price_symbol, "field 'tvPriceSymbol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceView target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvPriceSymbol = null;
  }
}
