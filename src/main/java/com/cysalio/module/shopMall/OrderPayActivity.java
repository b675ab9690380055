/*
 * Runs the checkout screen for two order types: cart items (Normal) or goods from one seller
 * (Market), chosen by the "type" extra. initData loads the order and binds the item list. It also
 * starts a chain of requests: the default address, then for Normal orders the postage fee, then
 * coupons, ending in refreshTotal, which rebuilds the payable price from the price views. Paying
 * goes from submitOrder to a confirm request, then onStockResult, then WebPayAgent, and results
 * come back as MsgEvent codes in onEventMainThread. orderNo, addressId, coupons and
 * selectedCouponIndex carry state between these asynchronous callbacks.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.talrera.lib.utils.JsonUtils;
import com.cysalio.bean.CouponEntity;
import com.cysalio.bean.SysIcon;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.account.PayEntity;
import com.cysalio.bean.address.Address;
import com.cysalio.bean.mall.AddCartBean;
import com.cysalio.bean.mall.BaseShopInfo;
import com.cysalio.bean.mall.MarketGoodsCheckInfo;
import com.cysalio.bean.mall.ShopCarHeadInfo;
import com.cysalio.bean.mall.ShopCarListInfo;
import com.cysalio.bean.mall.ShopStockInfo;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.order.OrderPaySuccussInfo;
import com.cysalio.bean.order.PostageFeeInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.address.AddressListActivity;
import com.cysalio.module.address.EditAddressActivity;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.order.OrderDetailActivity;
import com.cysalio.module.pay.WebPayAgent;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ClickGuard;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.PriceView;
import com.cysalio.view.ShapeText;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.address_bg)
    View addressBg;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_address_empty)
    TextView tvAddressEmpty;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_pay_desc)
    TextView tvPayDesc;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_amount_desc)
    TextView tvAmountDesc;
    @BindView(R.id.tv_express_desc)
    TextView tvExpressDesc;
    @BindView(R.id.tv_coupon_desc)
    TextView tvCouponDesc;
    @BindView(R.id.amount_price_view)
    PriceView amountPriceView;
    @BindView(R.id.coupon_price_view)
    PriceView couponPriceView;
    @BindView(R.id.express_price_view)
    PriceView expressPriceView;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.iv_coupon_arrow)
    ImageView ivCouponArrow;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.price_view)
    PriceView priceView;
    @BindView(R.id.cl_pay)
    ConstraintLayout clPay;
    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.cl_detail)
    ConstraintLayout clDetail;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_heji)
    TextView tvHeji;
    @BindView(R.id.tv_default)
    ShapeText tvDefault;
    @BindView(R.id.coupon_price_view_2)
    PriceView couponPriceView2;

    /**
     * Used only for Normal orders; each row is a ShopCarHeadInfo from cartInfo.cartList, and only
     * the first row shows the shop header.
     */
    private RecyclerAdapter<ShopCarHeadInfo> cartAdapter;
    /**
     * Set only for Normal orders; allAmount feeds the amount view, the postage waiver check and
     * the coupon request, so the Normal branches assume it is non-null.
     */
    private ShopCarListInfo cartInfo;
    private WebPayAgent webPayAgent;
    /**
     * Filled by onStockResult when the confirm request succeeds, and later read by
     * openOrderDetail, so the detail screen only gets a number after an order was confirmed.
     */
    private String orderNo;
    private String orderTypeName;
    /**
     * Set only for Market orders; supplies the seller header, goods rows, price, postage and
     * sellerId for submission.
     */
    private MarketGoodsCheckInfo marketInfo;
    private RecyclerAdapter<MarketGoodsCheckInfo.MarketGoodsInfo> marketAdapter;
    /**
     * Empty until an address is shown; submitOrder refuses to submit while it is empty.
     */
    private String addressId;
    /**
     * Coupons returned for a Normal order; it stays null for Market orders, so the coupon row
     * click and coupon id lookup do nothing there.
     */
    private List<CouponEntity.CouponsInfo> coupons;
    /**
     * Index into coupons of the applied coupon, -1 meaning none; set by the best-value pick in
     * initLoadingDialog or by event 3029.
     */
    private int selectedCouponIndex;
    /**
     * Decides what tapping the address area opens: the edit screen when false, the address picker
     * when true.
     */
    private boolean hasAddress;
    /**
     * Drops repeated pay taps that come within the guard's 500 interval, so one tap cannot send
     * two confirm requests.
     */
    private ClickGuard clickGuard = new ClickGuard(500);

    /**
     * Starts a Normal order: no "type" extra is put, so initData falls back to OrderType.Normal.
     */
    public static void startWithCart(Context context, ShopCarListInfo infos) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("list", infos);
        context.startActivity(intent);
    }

    /**
     * type must equal OrderType.Market.name() for initData to treat the extra as market goods; any
     * other value matches neither branch.
     */
    public static void startWithMarket(Context context, MarketGoodsCheckInfo baseShopInfos, String type) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("info", baseShopInfos);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ah;
    }

    @Override
    protected void initData() {
        // getExtras() is dereferenced directly, so the activity expects to be started with extras,
        // as both start methods do.
        orderTypeName = getIntent().getExtras().getString("type", OrderType.Normal.name());
        if (TextUtils.equals(orderTypeName, OrderType.Normal.name())) {
            cartInfo = getIntent().getParcelableExtra("list");
            // Without a cart list there is nothing to show or submit, so the screen closes before
            // any view or request is set up.
            if (cartInfo == null || cartInfo.cartList == null) {
                finish();
                return;
            }
        } else if (TextUtils.equals(orderTypeName, OrderType.Market.name())) {
            marketInfo = (MarketGoodsCheckInfo) getIntent().getSerializableExtra("info");
            if (marketInfo == null) {
                finish();
                return;
            }
        }

        // Alipay is preselected, so onStockResult sends channel 2 unless the user taps the other
        // option.
        ivAlipay.setSelected(true);
        // Address lines stay hidden until showAddress fills them, so no empty name or phone shows
        // while the request is pending.
        hideView(ivAddress, tvName, tvNumber, tvAddress, tvDefault);
        webPayAgent = new WebPayAgent(this);
        // The pay agent is registered here and unregistered in onDestroy, keeping the two calls
        // paired over the activity's life.
        EventBus.getDefault().register(webPayAgent);
        // Starts the address request at once; it runs alongside the postage and coupon chain, and
        // neither waits for the other.
        onNetworkChanged();
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.setNestedScrollingEnabled(false);
        int padding = getResources().getDimensionPixelSize(R.dimen.fq);
        int space = getResources().getDimensionPixelSize(R.dimen.gh);
        rvOrder.addItemDecoration(new LinearDivider(0, space, padding));
        if (TextUtils.equals(orderTypeName, OrderType.Normal.name())) {
            // Starts the Normal chain: postage, then coupons, then refreshTotal, so the total is
            // only computed once the express price is known.
            fetchPostageFee();
            amountPriceView.setPrice(cartInfo.allAmount);
            cartAdapter = new RecyclerAdapter<ShopCarHeadInfo>(this, R.layout.ai, cartInfo.cartList) {
                @Override
                protected void bindItem(QuickViewHolder holder, ShopCarHeadInfo item) {
                    int position = holder.getLayoutPosition();
                    // Only the first row carries the shop avatar and name, and cl_head is hidden
                    // on the rest, so the list reads as one shop group.
                    if (position == 0) {
                        holder.setImageResource2(R.id.cv_avatar, R.drawable.ic_launcher);
                        holder.setText2(R.id.tv_seller_name, "示例小店");
                    }
                    holder.setVisible(R.id.cl_head, position == 0);
                    holder.loadImageLegacy(R.id.iv_pic, item.goodsIcon);
                    holder.setText2(R.id.tv_name, item.goodsName);
                    // A JSON object's values are joined with a space after each, e.g.
                    // {"color":"red","size":"L"} gives "red L "; any other non-empty text is shown
                    // as it is. Values are cast to String.
                    boolean paramShow = !TextUtils.isEmpty(item.json);
                    if (paramShow) {
                        if (JsonUtils.isJsonObject(item.json)) {
                            Map map = JSON.parseObject(item.json, Map.class);
                            if (map != null && !map.isEmpty()) {
                                Collection collection = map.values();
                                String str = "";
                                for (Object s : collection) {
                                    str += (String) s + " ";
                                }
                                holder.setText2(R.id.tv_parameter, str);
                            }
                        } else {
                            holder.setText2(R.id.tv_parameter, item.json);
                        }
                    }
                    holder.setVisible(R.id.tv_parameter, paramShow);
                    holder.setPrice2(R.id.price_view, item.goodsPrice);
                    holder.setText2(R.id.tv_count, "x" + item.goodsNum);
                    RecyclerView rvList = (RecyclerView) holder.findView(R.id.rv_list);
                    // The horizontal layout manager and divider are set only while the nested list
                    // has no adapter, so a recycled holder that already got one is not decorated
                    // twice.
                    if (rvList.getAdapter() == null) {
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvList.setLayoutManager(manager);
                        rvList.addItemDecoration(new LinearDivider(0, context.getResources().getDimensionPixelSize(R.dimen.gr)));
                    }
                    List<String> lables = item.icons;
                    if (lables == null || lables.isEmpty()) {
                        holder.setVisible(R.id.rv_list, false);
                    } else {
                        holder.setVisible(R.id.rv_list, true);
                        // A new adapter is attached on every bind, so a recycled row always shows
                        // the current item's icons.
                        rvList.setAdapter(new RecyclerAdapter<String>(context, R.layout.jz, item.icons) {
                            @Override
                            protected void bindItem(QuickViewHolder holder, String item) {
                                // Each icon id is matched against App.sysIconList and the first
                                // match's image is loaded; with no list or no match the item stays
                                // blank.
                                if (App.sysIconList == null || App.sysIconList.isEmpty()) {
                                    return;
                                }
                                for (SysIcon sysIcon : App.sysIconList) {
                                    if (TextUtils.equals(sysIcon.id, item)) {
                                        holder.loadImageLegacy(R.id.iv_sign, sysIcon.image);
                                        return;
                                    }
                                }
                            }
                        });
                    }
                }
            };
            rvOrder.setAdapter(cartAdapter);
        } else if (TextUtils.equals(orderTypeName, OrderType.Market.name())) {
            // Market orders take amount and postage from marketInfo and fetch no coupons, so
            // refreshTotal can run right away with the coupon view as it is.
            amountPriceView.setPrice(marketInfo.price);
            expressPriceView.setPrice(marketInfo.postage);
            marketAdapter = new RecyclerAdapter<MarketGoodsCheckInfo.MarketGoodsInfo>(this, R.layout.ai, marketInfo.goods) {
                @Override
                protected void bindItem(QuickViewHolder holder, MarketGoodsCheckInfo.MarketGoodsInfo item) {
                    int position = holder.getLayoutPosition();
                    if (position == 0) {
                        // Same single-header layout as the cart rows, but the seller's icon and
                        // name come from marketInfo.
                        holder.loadImage(R.id.cv_avatar, marketInfo.sellIcon);
                        holder.setText2(R.id.tv_seller_name, marketInfo.sellName);
                    }
                    holder.setVisible(R.id.cl_head, position == 0);
                    holder.loadImageLegacy(R.id.iv_pic, item.pic);
                    holder.setText2(R.id.tv_name, item.name);
                    // skuAttr follows the same rule as the cart rows: a JSON object's values
                    // joined with spaces, otherwise the raw text.
                    boolean paramShow = !TextUtils.isEmpty(item.skuAttr);
                    if (paramShow) {
                        if (JsonUtils.isJsonObject(item.skuAttr)) {
                            Map map = JSON.parseObject(item.skuAttr, Map.class);
                            if (map != null && !map.isEmpty()) {
                                Collection collection = map.values();
                                String str = "";
                                for (Object s : collection) {
                                    str += (String) s + " ";
                                }
                                holder.setText2(R.id.tv_parameter, str);
                            }
                        } else {
                            holder.setText2(R.id.tv_parameter, item.skuAttr);
                        }
                    }
                    holder.setVisible(R.id.tv_parameter, paramShow);
                    holder.setPrice2(R.id.price_view, item.price);
                    holder.setText2(R.id.tv_count, "x" + item.num);
                    RecyclerView rvList = (RecyclerView) holder.findView(R.id.rv_list);
                    if (rvList.getAdapter() == null) {
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvList.setLayoutManager(manager);
                        rvList.addItemDecoration(new LinearDivider(0, context.getResources().getDimensionPixelSize(R.dimen.gr)));
                    }
                    List<MarketGoodsCheckInfo.MarketSign> lables = item.goodsLabels;
                    if (lables == null || lables.isEmpty()) {
                        holder.setVisible(R.id.rv_list, false);
                    } else {
                        holder.setVisible(R.id.rv_list, true);
                        rvList.setAdapter(new RecyclerAdapter<MarketGoodsCheckInfo.MarketSign>(context, R.layout.k0, item.goodsLabels) {
                            @Override
                            protected void bindItem(QuickViewHolder holder, MarketGoodsCheckInfo.MarketSign item) {
                                ShapeText view = (ShapeText) holder.findView(R.id.text);
                                // Color.parseColor throws IllegalArgumentException on a string it
                                // cannot parse, so each label's color must be a form such as
                                // "#FF5500".
                                view.setTextColor(Color.parseColor(item.color));
                                view.setColor(Color.parseColor(item.color));
                                view.setText(item.name);
                            }
                        });
                    }
                }
            };
            rvOrder.setAdapter(marketAdapter);
            // Market total is final here; Normal orders reach refreshTotal later from the coupon
            // callback.
            refreshTotal();
        }
    }

    /**
     * Fetches the default address; it also runs again on event 3020 to pick up address changes.
     */
    private void onNetworkChanged() {
        getApi().getDefaultAddress().enqueue(new Tcallback<BaseEntity<Address>>() {
            @Override
            public void onCallback(BaseEntity<Address> result, int requestId) {
                // A positive requestId counts as success and result.data is shown directly;
                // otherwise the empty prompt shows and fetchAddressList decides whether any
                // address exists.
                if (requestId > 0) {
                    Address address = result.data;
                    hasAddress = true;
                    showAddress(address);
                } else {
                    hideView(ivAddress, tvName, tvNumber, tvAddress);
                    showView(tvAddressEmpty);
                    fetchAddressList();
                }
            }
        });
    }

    /**
     * Stores addressId for submitOrder and shows the address. The full address is the province,
     * city, area, town and detail fields run together without separators.
     */
    private void showAddress(Address address) {
        addressId = address.addressId;
        tvName.setText(address.name);
        tvNumber.setText(address.phone);
        tvAddress.setText(address.province + address.city + address.area + address.town + address.address);
        showView(ivAddress, tvName, tvNumber, tvAddress);
        hideView(tvAddressEmpty);
        // The default tag shows only when isDefault is exactly 1.
        if (address.isDefault == 1) {
            showView(tvDefault);
        } else {
            hideView(tvDefault);
        }
    }

    /**
     * Loads coupons for the cart amount. With none, the coupon rows are hidden; otherwise the
     * highest-value coupon is preselected. refreshTotal runs in every case, even on a failed
     * request.
     */
    private void initLoadingDialog() {
        getApi().getUnusableCoupons(cartInfo.allAmount, "0").enqueue(new Tcallback<BaseEntity<CouponEntity>>() {
            @Override
            public void onCallback(BaseEntity<CouponEntity> result, int requestId) {
                if (result != null && result.code == 200) {
                    if (result.data.couponList == null || result.data.couponList.isEmpty()) {
                        hideView(tvCouponDesc, clCoupon, couponPriceView2);
                    } else {
                        showView(tvCouponDesc, clCoupon, couponPriceView2);
                        coupons = result.data.couponList;
                        // Keeps the first coupon with the largest numeric extra; e.g. extras "5",
                        // "10", "10" select index 1, since only a strictly larger value replaces
                        // the current pick.
                        selectedCouponIndex = -1;
                        for (int i = 0; i < coupons.size(); i++) {
                            if (selectedCouponIndex != -1) {
                                double current = Double.parseDouble(coupons.get(i).extra);
                                double found = Double.parseDouble(coupons.get(selectedCouponIndex).extra);
                                if (current > found) {
                                    selectedCouponIndex = i;
                                }
                            } else {
                                selectedCouponIndex = i;
                            }
                        }
                        couponPriceView.setPrice(coupons.get(selectedCouponIndex).extra);
                        // couponPriceView2 is what refreshTotal subtracts, so it is copied from
                        // the main coupon view.
                        couponPriceView2.setPrice(couponPriceView.getPrice());
                    }
                }
                refreshTotal();
            }
        });
    }

    /**
     * Loads the postage config and sets the express price, then always goes on to the coupon
     * request, even if the postage call failed.
     */
    private void fetchPostageFee() {
        getApi().getPostageFee().enqueue(new Tcallback<BaseEntity<PostageFeeInfo>>() {
            @Override
            public void onCallback(BaseEntity<PostageFeeInfo> result, int requestId) {
                if (result != null && result.code == 200) {
                    PostageFeeInfo.PostageConfig postageConf = result.data.postageConf;
                    if (postageConf != null) {
                        double fee = postageConf.fee;
                        // Postage is waived only when the cart amount is strictly above
                        // shippingFee: with shippingFee 99, an amount of 99 still pays fee and 100
                        // pays 0.
                        if (Double.parseDouble(cartInfo.allAmount) > postageConf.shippingFee) {
                            fee = 0;
                        }
                        // Concatenating a double gives text such as "6.0" or "0.0", which
                        // refreshTotal reads back as a BigDecimal.
                        expressPriceView.setPrice(fee + "");
                    }
                }
                initLoadingDialog();
            }
        });
    }


    public void onEventMainThread(MsgEvent paramMsgEvent) {
        // Codes 8002 and 8004 both open a dialog whose left button opens the order detail; 8002
        // becomes payFrom 0 and 8004 becomes payFrom 1.
        if (paramMsgEvent.what == 8002 || paramMsgEvent.what == 8004) {
            MessageDialog.create().setTitle(getString(R.string.gl)).setMessage(getString(R.string.gi)).setButtonTexts("查看订单", "晚点再说").setLeftClickListener(view -> openOrderDetail(paramMsgEvent, view))
                    .setOnDismissListening(dialogInterface -> onDialogDismissed(dialogInterface)).showAllowingLoss(getSupportFragmentManager(), null);
        } else if (paramMsgEvent.what == 3029) {
            // 3029 carries the chosen coupon as a BaseShopInfo: extra is its amount and pos its
            // index into coupons, which submitOrder later uses for the coupon id.
            BaseShopInfo baseShopInfo = (BaseShopInfo) paramMsgEvent.obj;
            couponPriceView.setPrice(baseShopInfo.extra);
            couponPriceView2.setPrice(baseShopInfo.extra);
            selectedCouponIndex = baseShopInfo.pos;
            refreshTotal();
        } else if (paramMsgEvent.what == 3020) {
            onNetworkChanged();
        } else if (paramMsgEvent.what == 8005) {
            // 3029's counterpart for payment success: fromType 0 maps to one pay label and any
            // other value to the other, and the displayed total is passed on as the paid price.
            PayEntity payEntity = (PayEntity) paramMsgEvent.obj;
            OrderPaySuccussInfo paySuccussInfo = new OrderPaySuccussInfo();
            paySuccussInfo.fromType = payEntity.fromType == 0 ? "微信支付" : "支付宝支付";
            paySuccussInfo.orderNo = payEntity.orderNo;
            paySuccussInfo.price = priceView.getPrice();
            OrderPaySuccessActivity.start(this, paySuccussInfo);
            finish();
        }
    }

    /**
     * 打开订单详情
     */
    private void openOrderDetail(MsgEvent paramMsgEvent, View view) {
        // Built from the orderNo stored by onStockResult; the opened detail gets only the number
        // and payFrom.
        OrderInfo order = new OrderInfo();
        order.orderNo = orderNo;
        order.payFrom = paramMsgEvent.what == 8002 ? 0 : 1;
        OrderDetailActivity.startAsBuyer(this, order);
    }

    /**
     * 弹窗关闭后发送事件并关闭界面
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        // Runs on any dismissal, including after the left button, so event 3030 is posted and the
        // screen closes whichever way the dialog goes away.
        EventBus.getDefault().post(MsgEvent.obtain(3030));
        finish();
    }

    @OnClick({R.id.address_bg, R.id.iv_alipay, R.id.iv_wx, R.id.tv_pay, R.id.cl_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_bg:
                // hasAddress may still be false while the address requests are pending, in which
                // case the edit screen opens instead of the picker.
                if (!hasAddress) {
                    APPUtils.startAssert(this, EditAddressActivity.class, true);
                } else {
                    Intent intent = new Intent(this, AddressListActivity.class);
                    intent.setAction(Intent.ACTION_PICK);
                    // Request code 100 is what onActivityResult checks to read the picked address.
                    startActivityForResult(intent, 100);
                }
                break;
            // The two pay icons act as a pair of radio buttons; onStockResult reads only ivWx's
            // state.
            case R.id.iv_alipay:
                ivAlipay.setSelected(true);
                ivWx.setSelected(false);
                break;
            case R.id.iv_wx:
                ivAlipay.setSelected(false);
                ivWx.setSelected(true);
                break;
            case R.id.tv_pay:
                submitOrder();
                break;
            case R.id.cl_coupon:
                // The dialog gets the list and the current index; with no coupons the tap does
                // nothing.
                if (coupons != null && !coupons.isEmpty()) {
                    CouponSelectDialog.newInstance(coupons, selectedCouponIndex)
                            .showAllowingLoss(getSupportFragmentManager(), null);
                }
                break;
        }
    }

    /**
     * 重新刷新价格
     */
    private void refreshTotal() {
        // Total = amount + postage - coupon, rounded HALF_UP to 2 places; e.g. 50 + 6 - 60 = -4
        // becomes 0.01, while a total of exactly 0 shows "0.00". Each view's price must parse as a
        // decimal.
        BigDecimal tmp1 = new BigDecimal(amountPriceView.getPrice());
        BigDecimal tmp2 = new BigDecimal(expressPriceView.getPrice());
        BigDecimal tmp3 = new BigDecimal(couponPriceView2.getPrice());
        BigDecimal total = tmp1.add(tmp2).subtract(tmp3).setScale(2, RoundingMode.HALF_UP);
        if (total.floatValue() < 0) {
            priceView.setPrice("0.01");
        } else {
            priceView.setPrice(total.toString());
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // The guard check comes first, so a rejected tap does no validation and sends no request.
        if (!clickGuard.canClick()) {
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            ToastUtils.showToast(this, "请填写收货人信息!");
            return;
        }
        Map map = new HashMap();
        if (TextUtils.equals(orderTypeName, OrderType.Normal.name())) {
            List<AddCartBean.AddCartItem> purchase = new ArrayList<>();
            for (ShopCarHeadInfo item : cartInfo.cartList) {
                AddCartBean.AddCartItem addCartItem = new AddCartBean.AddCartItem();
                addCartItem.cartId = item.cartId;
                addCartItem.skuId = item.skuId;
                addCartItem.num = item.goodsNum;
                purchase.add(addCartItem);
            }
            String couponId = "";
            // No coupon id is sent when the index is -1 or outside the list, so "useCouponId" is
            // an empty string in those cases.
            if (coupons != null && coupons.size() > selectedCouponIndex && selectedCouponIndex != -1) {
                couponId = coupons.get(selectedCouponIndex).couponId;
            }
            map.put("useCouponId", couponId);
            map.put("fromType", cartInfo.fromType);
            map.put("addressId", addressId);
            map.put("productOrderInfos", purchase);
            String json = JSON.toJSONString(map);
            // Both order types post the map as a JSON body and share onStockResult for the reply.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            getApi().confirmDirectOrder(requestBody).enqueue(new Tcallback<BaseEntity<ShopStockInfo>>() {
                @Override
                public void onCallback(BaseEntity<ShopStockInfo> result, int requestId) {
                    onStockResult(result, requestId);
                }
            });
        } else if (TextUtils.equals(orderTypeName, OrderType.Market.name())) {
            List<MarketGoodsCheckInfo.MarketGoodsInfo> purchase = new ArrayList<>();
            for (MarketGoodsCheckInfo.MarketGoodsInfo item : marketInfo.goods) {
                // Only skuId and num are copied, so the market request carries just those fields
                // per item along with sellerId and addressId.
                MarketGoodsCheckInfo.MarketGoodsInfo addCartItem = new MarketGoodsCheckInfo.MarketGoodsInfo();
                addCartItem.skuId = item.skuId;
                addCartItem.num = item.num;
                purchase.add(addCartItem);
            }
            map.put("sellerId", marketInfo.sellId);
            map.put("addressId", addressId);
            map.put("productOrderInfos", purchase);
            String json = JSON.toJSONString(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            getApi().confirmBillOrder(requestBody).enqueue(new Tcallback<BaseEntity<ShopStockInfo>>() {
                @Override
                public void onCallback(BaseEntity<ShopStockInfo> result, int requestId) {
                    onStockResult(result, requestId);
                }
            });
        }
    }

    /**
     * Ignores failed calls. On code 200 it keeps orderNo and asks WebPayAgent to pay: channel 1
     * when ivWx is selected, otherwise 2, with the server fee. On any other code it shows the
     * out-of-stock dialog only if there are out-of-stock goods; otherwise it does nothing.
     */
    private void onStockResult(BaseEntity<ShopStockInfo> result, int requestId) {
        if (requestId > 0 && result != null) {
            if (result.code == 200) {
                orderNo = result.data.orderNo;
                webPayAgent.requestPay(orderNo, ivWx.isSelected() ? 1 : 2, result.data.serverFee);
            } else {
                if (result.data == null || result.data.unStockGoods == null || result.data.unStockGoods.isEmpty()) {
                    return;
                }
                OrderOutOfStockDialog.newInstance(result.data.unStockGoods).showAllowingLoss(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(webPayAgent);
        super.onDestroy();
    }

    /**
     * 获取是否有收货地址列表
     */
    private void fetchAddressList() {
        // Only sets hasAddress from whether the list is non-empty; nothing is shown, and a failed
        // call leaves the flag unchanged.
        getApi().getUserAddressList().enqueue(new Tcallback<BaseEntity<List<Address>>>() {
            @Override
            public void onCallback(BaseEntity<List<Address>> result, int requestId) {
                if (requestId > 0) {
                    if (result.data == null || result.data.isEmpty()) {
                        hasAddress = false;
                    } else {
                        hasAddress = true;
                    }
                }
            }
        });
    }

    /**
     * Its names are the values used for the "type" extra and compared in initData and submitOrder.
     */
    public enum OrderType {
        Normal, Market
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked address must arrive as the Serializable extra "data"; a null one leaves the
        // current address and addressId in place.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Address address = (Address) data.getSerializableExtra("data");
            if (address != null) {
                showAddress(address);
            }
        }
    }
}
