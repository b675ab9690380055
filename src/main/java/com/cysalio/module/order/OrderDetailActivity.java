/*
 * Shows one shop order's details to either its buyer or its seller, and runs the actions allowed
 * at each order status. Callers start it through startAsBuyer or startAsSeller, which pass the
 * order and a role flag. initData renders that order at once; loadDetail then fetches the full
 * record, copies its non-null fields into the shared orderInfo, and renders again. Once goods are
 * present, refreshView rebuilds the visible views, the countdown and the amounts from orderInfo's
 * status and the role, so every action that changes the order either re-renders, reloads or
 * finishes the page. Finished changes are posted on EventBus as event 1011, and payment results or
 * push messages arriving there can close or reload the page.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.cysalio.bean.ExpressBill;
import com.cysalio.bean.Goods;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.account.PayEntity;
import com.cysalio.bean.mall.AddCartBean;
import com.cysalio.bean.myinfo.User;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.order.OrderPaySuccussInfo;
import com.cysalio.bean.order.OrderStatus;
import com.cysalio.bean.order.OrderWrap;
import com.cysalio.im.Tcallback;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.kefu.KefuLauncher;
import com.cysalio.module.message.ChatActivity;
import com.cysalio.module.pay.WebPayAgent;
import com.cysalio.module.shopMall.OrderPaySuccessActivity;
import com.cysalio.module.shopMall.ShopCarActivity;
import com.cysalio.module.shopMall.ShopHomepageActivity;
import com.cysalio.module.wallet.WalletActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.FormatUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.TransitionTime;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.ShapeView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.timer_frame)
    View timerFrame;
    @BindView(R.id.seller_done_frame)
    View sellerDoneFrame;
    @BindView(R.id.pay_frame)
    View payFrame;
    @BindView(R.id.price_frame)
    View priceFrame;
    @BindView(R.id.cancel_frame)
    View cancelFrame;

    @BindView(R.id.v_background)
    ShapeView vBackground;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_seller_nick)
    TextView tvSellerNick;
    @BindView(R.id.iv_seller_icon)
    ImageView ivSellerIcon;
    @BindView(R.id.tv_locate)
    TextView tvLocate;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @BindView(R.id.tv_goods_coupon)
    TextView tvGoodsCoupon;
    @BindView(R.id.tv_goods_postage)
    TextView tvGoodsPostage;
    @BindView(R.id.tv_real_pay_amount)
    TextView tvRealPayAmount;

    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;

    @BindView(R.id.pay_type_frame)
    View payTypeFrame;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.bn_use_zfb)
    View bnUseZfb;
    @BindView(R.id.bn_use_wx)
    View bnUseWx;

    @BindView(R.id.logistic_frame)
    View logisticFrame;
    @BindView(R.id.tv_logistic)
    TextView tvLogistic;
    @BindView(R.id.tv_logistic_date)
    TextView tvLogisticDate;

    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.label_reason)
    TextView labelReason;
    @BindView(R.id.tv_confirm_tips)
    TextView tvConfirmTips;//只有卖家有的交易信息提示
    @BindView(R.id.tv_expree_type)
    TextView tvExpreeType;

    @BindView(R.id.bn_check_income)
    TextView bnCheckIncome;
    @BindView(R.id.bn_deal_refund)
    TextView bnApplyRefund;
    @BindView(R.id.bn_buy_again)
    View bnBuyAgain;
    @BindView(R.id.bn_copy_addr)
    View bnCopyAddr;
    @BindView(R.id.bn_copy)
    View bnCopy;
    @BindView(R.id.bn_logistic)
    View bnLogistic;
    @BindView(R.id.bn_modify_price)
    TextView bnModifyPrice;
    @BindView(R.id.bn_close_order)
    TextView bnCloseOrder;
    @BindView(R.id.bn_modify_exp_no)
    TextView bnModifyExpNo;
    @BindView(R.id.bn_cancel_order)
    View bnCancelOrder;
    @BindView(R.id.bn_pay)
    View bnPay;
    @BindView(R.id.bn_contact)
    TextView bnContact;
    @BindView(R.id.bn_receive)
    View bnReceive;
    @BindView(R.id.bn_remind)
    TextView bnRemind;
    @BindView(R.id.bn_refund)
    TextView bnRefund;
    @BindView(R.id.bn_send_goods)
    TextView bnSendGoods;
    @BindView(R.id.bn_delete_order)
    View bnDeleteOrder;
    @BindView(R.id.button_frame)
    LinearLayout buttonFrame;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;

    /**
     * Header gradients, picked by the contentIndex that refreshView sets for each status. Each
     * entry holds two comma-separated colours handed to setGradientColors. For example, Done sets
     * contentIndex 3, which selects "#32DA9C,#14C785"; Canceled and Invalid use index 4, the grey
     * pair.
     */
    private String[] statusColors = {
            "#FF6359,#FF4035",
            "#59C8FF,#35A7FF",
            "#59C8FF,#35A7FF",
            "#32DA9C,#14C785",
            "#B5B5BC,#9D9DA3"
    };
    private String[] statusTexts = {
            "等待付款",
            "等待发货",
            "等待收货",
            "已完成",
            "已取消"
    };
    /**
     * Selected payment button: 0 is bnUseZfb and 1 is bnUseWx, the two positions of the array in
     * selectPayType. It starts at 0. bn_pay sends 1 to requestPay for index 1 and 2 for any other
     * index.
     */
    private int payTypeIndex;
    /**
     * Opens the page in the buyer role; "type" 1 is also the default that initData uses when the
     * extra is absent.
     */
    public static void startAsBuyer(Context context, OrderInfo orderInfo){
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("data", orderInfo).putExtra("type", 1);
        context.startActivity(intent);
    }
    /**
     * Opens the page in the seller role with "type" 0; every role check below compares role
     * against 1.
     */
    public static void startAsSeller(Context context, OrderInfo orderInfo){
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("data", orderInfo).putExtra("type", 0);
        context.startActivity(intent);
    }
    /**
     * These constants hold the same values as the "type" extras, but isBuyer compares role with
     * the literal 1.
     */
    final int sellerRole = 0;
    final int buyerRole = 1;

    /**
     * The countdown running at the moment. refreshView and onDestroy cancel it, so that a second
     * render never leaves two timers writing to tvTimer.
     */
    private ExpireTimer expireTimer;
    /**
     * Shared order state. It is filled first from the intent, then overwritten field by field by
     * applyDetail, and changed in place by completeOrder.
     */
    private OrderInfo orderInfo;
    private int role;

    /**
     * Created only in the UnPay branch of refreshView. It is the only object bn_pay uses, and
     * onDestroy unregisters it.
     */
    private WebPayAgent payAgent;

    /**
     * Without an order in the intent the page finishes before anything is bound. Otherwise the
     * intent data is drawn right away so the page is not empty while loadDetail's request is in
     * flight.
     */
    @Override
    protected void initData() {
        setTitle("订单详情");

        role = getIntent().getIntExtra("type", 1);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("data");
        if(orderInfo == null){
            finish();
            ToastUtils.showToast(this, "数据异常");
            return;
        }
        //设置页面基本数据和UI
        refreshView();

        loadDetail();
    }

    /**
     * Buyers and sellers use different endpoints. The buyer response wraps the order inside
     * OrderWrap.order, while the seller response carries the OrderInfo directly; both go through
     * applyDetail.
     */
    private void loadDetail(){
        if(isBuyer()){
            getApi().getOrderDetails(orderInfo.orderNo).enqueue(new Tcallback() {
                @Override
                public void onCallback(Object o, int resultCode) {
                    handleResponse((BaseEntity<OrderWrap>) o, resultCode);
                }
                public void handleResponse(BaseEntity<OrderWrap> response, int resultCode){
                    // A positive resultCode means success. On failure the code arrives negated, so
                    // a server code of 3000 comes in as -3000 and closes the page. Any other
                    // failure keeps the current data on screen.
                    if(resultCode > 0){
                        applyDetail(response.data.order);
                    }else{
                        if(-resultCode == 3000){
                            finish();
                        }
                    }
                }
            });
        }else{
            getApi().getSellerOrderDetails(orderInfo.orderNo).enqueue(new Tcallback() {
                @Override
                public void onCallback(Object o, int resultCode) {
                    handleResponse((BaseEntity<OrderInfo>) o, resultCode);
                }
                public void handleResponse(BaseEntity<OrderInfo> response, int resultCode){
                    if(resultCode > 0){
                        applyDetail(response.data);
                    }else{
                        if(-resultCode == 3000){
                            finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Merges the fresh detail into orderInfo rather than replacing it. Fields that are null in the
     * response keep their earlier values. After the merge, the status views and the counterpart
     * info are redrawn. refreshView also runs when detail is null, so the page reflects the
     * current orderInfo either way.
     */
    private void applyDetail(OrderInfo detail){
        if(detail != null){
            // 把新数据中非空的字段拷贝到当前订单
            Class<? extends OrderInfo> infoClz = detail.getClass();
            // Only fields declared on detail's runtime class are visited, not inherited ones.
            // Primitive fields come back boxed and never null, so they are always copied, zeros
            // included; only reference fields can be skipped.
            for(Field field : infoClz.getDeclaredFields()){
                field.setAccessible(true);
                try {
                    Object o = field.get(detail);
                    if(o != null){
                        field.set(orderInfo, o);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        refreshView();
        bindSellerInfo();
    }
    /**
     * True only for role 1. Any other value, including the seller's 0, counts as the seller view.
     */
    boolean isBuyer(){
        return role == 1;
    }
    /**
     * A sellerId of 0 marks a platform-sold order. Such orders get "buy again" and coupon lines,
     * and no remind or refund buttons for the buyer.
     */
    boolean isSelfOperated(){
        return orderInfo.sellerId == 0;
    }
    /**
     * Hides everything first, then shows only what the current status and role need, because this
     * runs again after reloads and after receipt confirmation. Without the reset, buttons from the
     * previous status would stay visible. contentIndex stays 0 for any status the switch does not
     * list.
     */
    private void refreshView() {
        //分为不同的订单状态，显示不同的内容
        OrderStatus status = orderInfo.getOrderStatus();
        // Intent data may lack goods. In that case nothing is drawn until applyDetail supplies a
        // goods list.
        if(orderInfo.goodsList == null){ return; }
        hideView(
                timerFrame, sellerDoneFrame, payFrame,
                priceFrame, payFrame, bnCopyAddr,
                bnApplyRefund, payTypeFrame, logisticFrame
        );
        // Every child of the bottom button bar is hidden, so each case below must re-show the
        // buttons it wants.
        for(int i = 0; i < buttonFrame.getChildCount(); i++){
            hideView(buttonFrame.getChildAt(i));
        }
        if(!isBuyer()){
            showView(bnCopyAddr);
        }
        // Reselects the button matching the stored payment method, so the buyer's choice starts
        // from what the order already records.
        selectPayType(orderInfo.isPayByWx() ? 1 : 0);

        int contentIndex = 0;
        // Any countdown from a previous render is stopped before a branch below may start a new
        // one.
        if(expireTimer != null){
            expireTimer.cancel();
        }
        tvRealPay.setText(isBuyer() ? "实付款" : "实收款");
        switch (status){
            case Invalid:
            case Canceled:
                contentIndex = 4;
                showView(
                        labelReason, tvReason, bnDeleteOrder,
                        cancelFrame);
                tvRealPay.setText(isBuyer() ? "应付款" : "预计收款");
                // Reordering is offered only to buyers of platform-sold orders (sellerId 0).
                if(isBuyer() && orderInfo.sellerId == 0){
                    //平台商品可以购买
                    showView(bnBuyAgain);
                }
                if(isRefundFinished()){
                    showView(bnApplyRefund);
                    bnApplyRefund.setText("退款完成");
                }
                // A positive cancelReason fills the reason line. A free-text cancelRemark wins;
                // otherwise the text comes from the CancelTips entry for that code.
                if(orderInfo.cancelReason > 0){
                    if(!TextUtils.isEmpty(orderInfo.cancelRemark)){
                        tvReason.setText(orderInfo.cancelRemark);
                    }else{
                        OrderInfo.CancelTips tip = OrderInfo.CancelTips.valueOf(orderInfo.cancelReason);
                        tvReason.setText(tip.tips);
                    }
                }

                break;
            case Done:
                contentIndex = 3;
                showView(payTypeFrame);
                if(isBuyer()){
                    showView(bnDeleteOrder);
                    setViewVisible(bnBuyAgain, isSelfOperated());
                }else{
                    showView(sellerDoneFrame, bnCheckIncome);
                    tvConfirmTips.setText(orderInfo.getConfirmTips());
                }
                break;
            case Delivered:
                contentIndex = 2;
                showView(timerFrame);
                if(orderInfo.confirmReceiveTime != 0){
                    // Server times are multiplied by 1000 to get the milliseconds CountDownTimer
                    // expects, and negatives are clamped to 0. Example: confirmReceiveTime 86400
                    // ahead of serverTime gives 86,400,000 ms. A deadline already past gives 0, so
                    // the timer finishes at once and, with closeOnFinish true, its dialog closes
                    // the page.
                    long expire = orderInfo.confirmReceiveTime - orderInfo.serverTime;
                    expire = Math.max(0, expire * 1000);
                    expireTimer = new ExpireTimer(expire, "订单状态已变更，请刷新页面");
                    expireTimer.setCloseOnFinish(true);
                    expireTimer.start();
                }
                tvPayPrice.setText("超时自动确认收货");
                showView(bnLogistic, payTypeFrame);
                if(isBuyer()){
                    showView(bnReceive, logisticFrame);
                    // With no logistics station yet, a fixed warehouse message is shown, stamped
                    // with the server time formatted in the pattern set just before.
                    if(TextUtils.isEmpty(orderInfo.acceptStation)){
                        FormatUtils.setDatePattern("yyyy-MM-dd HH:mm");
                        tvLogistic.setText("您的订单已进入库房，准备出库");
                        tvLogisticDate.setText(FormatUtils.formatTime(orderInfo.serverTime));
                    }else{
                        tvLogistic.setText(orderInfo.acceptStation);
                        tvLogisticDate.setText(orderInfo.acceptTime);
                    }
                }else{
                    // On the seller side, this case shows only the change-tracking-number button,
                    // and only if the order allows it.
                    setViewVisible(bnModifyExpNo, orderInfo.canModifyExpress());
                }
                break;
            case UnDelivery:
                contentIndex = 1;
                showView(payTypeFrame);
                // expire stays 0 unless a delivery deadline is known, and it is not clamped here.
                // Its sign decides between the live countdown and the overdue text, and it also
                // gates the buyer's refund button below.
                long expire = 0;
                // The delivery countdown appears for sellers and for buyers of third-party orders,
                // not for buyers of platform-sold orders.
                if(!isBuyer() || !isSelfOperated()){
                    showView(timerFrame);
                    if(orderInfo.deliveryExpireTime != 0){
                        expire = orderInfo.deliveryExpireTime - orderInfo.serverTime;
                        expire = expire * 1000;
                        // A future deadline runs a timer whose dialog reloads the page on confirm,
                        // since closeOnFinish is false. A deadline already reached shows the fixed
                        // overdue text instead.
                        if(expire > 0){
                            tvPayPrice.setText("超时未发货，买家可申请退款");
                            expireTimer = new ExpireTimer(expire, "订单状态已变更，请刷新页面");
                            expireTimer.setCloseOnFinish(false);
                            expireTimer.start();
                        }else{
                            tvTimer.setText("已超过36小时未发货");
                            tvPayPrice.setText("买家可申请退款");
                        }
                    }

                }
                if(isBuyer()){
                    setViewVisible(bnBuyAgain, isSelfOperated());
                    //普通买家显示提醒发货
                    setViewVisible(bnRemind, !isSelfOperated());
                    bnRemind.setActivated(orderInfo.isRemindAvailable());
                    // A buyer of a third-party order can ask for a refund only once expire is zero
                    // or less, that is, when the deadline has passed or none is known.
                    setViewVisible(bnApplyRefund, !isSelfOperated() && expire <= 0);
                    bnApplyRefund.setText(orderInfo.isRefundDealing() ? "退款中" : "申请退款");
                }else{
                    // A seller facing a buyer's refund request sees only the handle-refund button;
                    // otherwise they see the direct-refund and ship buttons.
                    setViewVisible(bnApplyRefund, orderInfo.isBuyerApplyRefund());
                    setViewVisible(bnRefund, !orderInfo.isBuyerApplyRefund());
                    setViewVisible(bnSendGoods, !orderInfo.isBuyerApplyRefund());
                    bnApplyRefund.setText("处理退款");
                }

                break;
            case UnPay:
                contentIndex = 0;
                showView(timerFrame, priceFrame);
                if(isBuyer()){
                    showView(payFrame, bnCancelOrder, bnPay);
                    tvPayPrice.setText(String.format("需付款：¥%.2f", orderInfo.realRmb));
                    tvRealPay.setText("应付款");
                }else{
                    showView(bnModifyPrice, bnCloseOrder);
                    tvPayPrice.setText("超时未付款，交易自动关闭");
                    tvRealPay.setText("预计收款");
                }
                //等待付款，显示倒计时和状态
                if(orderInfo.payExpireTime != 0){
                    // Same seconds-to-milliseconds conversion and clamping as the delivery case.
                    // closeOnFinish is left at its default false here, so the timeout dialog
                    // reloads the detail rather than closing the page.
                    expire = orderInfo.payExpireTime - orderInfo.serverTime;
                    expire = expire * 1000;
                    expire = Math.max(0, expire);
                    expireTimer = new ExpireTimer(expire, "订单已超时，请返回重试");
                    expireTimer.start();
                }
                // Each render of an unpaid order creates the agent that bn_pay later uses; the
                // bn_pay handler relies on this, since bnPay is only shown in this branch.
                payAgent = new WebPayAgent(this, true);
                break;
            default:
                break;

        }
        tvStatus.setText(status.getDesc());
        // Colours come from contentIndex, while the status text comes from the enum's own
        // description.
        vBackground.setGradientColors(statusColors[contentIndex], true);
        // The adapter is built only once, on the first render that has goods; later renders leave
        // the goods list as it is.
        if(rvGoods.getAdapter() == null){
            GoodsAdapter goodsAdapter = new GoodsAdapter(this);
            goodsAdapter.setSelectedFlag(true);
            goodsAdapter.addData(orderInfo.goodsList);
            rvGoods.setAdapter(goodsAdapter);
        }

        //更新订单信息
        FormatUtils.setDatePattern("yyyy-MM-dd HH:mm");
        tvOrderCode.setText(orderInfo.orderNo);
        // formatTime uses the pattern set on FormatUtils just above, so the pattern must be set
        // before these calls.
        tvOrderTime.setText(FormatUtils.formatTime(orderInfo.createTime));
        tvPayTime.setText(FormatUtils.formatTime(orderInfo.payTime));
        tvPayType.setText(orderInfo.isPayByWx() ? "微信支付" : "支付宝支付");
        tvAmount.setText(getString(R.string.b9, orderInfo.realRmb));
        // Buyers see the goods total and sellers see the order total, both through the same format
        // string.
        tvGoodsAmount.setText(getString(R.string.ey, isBuyer() ? orderInfo.goodsTotalFee : orderInfo.orderTotalFee));
        tvGoodsPostage.setText(getString(R.string.ey, orderInfo.postageRmb));
        tvRealPayAmount.setText(getString(R.string.ey, orderInfo.realRmb));
        // Coupon lines are shown only to buyers of platform-sold orders. A positive discount gets
        // a leading "-": a couponDisRmb of 5 becomes "-" followed by the formatted 5, while 0 gets
        // no sign.
        if(!isBuyer()) {
            setViewVisible(tvCouponName, false);
            setViewVisible(tvGoodsCoupon, false);
        }else if(isSelfOperated()){
            //自营商品的优惠券等信息
            String flag = orderInfo.couponDisRmb > 0 ? "-" : "";
            tvGoodsCoupon.setText(flag + getString(R.string.ey, orderInfo.couponDisRmb));
        }else{
            setViewVisible(tvCouponName, false);
            setViewVisible(tvGoodsCoupon, false);
        }
    }

    /**
     * A finished refund means a Canceled status with cancelReason 5. For the seller, the
     * orderStatus field must also be 0.
     */
    private boolean isRefundFinished(){
        return orderInfo.getOrderStatus() == OrderStatus.Canceled &&
                (
                (isBuyer() && orderInfo.cancelReason == 5) ||
                !isBuyer() && orderInfo.orderStatus == 0 && orderInfo.cancelReason == 5
                );
    }
    /**
     * Fills the address block and the counterpart's identity. Buyers see the shop's icon and name;
     * sellers see the buyer's avatar and nickname.
     */
    private void bindSellerInfo(){
        tvPhone.setText(orderInfo.phone);
        tvLocate.setText(orderInfo.addr);
        tvName.setText(orderInfo.toName);
        // When both sellerId and buyer are 0, the app icon and a customer-service label replace
        // the counterpart. bn_contact checks the same condition to open customer service instead
        // of chat.
        if(orderInfo.sellerId == 0 && orderInfo.buyer == 0){
            //显示系统头像和客服
            ivSellerIcon.setImageResource(R.drawable.ic_launcher);
            bnContact.setText("联系客服");
        }else {
            ImageUtil.loadInto(this, isBuyer() ? orderInfo.shopIcon : orderInfo.buyerAvatar, ivSellerIcon);
            bnContact.setText(isBuyer() ? "联系卖家" : "联系买家");
        }
        tvSellerNick.setText(isBuyer() ? orderInfo.shopName : orderInfo.buyerNick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bq;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(expireTimer != null){
            expireTimer.cancel();
        }
        if(payAgent != null){
            payAgent.unRegister();
        }
    }

    /**
     * Counts down in one-second ticks, writing the formatted remaining time to tvTimer. When it
     * ends it raises the order-changed dialog, which either closes the page or reloads it
     * depending on closeOnFinish.
     */
    private class ExpireTimer extends CountDownTimer{

        private String message;
        private boolean closeOnFinish;
        public ExpireTimer(long millisInFuture, String msg) {
            super(millisInFuture, 1000);
            message = msg;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished is the remaining time in milliseconds, as CountDownTimer reports
            // it.
            tvTimer.setText(TransitionTime.caculateOrderTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            showOrderChangedDialog(closeOnFinish, message);
        }
        public void setCloseOnFinish(boolean closeWhenFinish){
            closeOnFinish = closeWhenFinish;
        }

    }

    /**
     * Blocking dialog with a single confirm button. If close is true, confirming finishes the
     * page; otherwise it calls loadDetail.
     */
    private void showOrderChangedDialog(boolean close, String message){
        // The "MK" tag lets only one such dialog exist at a time, for example when a timer end and
        // a push message arrive together.
        if(getSupportFragmentManager().findFragmentByTag("MK") != null){ return; }
        // A null message, as onActivityResult passes for request 1005, falls back to the generic
        // "order changed" text.
        if(message == null){
            message = "订单信息已变更，请刷新页面";
        }
        MessageDialog dialog = MessageDialog.create();
        // Not cancelable, so the only way out is the right button and its finish-or-reload action.
        dialog.setCancelable(false);
        dialog.setMessage(message).setGravity(Gravity.CENTER).setHideLeft(true)
                .setRightClickListener(v -> {
                    //根据不同的状态，刷新页面，或是finish自己
                    if(close){
                        finish();
                    }else{
                        loadDetail();
                    }
                });
        // showAllowingLoss lets the dialog be shown even when the timer fires after the activity
        // state has been saved.
        dialog.showAllowingLoss(getSupportFragmentManager(), "MK");
    }
    @OnClick({
            R.id.bn_buy_again,R.id.bn_cancel_order,
            R.id.bn_contact,R.id.bn_copy,R.id.bn_copy_addr,
            R.id.bn_delete_order,R.id.bn_logistic, R.id.bn_pay,
            R.id.logistic_frame,R.id.bn_use_wx,R.id.bn_use_zfb,
            R.id.bn_receive, R.id.bn_remind
    })
    public void onViewClicked(View view) {
        // Buyer actions plus the shared copy, contact and logistics buttons; seller actions are
        // handled in onViewClicked2.
        switch (view.getId()) {
            case R.id.bn_buy_again:
                buyAgain();
                break;
            case R.id.bn_cancel_order:
                // Cancels an unpaid order after confirmation. On success it shows a toast, posts
                // event 1011 through the main-thread executor so list pages can refresh, and
                // finishes. On failure the loading indicator is dismissed and the page stays.
                MessageDialog.create().setTitle("你确定要取消订单吗")
                        .setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingProgress();
                                getApi().cancelOrder(orderInfo.orderNo).enqueue(new Tcallback(OrderDetailActivity.this) {
                                    @Override
                                    public void onCallback(Object o, int resultCode) {
                                        handleResponse((BaseEntity<String>) o, resultCode);
                                    }
                                    public void handleResponse(BaseEntity<String> response, int resultCode){
                                        dismissLoadingProgress();
                                        if(resultCode > 0){
                                            ToastUtils.showToast(OrderDetailActivity.this, "订单已取消");
                                            AppExecutors.mainThread().execute(()->notifyChanged());
                                            finish();
                                        }
                                    }
                                    private void notifyChanged(){
                                        EventBus.getDefault().post(MsgEvent.obtain(1011));
                                    }
                                });
                            }
                        }).showAllowingLoss(getSupportFragmentManager(), null);
                break;
            case R.id.bn_contact:
                // Orders with both sellerId and buyer at 0 go to customer service. Any other order
                // opens a chat with the counterpart, passing the order along.
                if(orderInfo.sellerId == 0 && orderInfo.buyer == 0){
                    //客服
                    KefuLauncher launcher = KefuLauncher.create(this);
                    launcher.start((Bundle) null);
                    return;
                }
                //联系买家或是卖家
                User user;
                if(isBuyer()) {
                    // The chat user is built from the counterpart's numeric id turned into a
                    // string, with their display name and picture.
                    user = new User("" + orderInfo.sellerId, orderInfo.shopName, orderInfo.shopIcon);
                }else{
                    user = new User(""+orderInfo.buyer, orderInfo.buyerNick, orderInfo.buyerAvatar);
                }
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("order", orderInfo).putExtra("user", user));
                break;
            case R.id.bn_copy:
                APPUtils.copyToClipboard(this, tvOrderCode.getText().toString());
                ToastUtils.showToast(this, "订单号已复制");
                break;
            case R.id.bn_copy_addr:
                APPUtils.copyToClipboard(this, orderInfo.addr);
                ToastUtils.showToast(this, "地址已复制");
                break;
            case R.id.bn_delete_order:
                confirmDelete();
                break;
            case R.id.bn_logistic:
            case R.id.logistic_frame:
                // The logistics button and the logistics summary frame both open the tracking page
                // with the order's sendId and sendCode.
                APPUtils.startData(this, LogisterActivity.class,
                        new ExpressBill(orderInfo.sendId, orderInfo.sendCode));
                    break;
            case R.id.bn_pay:
                // Uses payAgent from the UnPay render. payTypeIndex 1 maps to 1 and any other
                // value to 2, with the amount sent as a string.
                payAgent.requestPay(orderInfo.orderNo, payTypeIndex == 1
                        ? 1 : 2, orderInfo.realRmb+"");

                break;
            case R.id.bn_use_wx:
                //选择微信支付
                selectPayType(1);
                break;
            case R.id.bn_use_zfb:
                selectPayType(0);
                break;
            case R.id.bn_receive:
                // Confirming receipt needs an explicit yes in a dialog; gravity 17 is
                // Gravity.CENTER.
                MessageDialog.create().setMessage("是否确认收货").setGravity(17)
                        .setTitle("温馨提示").setRightClickListener(this::onReceiveConfirmed)
                        .show(getSupportFragmentManager(), null);
                break;
            case R.id.bn_remind:
                remind();
                break;
        }
    }
    /**
     * Method-reference adapter so the dialog's click listener can call completeOrder.
     */
    private void onReceiveConfirmed(View view){
        completeOrder();
    }
    @OnClick({
            R.id.bn_modify_exp_no,R.id.bn_refund, R.id.bn_modify_price,
            R.id.bn_send_goods, R.id.bn_check_income, R.id.bn_deal_refund,
            R.id.bn_close_order, R.id.iv_seller_icon, R.id.tv_seller_nick
    })
    public void onViewClicked2(View view) {
        // Seller actions, plus tapping the counterpart's name or icon.
        switch (view.getId()) {
            case R.id.bn_check_income:
                //打开账户页面
                APPUtils.start(this, WalletActivity.class);
                break;
            case R.id.bn_close_order:
                MessageDialog.create().setTitle("温馨提示")
                        .setMessage(getString(R.string.gm))
                        .setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Seller-side close of an unpaid order. Success finishes the page
                                // and broadcasts event 1011 through finishAndRefresh.
                                getApi().cancelSellerOrder(orderInfo.orderNo).enqueue(new Tcallback(){
                                    @Override
                                    public void onCallback(Object o, int resultCode) {
                                        handleResponse((BaseEntity<JSONObject>) o, resultCode);
                                    }
                                    public void handleResponse(BaseEntity<JSONObject> response, int resultCode){
                                        if(resultCode > 0){
                                            finishAndRefresh();
                                        }
                                    }
                                }.acceptNullData(true));
                            }
                        })
                        .show(getSupportFragmentManager(), null);
                break;
            // Request code 1004: a RESULT_OK return makes onActivityResult reload the detail.
            case R.id.bn_modify_price:
                //跳转到修改价格的页面
                startActivityForResult(
                        new Intent(this, ModifyPriceActivity.class).putExtra("data", orderInfo),
                        1004
                        );
                break;
            // Request code 1005 opens the shipping page in modify mode (type 1). A RESULT_OK
            // return shows the order-changed dialog, and confirming it reloads the detail.
            case R.id.bn_modify_exp_no:
                //跳转到发货页面，修改单号
                startActivityForResult(new Intent(this, PostActivity.class)
                                .putExtra("data", orderInfo).putExtra("type", 1),
                        1005);
                break;
            // Picks the refund page by state. A finished refund opens its details with no result
            // expected. A refund in progress, or any seller, opens the details for result 1004.
            // Otherwise the buyer gets the apply form, also for result 1004.
            case R.id.bn_deal_refund:
                if(isRefundFinished()){
                    startActivity(new Intent(this, DrawBackDetailActivity.class)
                            .putExtra("orderNo", orderInfo.orderNo)
                            .putExtra("type", role).putExtra("order", orderInfo));
                    return;
                }
                if(orderInfo.isRefundDealing() || !isBuyer()) {
                    //卖家，或是在买家跟踪中，不显示申请退款的页面
                    startActivityForResult(new Intent(this, DrawBackDetailActivity.class)
                            .putExtra("orderNo", orderInfo.orderNo)
                            .putExtra("type", role).putExtra("order", orderInfo),
                            1004);
                }else{
                    startActivityForResult(
                            new Intent(this, DrawbackApplyActivity.class)
                                    .putExtra("orderNo", orderInfo.orderNo).putExtra("order", orderInfo),
                            1004);
                }
                break;
            case R.id.bn_send_goods:
                startActivityForResult(new Intent(this, PostActivity.class)
                                .putExtra("data", orderInfo).putExtra("type", 0),
                        1005
                        );
                break;
            // Direct refund by the seller, sent only after confirmation, through submitRefund.
            case R.id.bn_refund:
                MessageDialog.create().setMessage(getString(R.string.gn)).setTitle("温馨提示")
                        .setRightClickListener(this::submitRefund)
                        .show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_seller_nick:
            case R.id.iv_seller_icon:
                // Only third-party sellers (sellerId above 0) have a shop page to open; taps on
                // platform-sold orders do nothing.
                if(orderInfo.sellerId > 0){
                    Goods oneOfGoods = orderInfo.goodsList.get(0);
                    ShopHomepageActivity.start(this, ""+orderInfo.sellerId, "");
                }
                break;
        }
    }
    /**
     * On success it shows a toast, broadcasts 1011 and reloads. A server code of 3014, which
     * arrives as -3014, shows the reload dialog instead; other failures do nothing here.
     */
    private void submitRefund(View v){
        getApi().directRefund(orderInfo.orderNo).enqueue(new Tcallback(){

            @Override
            public void onCallback(Object o, int resultCode) {
                handleResponse((BaseEntity<JSONObject>) o, resultCode);
            }
            public void handleResponse(BaseEntity<JSONObject> response, int resultCode){
                if(resultCode > 0){
                    ToastUtils.showToast(null, "退款成功");
                    EventBus.getDefault().post(MsgEvent.obtain(1011));
                    loadDetail();
                }else{
                    if(-resultCode == 3014){

                        showOrderChangedDialog(false, "订单信息已变更，请刷新页面");
                        return;
                    }
                }
            }
        }.acceptNullData(true));
    }
    /**
     * Deletion cannot be undone, so it always goes through this confirmation before cancelOrder
     * runs.
     */
    private void confirmDelete(){
        MessageDialog.create().setTitle("温馨提示")
                .setMessage("确定删除订单，删除后不可恢复")
                .setRightClickListener(this::onDeleteConfirmed)
                .show(getSupportFragmentManager(), null);
    }
    private void onDeleteConfirmed(View view){
        cancelOrder();
    }


    /**
     * Confirms receipt on the server. On success the status is updated locally instead of being
     * refetched, the page is redrawn, and event 1011 is broadcast.
     */
    private void completeOrder(){
        showLoadingProgress();
        getApi().confirmReceipt(orderInfo.orderNo)
        .enqueue(new Tcallback(this) {
            @Override
            public void onCallback(Object o, int resultCode) {
                handleResponse((BaseEntity<JSONObject>) o, resultCode);
            }
            public void handleResponse(BaseEntity<JSONObject> response, int resultCode){
                dismissLoadingProgress();
                // Writing Done's value into status is what lets refreshView take the Done branch
                // without a new request.
                if(resultCode > 0){
                    //刷新订单状态
                    orderInfo.status = OrderStatus.Done.getValue();
                    refreshView();
                    EventBus.getDefault().post(MsgEvent.obtain(1011));
                }
            }
        }.acceptNullData(true));
    }
    /**
     * Despite its name, this deletes the order, through the buyer or seller endpoint depending on
     * role. Success leaves the page through finishAndRefresh.
     */
    private void cancelOrder(){
        //删除订单
        if(isBuyer()) {
            getApi().deleteOrder(orderInfo.orderNo).enqueue(new Tcallback() {
                @Override
                public void onCallback(Object o, int resultCode) {
                    handleResponse((BaseEntity<JSONObject>) o, resultCode);
                }
                public void handleResponse(BaseEntity<JSONObject> response, int resultCode){
                    if(resultCode > 0){
                        finishAndRefresh();
                    }
                }
            }.acceptNullData(true));
        }else{
            getApi().deleteSellerOrder(orderInfo.orderNo).enqueue(new Tcallback() {
                @Override
                public void onCallback(Object o, int resultCode) {
                    handleResponse((BaseEntity<JSONObject>) o, resultCode);
                }
                public void handleResponse(BaseEntity<JSONObject> response, int resultCode){
                    if(resultCode > 0){
                        finishAndRefresh();
                    }
                }
            }.acceptNullData(true));
        }
    }
    /**
     * The 1011 broadcast is queued on the main-thread executor, and the activity finishes right
     * away without waiting for it.
     */
    private void finishAndRefresh(){
        AppExecutors.mainThread().execute(()->postOrderChangedOnMain());
        finish();
    }
    private static void postOrderChangedOnMain(){
        EventBus.getDefault().post(MsgEvent.obtain(1011));
    }

    /**
     * Only RESULT_OK returns matter. Request 1004 (price or refund pages) reloads directly, while
     * request 1005 (shipping pages) asks through the dialog first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == 1004){
                loadDetail();
            }
            if(requestCode == 1005){
                showOrderChangedDialog(false, null);
            }
        }
    }

    /**
     * The old button is deselected before the index changes, so only one of the two buttons is
     * selected. For example, going from 0 to 1 clears bnUseZfb and selects bnUseWx.
     */
    private void selectPayType(int index){
        View[] selectView = {bnUseZfb, bnUseWx};
        selectView[payTypeIndex].setSelected(false);
        payTypeIndex = index;
        selectView[payTypeIndex].setSelected(true);
    }
    /**
     * Payment result event 8005. It is handled only when its PayEntity belongs to this order; the
     * handler then opens the payment-success page and closes this one.
     */
    public void onEventMainThread(MsgEvent event){
        if(event.what == 8005){
            PayEntity entity = (PayEntity) event.obj;
            // orderNo is compared against the event's order, so results for other orders are
            // ignored.
            if(orderInfo != null && orderInfo.orderNo.equals(entity.orderNo)){
                AppExecutors.mainThread().execute(()->postOrderChanged());
                // fromType 0 is labelled as WeChat Pay and any other value as Alipay; the price
                // comes from the local realRmb.
                OrderPaySuccussInfo info = new OrderPaySuccussInfo();
                //将支付类型转为文字显示
                info.fromType = entity.fromType == 0 ? "微信支付" : "支付宝支付";
                info.orderNo = entity.orderNo;
                info.price = "" + orderInfo.realRmb;
                OrderPaySuccessActivity.start(this, info);
                finish();
            }
        }
    }

    private static void postOrderChanged(){
        EventBus.getDefault().post(MsgEvent.obtain(1011));
    }
    /**
     * Reacts to system messages whose button URL points at this order. The "type" and "orderNo"
     * query values decide the action; messages with no URL or for another order are ignored.
     */
    public void onEventMainThread(SingleSystemMessageReq review){
        String url = review.getButtonUrl();
        if(url == null){
            return;
        }
        String status = APPUtils.getValueByName(url, "type");
        String orderNo = APPUtils.getValueByName(url, "orderNo");
        // equals returns false when the URL has no orderNo, so such messages are dropped.
        if(!orderInfo.orderNo.equals(orderNo)) { return; }
        
        // A cancelPay on a seller-detail link closes the page after the dialog is confirmed, and
        // list pages are told through 1011.
        if(url.startsWith("app://sellerOrderDetail") && "cancelPay".equals(status)){
            showOrderChangedDialog(true, "订单已失效，请返回重试");
            EventBus.getDefault().post(MsgEvent.obtain(1011));
        }

        // On buyer-detail links, refundDone shows the reload dialog and cancelPay shows the
        // closing one; both broadcast 1011.
        if(url.startsWith("app://orderDetail")){
            if("refundDone".equals(status)){
                showOrderChangedDialog(false, null);
                EventBus.getDefault().post(MsgEvent.obtain(1011));
            }else if("cancelPay".equals(status)){
                showOrderChangedDialog(true, "订单已失效，请返回重试");
                EventBus.getDefault().post(MsgEvent.obtain(1011));
            }
        }
    }

    /**
     * Asks the seller to ship. The button's activated state mirrors isRemindAvailable, and after a
     * successful call it is switched off locally.
     */
    private void remind(){
        // This check runs on the client before any request is sent, so a tap while unavailable
        // only shows a toast.
        if(!orderInfo.isRemindAvailable()){
            ToastUtils.showToast(this, "今天已提醒过，请勿重复提醒");
            return;
        }
        getApi().remindSend(orderInfo.orderNo).enqueue(new Tcallback(this) {
            @Override
            public void onCallback(Object o, int resultCode) {
                handleResponse((BaseEntity<JSONObject>) o, resultCode);
            }
            public void handleResponse(BaseEntity<JSONObject> response, int resultCode){
                if(resultCode > 0){
                    ToastUtils.showToast(OrderDetailActivity.this, "已提醒卖家发货");
                    bnRemind.setActivated(false);
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Re-adds every ordered item to the cart with its original quantity and SKU, then opens the
     * cart on success. The loading indicator shown here is dismissed in the callback.
     */
    private void buyAgain(){
        showLoadingProgress();
        //再次购买
        AddCartBean cartBean = new AddCartBean();
        cartBean.cartAddMos = new ArrayList<>();
        // One cart item per goods entry, in order. Duplicate SKUs are sent as separate entries.
        for(Goods goods : orderInfo.goodsList){
            AddCartBean.AddCartItem item = new AddCartBean.AddCartItem();
            item.num = goods.getNum();
            item.skuId = goods.getSkuId();
            cartBean.cartAddMos.add(item);
        }
        // The request body is the fastjson serialization of cartBean, sent as application/json.
        RequestBody body = RequestBody.create(MediaType.get("application/json"), JSON.toJSONString(cartBean));

        getApi().addGoodsToCart(body)
          .enqueue(new Tcallback(this) {
              @Override
              public void onCallback(Object o, int resultCode) {
                  handleResponse((BaseEntity<AddCartBean.AddCartItem>) o, resultCode);
              }
              public void handleResponse(BaseEntity<AddCartBean.AddCartItem> response, int resultCode){
                  dismissLoadingProgress();
                  // Only success moves on to the cart; on failure the user stays on this page.
                  if(resultCode > 0){
                      //进入购物车
                      APPUtils.start(OrderDetailActivity.this, ShopCarActivity.class);
                  }
              }
          });
    }
}
