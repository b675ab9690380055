/*
 * Binds the views of an order detail screen to fields of an OrderDetailActivity and routes their
 * clicks to its handlers. The constructor looks up each view by id under the given root and stores
 * it in the activity. For 22 clickable views it also keeps a private reference and attaches a
 * debouncing listener that calls either onViewClicked or onViewClicked2. unbind reverses this
 * once: it nulls the activity's view fields, detaches every listener and drops its own references.
 * A second call throws.
 */
package com.cysalio.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.ShapeView;

/**
 * Pairs one activity with its bound views. Each clickable view is kept twice, once in the activity
 * and once in a private field here, so that unbind can still reach it after the activity's copy is
 * cleared.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Being null is what marks the binding as
   * already cleared.
   */
  private OrderDetailActivity target;

  /**
   * The private view fields hold the raw View found for each clickable id. Several of the
   * activity's fields hold the same object cast to TextView or ImageView. These private fields
   * exist only so that unbind can remove listeners.
   */
  private View bnUseZfbView;

  private View bnUseWxView;

  private View bnCopyView;

  private View bnDeleteOrderView;

  private View bnCancelOrderView;

  private View bnBuyAgainView;

  private View bnLogisticView;

  private View bnReceiveView;

  private View bnPayView;

  private View bnRefundView;

  private View bnSendGoodsView;

  private View bnCloseOrderView;

  private View bnModifyPriceView;

  private View bnCheckIncomeView;

  private View bnModifyExpNoView;

  private View bnDealRefundView;

  private View ivSellerIconView;

  private View tvSellerNickView;

  private View bnContactView;

  private View bnRemindView;

  private View logisticFrameView;

  private View bnCopyAddrView;

  /**
   * Must run on the main thread, because it sets listeners on live views. Every id below must
   * exist under source: each required lookup fails at once when a view is missing, and its quoted
   * description names the field and method in that error.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so that the same object goes into the activity field and the
    // private field and gets the listener.
    View view;
    // Looks up and casts in one step. A view of the wrong type therefore fails here at bind time
    // rather than at first use in the activity.
    target.vBackground = Utils.findRequiredViewAsType(source, R.id.v_background, "field 'vBackground'", ShapeView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'tvLocate'", TextView.class);
    // Clickable views follow a fixed three-step pattern: assign to the activity, keep a private
    // copy, attach a listener. Leaving out the private copy would leave unbind without a handle to
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.bn_use_zfb, "field 'bnUseZfb' and method 'onViewClicked'");
    target.bnUseZfb = view;
    bnUseZfbView = view;
    // The debouncing listener suppresses a rapid repeat click, so a quick double tap on one of
    // these buttons does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed on, so one handler serves many buttons and must tell
        // them apart from the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_use_wx, "field 'bnUseWx' and method 'onViewClicked'");
    target.bnUseWx = view;
    bnUseWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the list container is bound here. Its adapter and contents are not set in this class.
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
    target.tvGoodsPostage = Utils.findRequiredViewAsType(source, R.id.tv_goods_postage, "field 'tvGoodsPostage'", TextView.class);
    target.tvGoodsCoupon = Utils.findRequiredViewAsType(source, R.id.tv_goods_coupon, "field 'tvGoodsCoupon'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    // A button between text fields that uses the first handler. The order of lookups has no effect
    // on the result, since each lookup is independent.
    view = Utils.findRequiredView(source, R.id.bn_copy, "field 'bnCopy' and method 'onViewClicked'");
    target.bnCopy = view;
    bnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // Delete, cancel, buy-again, logistic, receive and pay actions all share onViewClicked. Adding
    // another action to that handler means adding a block like this one and a matching pair of
    // lines in unbind.
    view = Utils.findRequiredView(source, R.id.bn_delete_order, "field 'bnDeleteOrder' and method 'onViewClicked'");
    target.bnDeleteOrder = view;
    bnDeleteOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_cancel_order, "field 'bnCancelOrder' and method 'onViewClicked'");
    target.bnCancelOrder = view;
    bnCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_buy_again, "field 'bnBuyAgain' and method 'onViewClicked'");
    target.bnBuyAgain = view;
    bnBuyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_logistic, "field 'bnLogistic' and method 'onViewClicked'");
    target.bnLogistic = view;
    bnLogisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_receive, "field 'bnReceive' and method 'onViewClicked'");
    target.bnReceive = view;
    bnReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_pay, "field 'bnPay' and method 'onViewClicked'");
    target.bnPay = view;
    bnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These frames are fetched as plain View with no cast, so any view type in the layout is
    // accepted for them. They get no listener.
    target.timerFrame = Utils.findRequiredView(source, R.id.timer_frame, "field 'timerFrame'");
    target.priceFrame = Utils.findRequiredView(source, R.id.price_frame, "field 'priceFrame'");
    target.payFrame = Utils.findRequiredView(source, R.id.pay_frame, "field 'payFrame'");
    target.payTypeFrame = Utils.findRequiredView(source, R.id.pay_type_frame, "field 'payTypeFrame'");
    target.cancelFrame = Utils.findRequiredView(source, R.id.cancel_frame, "field 'cancelFrame'");
    target.tvExpreeType = Utils.findRequiredViewAsType(source, R.id.tv_expree_type, "field 'tvExpreeType'", TextView.class);
    target.labelReason = Utils.findRequiredViewAsType(source, R.id.label_reason, "field 'labelReason'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // From here the clickable views are cast to TextView for the activity and routed to
    // onViewClicked2. The description string names onViewClicked2 so that a lookup failure points
    // at the right handler.
    view = Utils.findRequiredView(source, R.id.bn_refund, "field 'bnRefund' and method 'onViewClicked2'");
    target.bnRefund = Utils.castView(view, R.id.bn_refund, "field 'bnRefund'", TextView.class);
    bnRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // Send-goods, close-order, modify-price and check-income follow the same cast-then-listen
    // pattern. A layout change that makes any of them a non-TextView fails in castView at bind
    // time.
    view = Utils.findRequiredView(source, R.id.bn_send_goods, "field 'bnSendGoods' and method 'onViewClicked2'");
    target.bnSendGoods = Utils.castView(view, R.id.bn_send_goods, "field 'bnSendGoods'", TextView.class);
    bnSendGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_close_order, "field 'bnCloseOrder' and method 'onViewClicked2'");
    target.bnCloseOrder = Utils.castView(view, R.id.bn_close_order, "field 'bnCloseOrder'", TextView.class);
    bnCloseOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_modify_price, "field 'bnModifyPrice' and method 'onViewClicked2'");
    target.bnModifyPrice = Utils.castView(view, R.id.bn_modify_price, "field 'bnModifyPrice'", TextView.class);
    bnModifyPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_check_income, "field 'bnCheckIncome' and method 'onViewClicked2'");
    target.bnCheckIncome = Utils.castView(view, R.id.bn_check_income, "field 'bnCheckIncome'", TextView.class);
    bnCheckIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // Bound as LinearLayout, so the activity may rely on LinearLayout methods for it. It has no
    // click handling here.
    target.buttonFrame = Utils.findRequiredViewAsType(source, R.id.button_frame, "field 'buttonFrame'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bn_modify_exp_no, "field 'bnModifyExpNo' and method 'onViewClicked2'");
    target.bnModifyExpNo = Utils.castView(view, R.id.bn_modify_exp_no, "field 'bnModifyExpNo'", TextView.class);
    bnModifyExpNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    target.sellerDoneFrame = Utils.findRequiredView(source, R.id.seller_done_frame, "field 'sellerDoneFrame'");
    // The layout id is bn_deal_refund, but the activity field is bnApplyRefund and the private
    // field is bnDealRefundView. Searching by one of these names will not find the others.
    view = Utils.findRequiredView(source, R.id.bn_deal_refund, "field 'bnApplyRefund' and method 'onViewClicked2'");
    target.bnApplyRefund = Utils.castView(view, R.id.bn_deal_refund, "field 'bnApplyRefund'", TextView.class);
    bnDealRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // The seller's icon and nickname are clickable too, both routed to onViewClicked2. The icon is
    // the only view cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_seller_icon, "field 'ivSellerIcon' and method 'onViewClicked2'");
    target.ivSellerIcon = Utils.castView(view, R.id.iv_seller_icon, "field 'ivSellerIcon'", ImageView.class);
    ivSellerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seller_nick, "field 'tvSellerNick' and method 'onViewClicked2'");
    target.tvSellerNick = Utils.castView(view, R.id.tv_seller_nick, "field 'tvSellerNick'", TextView.class);
    tvSellerNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // Contact and remind are cast to TextView like the onViewClicked2 group but call
    // onViewClicked. Which handler runs is chosen per view, not by type.
    view = Utils.findRequiredView(source, R.id.bn_contact, "field 'bnContact' and method 'onViewClicked'");
    target.bnContact = Utils.castView(view, R.id.bn_contact, "field 'bnContact'", TextView.class);
    bnContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same handler and cast as bnContact. In the activity both are TextView fields, and both go
    // through onViewClicked when tapped.
    view = Utils.findRequiredView(source, R.id.bn_remind, "field 'bnRemind' and method 'onViewClicked'");
    target.bnRemind = Utils.castView(view, R.id.bn_remind, "field 'bnRemind'", TextView.class);
    bnRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Several plain text fields follow. They are looked up and cast, with no listener and no
    // private copy, so unbind only nulls them.
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tvRealPay'", TextView.class);
    target.tvLogistic = Utils.findRequiredViewAsType(source, R.id.tv_logistic, "field 'tvLogistic'", TextView.class);
    target.tvLogisticDate = Utils.findRequiredViewAsType(source, R.id.tv_logistic_date, "field 'tvLogisticDate'", TextView.class);
    target.tvRealPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_amount, "field 'tvRealPayAmount'", TextView.class);
    target.tvConfirmTips = Utils.findRequiredViewAsType(source, R.id.tv_confirm_tips, "field 'tvConfirmTips'", TextView.class);
    // A whole container is clickable here, not just a button. Taps anywhere inside it that child
    // views do not consume reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.logistic_frame, "field 'logisticFrame' and method 'onViewClicked'");
    target.logisticFrame = view;
    logisticFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View without a cast, unlike the copy-style buttons in the onViewClicked2
    // group.
    view = Utils.findRequiredView(source, R.id.bn_copy_addr, "field 'bnCopyAddr' and method 'onViewClicked'");
    target.bnCopyAddr = view;
    bnCopyAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last lookup, with no listener. A view added after this line with a listener also needs
    // its own private field and an unbind step.
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
  }

  /**
   * Must run at most once per binding. Subclasses that override it must call this version, as the
   * annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is set
    // to null.
    OrderDetailActivity target = this.target;
    // A second unbind, or one after a failed clear, throws here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before the field clearing means that any re-entry during the clearing also hits the
    // check above.
    this.target = null;

    // Drops the activity's references to its views. Activity code that reads any of these fields
    // after unbind gets null, so handlers running later must not assume they are set.
    target.vBackground = null;
    target.tvStatus = null;
    target.tvTimer = null;
    target.tvPayPrice = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvLocate = null;
    target.bnUseZfb = null;
    target.bnUseWx = null;
    target.rvGoods = null;
    target.tvGoodsAmount = null;
    target.tvGoodsPostage = null;
    target.tvGoodsCoupon = null;
    target.tvOrderCode = null;
    target.bnCopy = null;
    target.tvOrderTime = null;
    target.tvAmount = null;
    target.bnDeleteOrder = null;
    target.bnCancelOrder = null;
    target.bnBuyAgain = null;
    target.bnLogistic = null;
    target.bnReceive = null;
    target.bnPay = null;
    target.timerFrame = null;
    target.priceFrame = null;
    target.payFrame = null;
    target.payTypeFrame = null;
    target.cancelFrame = null;
    target.tvExpreeType = null;
    target.labelReason = null;
    target.tvReason = null;
    target.tvPayType = null;
    target.tvPayTime = null;
    target.bnRefund = null;
    target.bnSendGoods = null;
    target.bnCloseOrder = null;
    target.bnModifyPrice = null;
    target.bnCheckIncome = null;
    target.buttonFrame = null;
    target.bnModifyExpNo = null;
    target.sellerDoneFrame = null;
    target.bnApplyRefund = null;
    target.ivSellerIcon = null;
    target.tvSellerNick = null;
    target.bnContact = null;
    target.bnRemind = null;
    target.tvRealPay = null;
    target.tvLogistic = null;
    target.tvLogisticDate = null;
    target.tvRealPayAmount = null;
    target.tvConfirmTips = null;
    target.logisticFrame = null;
    target.bnCopyAddr = null;
    target.tvCouponName = null;

    // Each listener captures the activity, so leaving it on a view would keep the activity
    // reachable through that view. The private copies are used because the activity's fields are
    // already null at this point.
    bnUseZfbView.setOnClickListener(null);
    bnUseZfbView = null;
    bnUseWxView.setOnClickListener(null);
    bnUseWxView = null;
    bnCopyView.setOnClickListener(null);
    bnCopyView = null;
    bnDeleteOrderView.setOnClickListener(null);
    bnDeleteOrderView = null;
    bnCancelOrderView.setOnClickListener(null);
    bnCancelOrderView = null;
    bnBuyAgainView.setOnClickListener(null);
    bnBuyAgainView = null;
    bnLogisticView.setOnClickListener(null);
    bnLogisticView = null;
    bnReceiveView.setOnClickListener(null);
    bnReceiveView = null;
    bnPayView.setOnClickListener(null);
    bnPayView = null;
    // Views cast to TextView or ImageView in the activity are detached through their raw View
    // copy. The result is the same, because the cast did not change the object.
    bnRefundView.setOnClickListener(null);
    bnRefundView = null;
    bnSendGoodsView.setOnClickListener(null);
    bnSendGoodsView = null;
    bnCloseOrderView.setOnClickListener(null);
    bnCloseOrderView = null;
    bnModifyPriceView.setOnClickListener(null);
    bnModifyPriceView = null;
    bnCheckIncomeView.setOnClickListener(null);
    bnCheckIncomeView = null;
    bnModifyExpNoView.setOnClickListener(null);
    bnModifyExpNoView = null;
    // Pairs with the bn_deal_refund lookup. The private field name follows the id, not the
    // activity field bnApplyRefund.
    bnDealRefundView.setOnClickListener(null);
    bnDealRefundView = null;
    ivSellerIconView.setOnClickListener(null);
    ivSellerIconView = null;
    tvSellerNickView.setOnClickListener(null);
    tvSellerNickView = null;
    bnContactView.setOnClickListener(null);
    bnContactView = null;
    bnRemindView.setOnClickListener(null);
    bnRemindView = null;
    // The clickable container is detached just like the buttons. Skipping it would keep the
    // activity reachable through that frame.
    logisticFrameView.setOnClickListener(null);
    logisticFrameView = null;
    // The last of the 22 detach-and-clear pairs, one for each clickable view bound in the
    // constructor.
    bnCopyAddrView.setOnClickListener(null);
    bnCopyAddrView = null;
  }
}
