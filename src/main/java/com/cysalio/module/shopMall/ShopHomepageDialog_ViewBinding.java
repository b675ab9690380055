/*
 * Looks up the cart dialog's list, title, close and background views in a source view and sets
 * them on the fragment, then nulls them again on unbind. No listeners are attached here.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ShopHomepageDialog_ViewBinding implements Unbinder {
  private ShopHomepageDialog target;

  @UiThread
  public ShopHomepageDialog_ViewBinding(ShopHomepageDialog target, View source) {
    this.target = target;

    // The RecyclerView sits under the id viewpager but is stored as rv_goods.
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'rv_goods'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    // bg is kept as a plain View, so any view type under that id works.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHomepageDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_goods = null;
    target.tv_title = null;
    target.close = null;
    target.bg = null;
  }
}
