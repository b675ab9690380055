/*
 * Starts in-app payments through WeChat or Alipay for orders and postage, then turns their outcome
 * into EventBus events. requestPay asks the server to create a pay order; on success it either
 * builds a WeChat PayReq in sendWxPay or runs PayHelper.aliPay on a background thread, which hands
 * its result to handler as message 22. The handler posts 8001 or 8002, and onEventMainThread,
 * which receives events only after register(), turns 8001/8003 into an 8005 event carrying the
 * order numbers and turns 8002/8004 into a cancel report to the server. The orderNo and orderNum
 * fields are shared state: the payment start paths write them and the result handling reads them
 * later.
 */
package com.cysalio.module.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.leyi.chaoting.R;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.pay.PayHelper;
import com.cysalio.bean.PayResult;
import com.cysalio.bean.WxpayRet;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.account.PayEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.gashapon.PostageApi;
import com.cysalio.module.gashapon.ToastDialogFragment;
import com.cysalio.utils.ClickGuard;
import com.cysalio.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WebPayAgent
{
    /**
     * Pay type codes, sent as-is to createPayOrder and compared again in its callback to pick the
     * WeChat or Alipay branch.
     */
    public static final int PayByWx = 1;
    public static final int PayByAli = 2;
    public static final String PayForGame = "pygame";
    private BaseActivity activity;
    /**
     * Keeps "1" unless payWeb finds a goods_id parameter in the URL.
     */
    private String goodsId = "1";
    /**
     * Selects the branch in reqHuaweiPay: "coin" and "vip" start a payment, and any other value,
     * including the empty default, starts none.
     */
    private String goodsType = "";// vip coin
    /**
     * Written by requestPay and then overwritten by sendWxPay or payExpressAli with the server's
     * value; while it is null or empty, onEventMainThread ignores every result event.
     */
    private String orderNo;
    private String orderNum = "";// 服务端订单号
    private String payOrderNo = "";// 支付请求订单号
    private IWXAPI wxApi;
    private String couponId = "0";

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Created lazily inside getApi with a 500 ms window, so requestPay must call getApi before
     * throttle.check(), or throttle would still be null.
     */
    private ClickGuard throttle = null;

    public ApiService getApi() {
        if (throttle == null) {
            throttle = new ClickGuard(500L);
        }
        return activity.getApi();
    }

    /**
     * Pass true to subscribe to EventBus at once; the other constructors leave registration to the
     * caller.
     */
    public WebPayAgent(BaseActivity activity, boolean register) {
        this.activity = activity;
        if (register) register();
    }

    public WebPayAgent(BaseActivity activity, @NonNull String goods_type) {
        this.activity = activity;
        this.goodsType = goods_type;
    }

    public WebPayAgent(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads goods_id and product_type with a lazy match that stops at the next '&' or at the end
     * of the URL, so "...?goods_id=12&product_type=vip" gives goodsId "12" and goodsType "vip";
     * the values are not URL-decoded, and a missing parameter leaves the previous value in place.
     */
    public void payWeb(String url) {
        Pattern pattern = Pattern.compile("goods_id=(.*?)(&|$)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            goodsId = matcher.group(1);
        }

        pattern = Pattern.compile("product_type=(.*?)(&|$)");
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            goodsType = matcher.group(1);
        }

        if ("huaweidevice.com".equals("apk.360.cn")) {// 360渠道
            reqHuaweiPay(goodsId);
            return;
        }
    }

    /**
     * Needed before onEventMainThread can receive anything; each register should be paired with
     * unRegister, because EventBus keeps a reference to this agent until then.
     */
    public void register() {
        EventBus.getDefault().register(WebPayAgent.this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(WebPayAgent.this);
    }

    /**
     * 华为渠道请求支付
     *
     * @param id 商品id
     */
    public void reqHuaweiPay(String id) {
        // The bill description comes from a string resource, or from AppConfig.appname when the
        // app runs as a plugin; coin purchases also pass couponId.
        activity.showLoadingProgress();
        String billdesc = activity.getString(R.string.ca);
        if (AppConfig.isPlugin) {
            billdesc = AppConfig.appname;
        }
        if ("coin".equals(goodsType)) {   // 金币
            PayHelper.payCoin(activity, id, billdesc, "coin", couponId);
        } else if ("vip".equals(goodsType)) { // 会员
            PayHelper.payVip(activity, id, billdesc);
        }
    }


    /**
     * 请求支付
     *
     * @param ordNumber    订单号
     * @param payType      类型
     * @param payFromSence 支付位置
     */
    public void requestPay(String ordNumber, final int payType, final String payFromSence) {
        ApiService apiService = getApi();
        // A second call within the throttle window returns here, before the dialog or any request.
        if (!throttle.check()) return;
        // Kept so result events can be matched to this order; sendWxPay may replace it with the
        // number the server returns.
        orderNo = ordNumber;
        final ToastDialogFragment tf = ToastDialogFragment.newInstance();
        tf.showAllowingLoss(activity.getSupportFragmentManager(), "toast");
        apiService
                .createPayOrder(ordNumber, payType)
                .enqueue(new Tcallback<BaseEntity<WxpayRet>>() {
                    @Override
                    public void onCallback(BaseEntity<WxpayRet> entity, int rspCode) {
                        // A positive rspCode means the order was created and entity.data carries
                        // the pay parameters for the chosen channel.
                        if (rspCode > 0) {
                            if (payType == PayByWx) {
                                sendWxPay(entity.data);
                            } else if (payType == PayByAli) {
                                final String sign = entity.data.getSign();
                                // Both numbers are stored before the Alipay screen opens, because
                                // the cancel report in onEventMainThread needs orderNo and
                                // orderNum to be non-empty.
                                orderNum = entity.data.getOrderNum();
                                payOrderNo = ordNumber;
                                // aliPay runs off the main thread; its result comes back only
                                // through handler as message 22.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        PayHelper.aliPay(activity, sign, handler, 22);
                                    }
                                }.start();
                            }
                        } else {
                            // On failure the dialog is dismissed, and server code 303 starts the
                            // whole request again with the same arguments, going through the
                            // throttle check once more.
                            tf.dismissNow();
                            if (entity != null) {
                                switch (entity.code) {
                                    case 303:
                                        // 重新请求创建订单
                                        requestPay(ordNumber, payType, payFromSence);
                                        break;
                                }
                            }
                        }
                    }
                }.dissmissCoinTips(true));
    }

    private void sendWxPay(WxpayRet wxData) {
        // Missing data ends silently: no request is sent and the order numbers stay unchanged.
        if (wxData == null) return;
        ShareCofig config = ShareManager.getInstance().getConfig("wechat");
        // The app id comes from the "wechat" share configuration and must match the appId put into
        // the PayReq below.
        wxApi = WXAPIFactory.createWXAPI(activity, config.getAppid());
        System.out.println("---mWxApi-->>" + config.getAppid());
        if (null == wxApi) return;

        PayReq request = new PayReq();
        request.appId = config.getAppid();
        request.partnerId = wxData.getPartnerId();
        // Replaces the order numbers with the ones the server returned, so later success or cancel
        // events refer to this prepay order.
        orderNum = wxData.getOrderNum();
        orderNo = wxData.getOrderNo();
        request.prepayId = wxData.getPrepayId();
        request.packageValue = wxData.getPackageValue();
        request.nonceStr = wxData.getNoncestr();
        request.timeStamp = wxData.getTimestamp();
        request.sign = wxData.getSign();
        wxApi.sendReq(request);
    }

    @SuppressWarnings("deprecation")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 22 is the code passed to PayHelper.aliPay, so only Alipay results are handled here.
            if (msg.what == 22) {
                @SuppressWarnings("unchecked")
                PayResult payResult = null;
                try {
                    payResult = new PayResult((Map<String, String>) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    scheduleDelayedCheck();
                    ToastUtils.showToast(activity, "支付成功");
                    // If this agent is registered, it receives its own 8001 event in
                    // onEventMainThread and goes on to post 8005.
                    EventBus.getDefault().post(MsgEvent.obtain(8001));
                } else {
                    {
                        // Every status other than "9000" is reported as a cancellation, carrying
                        // the message text in obj.
                        MsgEvent msgEvent = new MsgEvent();
                        msgEvent.what = 8002;
                        msgEvent.obj = "支付取消";
                        EventBus.getDefault().post(msgEvent);
                    }
                }
            }
        }
    };

    /**
     * EventBus calls this on the main thread because of the method name; it reacts only to the
     * four codes below and ignores every other code.
     */
    public void onEventMainThread(MsgEvent event) {
        switch (event.what) {
            case 8001: // 支付成功
            case 8003:
                if (!TextUtils.isEmpty(orderNo)) {
                    MsgEvent msgEvent = MsgEvent.obtain(8005);
                    PayEntity entity = new PayEntity();
                    entity.orderNo = orderNo;
                    entity.orderNum = orderNum;
                    // Records the source of the success: 0 when the event was 8003, 1 when it was
                    // 8001 from the Alipay handler.
                    entity.fromType = event.what == 8003 ? 0 : 1;
                    msgEvent.obj = entity;
                    EventBus.getDefault().post(msgEvent);
                }
                break;
            case 8002: // 支付取消
            case 8004:
                // Both numbers must be present; the WeChat, Alipay order and postage paths each
                // set both before the payment screen opens.
                if (TextUtils.isEmpty(orderNo)) break;
                if (TextUtils.isEmpty(orderNum)) break;
                ToastUtils.showToast(null, "支付取消");
                // The callback is empty, so nothing is done with the server's answer to the cancel
                // report.
                App.retrofit.create(ApiService.class)
                        .reportOrderPayCancel(orderNo, orderNum)
                        .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                            @Override
                            public void onCallback(BaseEntity<JSONObject> entity, int rspCode) {
                            }
                        }.acceptNullData(true));
                break;
        }
    }

    private void scheduleDelayedCheck() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500L);
    }

    /**
     * 邮费支付 阿里
     */
    public void payExpressAli(String expressNo, String addressId, String couponId) {
        // Postage goes through economicRetrofit and PostageApi instead of the activity's
        // ApiService; the loading indicator is dismissed on every response.
        activity.showLoadingProgress();
        App.economicRetrofit
                .create(PostageApi.class)
                .payPostageByAlipay(expressNo, addressId, couponId)
                .enqueue(new Tcallback<BaseEntity<PayEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<PayEntity> entity, int rspCode) {
                        activity.dismissLoadingProgress();
                        if (rspCode > 0) {
                            final String sign = entity.data.sign;
                            orderNum = entity.data.orderNum;
                            // These numbers come from the postage response itself, and the result
                            // then flows through the same handler and events as requestPay.
                            orderNo = entity.data.orderNo;
                            new Thread() {
                                @Override
                                public void run() {
                                    PayHelper.aliPay(activity, sign, handler, 22);
                                }
                            }.start();
                        }
                    }
                });
    }

    /**
     * 邮费支付 微信
     */
    public void payExpressWx(String expressNo, String addressId, String couponId) {
        // On success, sendWxPay stores the order numbers and opens WeChat; on failure only the
        // loading indicator is closed.
        activity.showLoadingProgress();
        App.economicRetrofit
                .create(PostageApi.class)
                .payPostageByWeChat(expressNo, addressId, couponId)
                .enqueue(new Tcallback<BaseEntity<WxpayRet>>() {
                    @Override
                    public void onCallback(BaseEntity<WxpayRet> entity, int rspCode) {
                        activity.dismissLoadingProgress();
                        if (rspCode > 0) {
                            sendWxPay(entity.data);
                        }
                    }
                });
    }
}
