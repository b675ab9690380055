/*
 * Binds InviteActivity's annotated view fields to views found in the given root, and sends clicks
 * on the invite button to onViewClicked. The binding keeps the activity in target and the button
 * in shareButton, so that unbind can clear the fields and the listener exactly once.
 */
package com.cysalio.module.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View shareButton;

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity activity, View source) {
    target = activity;
    // Each lookup finds the id and casts the view to the given class. The quoted description names
    // the field in the library's error if the view is missing or of the wrong type.
    activity.tvInvite1 = Utils.findRequiredViewAsType(source, R.id.tv_invite1, "field 'tvInvite1'", TextView.class);
    activity.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    activity.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    activity.tvCouponCondition = Utils.findRequiredViewAsType(source, R.id.tv_coupon_condition, "field 'tvCouponCondition'", TextView.class);
    activity.tvInvite3 = Utils.findRequiredViewAsType(source, R.id.tv_invite3, "field 'tvInvite3'", TextView.class);
    activity.rvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'rvInvite'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bn_invite, "method 'onViewClicked'");
    shareButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity activity = target;
    if (activity == null) {
      // A second unbind throws, because the first call set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    activity.tvInvite1 = null;
    activity.tvCouponName = null;
    activity.tvCouponValue = null;
    activity.tvCouponCondition = null;
    activity.tvInvite3 = null;
    activity.rvInvite = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer holds it.
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
