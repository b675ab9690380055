/*
 * Looks up DrawbackPictureDialog's pager, indicator and backdrop by id, checks the first two
 * against their expected types, and clears all three on unbind. A missing view fails when binding.
 */
package com.cysalio.module.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DrawbackPictureDialog_ViewBinding implements Unbinder {
  private DrawbackPictureDialog target;

  @UiThread
  public DrawbackPictureDialog_ViewBinding(DrawbackPictureDialog target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawbackPictureDialog target = this.target;
    // Because the first unbind drops the target, a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
    target.view_bg = null;
  }
}
