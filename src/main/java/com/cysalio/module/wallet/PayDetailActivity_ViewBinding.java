/*
 * Binds the eleven view fields of PayDetailActivity to views found by id inside a given root, and
 * clears them again on unbind. Every lookup is required, so the root passed in must already
 * contain all eleven ids. Unbind drops the target first, so a second call throws instead of
 * clearing the fields twice.
 */
package com.cysalio.module.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class PayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private PayDetailActivity target;

  @UiThread
  public PayDetailActivity_ViewBinding(PayDetailActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the field's type. The quoted field name appears in the
    // error ButterKnife raises if the id is missing or the view has a different type.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_rmb_num = Utils.findRequiredViewAsType(source, R.id.tv_rmb_num, "field 'tv_rmb_num'", TextView.class);
    target.rv_deal_progress = Utils.findRequiredViewAsType(source, R.id.rv_deal_progress, "field 'rv_deal_progress'", RecyclerView.class);
    target.tv_creat_time = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tv_creat_time'", TextView.class);
    target.tv_take_to = Utils.findRequiredViewAsType(source, R.id.tv_take_to, "field 'tv_take_to'", TextView.class);
    target.rl_take_root = Utils.findRequiredViewAsType(source, R.id.rl_take_root, "field 'rl_take_root'", RelativeLayout.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_yueing = Utils.findRequiredViewAsType(source, R.id.tv_yueing, "field 'tv_yueing'", TextView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.rl_order_root = Utils.findRequiredViewAsType(source, R.id.rl_order_root, "field 'rl_order_root'", RelativeLayout.class);
    target.rl_progress_root = Utils.findRequiredViewAsType(source, R.id.rl_progress_root, "field 'rl_progress_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDetailActivity target = this.target;
    // The first call clears target, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_rmb_num = null;
    target.rv_deal_progress = null;
    target.tv_creat_time = null;
    target.tv_take_to = null;
    target.rl_take_root = null;
    target.tv_order = null;
    target.tv_yueing = null;
    target.tv_yue = null;
    target.rl_order_root = null;
    target.rl_progress_root = null;
  }
}
