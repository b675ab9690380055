/*
 * Binds the activity's annotated fields to views in the inflated layout and routes clicks on the
 * three action buttons to onViewClicked. The constructor must run before the activity uses any
 * bound field; each lookup throws, with a message naming the field, if the id is missing or the
 * view has another type. unbind reverses the work: it clears the target, nulls every field and
 * detaches the three click listeners, and it can succeed only once.
 */
package com.cysalio.module.order;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.ShapeText;
import com.cysalio.view.ShapeView;

public class DrawBackDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private DrawBackDetailActivity target;

  /**
   * The button views are kept here so that unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View repealApplyView;

  private View modifyApplyView;

  private View agreeDrawbackView;

  /**
   * Runs on the UI thread. Fields typed as View use plain lookups, and the rest use typed lookups
   * that also check the class.
   */
  @UiThread
  public DrawBackDetailActivity_ViewBinding(DrawBackDetailActivity target, View source) {
    this.target = target;

    target.anchor1 = Utils.findRequiredView(source, R.id.anchor1, "field 'anchor1'");
    target.vBackground = Utils.findRequiredViewAsType(source, R.id.v_background, "field 'vBackground'", ShapeView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvTimerTips = Utils.findRequiredViewAsType(source, R.id.tv_timer_tips, "field 'tvTimerTips'", TextView.class);
    target.timerFrame = Utils.findRequiredViewAsType(source, R.id.timer_frame, "field 'timerFrame'", GridLayout.class);
    target.labelReason = Utils.findRequiredViewAsType(source, R.id.label_reason, "field 'labelReason'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.cancelFrame = Utils.findRequiredViewAsType(source, R.id.cancel_frame, "field 'cancelFrame'", LinearLayout.class);
    target.viewDescBg = Utils.findRequiredView(source, R.id.view_desc_bg, "field 'viewDescBg'");
    target.tvSellContentTip = Utils.findRequiredViewAsType(source, R.id.tv_sell_content_tip, "field 'tvSellContentTip'", TextView.class);
    target.tvBuyuserContentTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_buyuser_content_tip_title, "field 'tvBuyuserContentTipTitle'", TextView.class);
    target.tvBuyuserContentTip = Utils.findRequiredViewAsType(source, R.id.tv_buyuser_content_tip, "field 'tvBuyuserContentTip'", TextView.class);
    target.llBuyuserLayout = Utils.findRequiredViewAsType(source, R.id.ll_buyuser_layout, "field 'llBuyuserLayout'", LinearLayout.class);
    // The message names both the field and the method, so a missing view reports both uses.
    View viewRepeal = Utils.findRequiredView(source, R.id.bn_repeal_apply, "field 'bnRepealApply' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of searching the layout again.
    target.bnRepealApply = Utils.castView(viewRepeal,
        R.id.bn_repeal_apply, "field 'bnRepealApply'", ShapeText.class);
    repealApplyView = viewRepeal;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not open two dialogs.
    viewRepeal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    View viewModify = Utils.findRequiredView(source, R.id.bn_modify_apply, "field 'bnModifyApply' and method 'onViewClicked'");
    target.bnModifyApply = Utils.castView(viewModify,
        R.id.bn_modify_apply, "field 'bnModifyApply'", ShapeText.class);
    modifyApplyView = viewModify;
    viewModify.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewAgree = Utils.findRequiredView(source, R.id.bn_agree_drawback, "field 'bnAgreeDrawback' and method 'onViewClicked'");
    target.bnAgreeDrawback = Utils.castView(viewAgree,
        R.id.bn_agree_drawback, "field 'bnAgreeDrawback'", ShapeText.class);
    agreeDrawbackView = viewAgree;
    viewAgree.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clLayoutDesc = Utils.findRequiredViewAsType(source, R.id.cl_layout_desc, "field 'clLayoutDesc'", ConstraintLayout.class);
    target.clLayout1 = Utils.findRequiredViewAsType(source, R.id.cl_layout_1, "field 'clLayout1'", ConstraintLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.goodsFrame = Utils.findRequiredViewAsType(source, R.id.goods_frame, "field 'goodsFrame'", LinearLayout.class);
    target.tvDrawbackCause = Utils.findRequiredViewAsType(source, R.id.tv_drawback_cause, "field 'tvDrawbackCause'", TextView.class);
    target.tvDrawbackMoney = Utils.findRequiredViewAsType(source, R.id.tv_drawback_money, "field 'tvDrawbackMoney'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvDrawbackOrder = Utils.findRequiredViewAsType(source, R.id.tv_drawback_order, "field 'tvDrawbackOrder'", TextView.class);
    target.tvProblemDesc = Utils.findRequiredViewAsType(source, R.id.tv_problem_desc, "field 'tvProblemDesc'", TextView.class);
    target.tvUplaodTip = Utils.findRequiredViewAsType(source, R.id.tv_uplaod_tip, "field 'tvUplaodTip'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.llDescLayout = Utils.findRequiredViewAsType(source, R.id.ll_desc_layout, "field 'llDescLayout'", LinearLayout.class);
    target.gl_complete = Utils.findRequiredViewAsType(source, R.id.gl_complete, "field 'gl_complete'", GridLayout.class);
    target.tv_complete_money = Utils.findRequiredViewAsType(source, R.id.tv_complete_money, "field 'tv_complete_money'", TextView.class);
    target.ll_question_desc = Utils.findRequiredViewAsType(source, R.id.ll_question_desc, "field 'll_question_desc'", LinearLayout.class);
  }

  /**
   * A second call throws, because the first call nulls target.
   */
  @Override
  @CallSuper
  public void unbind() {
    DrawBackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    // Drops the activity's references to every bound view.
    target.anchor1 = null;
    target.vBackground = null;
    target.ivClock = null;
    target.tvStatus = null;
    target.tvTimer = null;
    target.tvTimerTips = null;
    target.timerFrame = null;
    target.labelReason = null;
    target.tvReason = null;
    target.cancelFrame = null;
    target.viewDescBg = null;
    target.tvSellContentTip = null;
    target.tvBuyuserContentTipTitle = null;
    target.tvBuyuserContentTip = null;
    target.llBuyuserLayout = null;
    target.bnRepealApply = null;
    target.bnModifyApply = null;
    target.bnAgreeDrawback = null;
    target.clLayoutDesc = null;
    target.clLayout1 = null;
    target.rvGoods = null;
    target.goodsFrame = null;
    target.tvDrawbackCause = null;
    target.tvDrawbackMoney = null;
    target.tvApplyTime = null;
    target.tvDrawbackOrder = null;
    target.tvProblemDesc = null;
    target.tvUplaodTip = null;
    target.rvPicture = null;
    target.llDescLayout = null;
    target.gl_complete = null;
    target.tv_complete_money = null;
    target.ll_question_desc = null;

    // The anonymous listeners capture target, so detaching them releases that last reference from
    // the views back to the activity.
    repealApplyView.setOnClickListener(null);
    repealApplyView = null;
    modifyApplyView.setOnClickListener(null);
    modifyApplyView = null;
    agreeDrawbackView.setOnClickListener(null);
    agreeDrawbackView = null;
  }
}
