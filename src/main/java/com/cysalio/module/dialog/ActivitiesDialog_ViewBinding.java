/*
 * Fills ActivitiesDialog's banner and indicator from a view tree by id and expected type, and
 * clears them again on unbind; a missing or mistyped view fails when binding.
 */
package com.cysalio.module.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.LoopViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivitiesDialog_ViewBinding implements Unbinder {
  private ActivitiesDialog target;

  @UiThread
  public ActivitiesDialog_ViewBinding(ActivitiesDialog target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", LoopViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesDialog target = this.target;
    // The first unbind drops the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.indicator = null;
  }
}
