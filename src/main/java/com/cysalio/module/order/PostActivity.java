/*
 * Lets a seller either ship an order or change its waybill, chosen by the "type" extra (0 ships,
 * any other value modifies). initData reads the OrderInfo passed as "data" and draws the screen
 * through onNetworkChanged. If the recipient name, phone or address is missing, it fetches the
 * order details once, only to fill them in. Choosing a carrier goes through ChiocePostActivity and
 * onActivityResult, which keeps the carrier code. Submitting re-fetches the order, rejects it
 * unless its status is 0 or 1, then calls confirmDelivery or updateDelivery; on success it opens
 * the seller order list and closes.
 */
package com.cysalio.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.order.PostBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.utils.ClipboardUtils;
import com.cysalio.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PostActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.bn_save)
    TextView bn_save;

    @BindView(R.id.bn_unuse)
    TextView bn_unuse;

    @BindView(R.id.tv_order_text)
    TextView tv_order_text;

    @BindView(R.id.tv_name_text)
    TextView tv_name_text;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_copy)
    TextView tv_copy;

    @BindView(R.id.tv_wl)
    TextView tv_wl;

    @BindView(R.id.rl_choice_wl)
    RelativeLayout rl_choice_wl;

    @BindView(R.id.et_wl_order)
    EditText et_wl_order;

    /**
     * Order passed in the "data" extra; initData dereferences it at once, so the extra must be
     * present.
     */
    private OrderInfo orderInfo;

    //0表示新发货，1表示修改
    private int orderType = 0;
    /**
     * Carrier picked in ChiocePostActivity; its code is copied into logisticCode, which is sent
     * with a logistics delivery.
     */
    private PostBean.logisticCodes selectedLogistic;
    private String orderNo;
    private String toName;
    private String phone;
    private String addr;
    private int currentStatus = 0;
    private String logisticCode;
    /**
     * True until the first order fetch has filled in the recipient, or until initData finds the
     * recipient already present. While it is true, loadOrder only refreshes the views and sends no
     * delivery request.
     */
    private boolean firstLoad = true;


    @Override
    protected int getLayoutId() {
        return R.layout.bs;
    }

    @Override
    protected void initData() {
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("data");

        // Only statuses 0 and 1 may be shipped; any other status shows a toast and closes the
        // screen.
        if (orderInfo.status != 0 && orderInfo.status != 1) {
            ToastUtils.showToast(this, "订单已不可发货");
            finish();
        }
        orderType = getIntent().getIntExtra("type", 0);

        orderNo = orderInfo.orderNo;
        toName = orderInfo.toName;
        phone = orderInfo.phone;
        addr = orderInfo.addr;

        // Drawn before any fetch so the order number and buttons appear at once; the recipient
        // line is written only when all three fields are known.
        onNetworkChanged();

        if (TextUtils.isEmpty(toName) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(addr)) {
            // The argument has no effect here: with firstLoad still true, the fetch only copies
            // the recipient and redraws.
            loadOrder(true);
        } else {
            firstLoad = false;
        }

    }


    /**
     * Refreshes texts, enabled states and click listeners from the current fields. It runs again
     * after a fetch fills in the recipient, which reassigns the same listeners.
     */
    private void onNetworkChanged() {

        bn_save.setText(orderType == 0 ? "发货" : "确认修改");
        tv_title.setText(orderType == 0 ? "发货" : "修改运单号");
        bn_unuse.setVisibility(orderType == 0 ? View.VISIBLE : View.GONE);
        tv_order_text.setText("订单号：" + orderNo);
        if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(addr)) {
            tv_name_text.setText(toName + "  " + phone);
            tv_address.setText(addr);
        }

        // In modify mode, when the order reports that its express details can no longer change,
        // the carrier picker and the waybill field are disabled.
        if (orderType != 0 && !orderInfo.canModifyExpress()) {
            rl_choice_wl.setEnabled(false);
            et_wl_order.setEnabled(false);
        }

        bn_unuse.setOnClickListener(v -> {
            //弹框确认是否使用无需发货 无发货证件
            MessageDialog.create().setTitle("温馨提示")
                    .setMessage("请与买家协商以无需物流方式发货，无物流发货因无发货凭证，可能增加交易风险")
                    .setCallback(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onLeftClick(MessageDialog dialog) {
                            dialog.dismiss();

                        }

                        @Override
                        public void onRightClick(MessageDialog dialog) {
                            // Ships without logistics: submit(false) skips the waybill and carrier
                            // checks and sends empty strings for both.
                            submit(false);
                        }
                    }).showAllowingLoss(getSupportFragmentManager(), null);

        });

        bn_save.setOnClickListener(v -> {
            submit(true);
        });

        tv_copy.setOnClickListener(v -> {
            // Copies the shown address, which stays empty until the recipient is known.
            if (!TextUtils.isEmpty(tv_address.getText()))
                ClipboardUtils.copyText(this, tv_address.getText().toString());
            else ToastUtils.showToast(this, "复制异常");
        });

        rl_choice_wl.setOnClickListener(v -> {
            Intent intent = new Intent(PostActivity.this, ChiocePostActivity.class);
            startActivityForResult(intent, 909);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On RESULT_OK the picker's extras must hold a PostBean.logisticCodes under
        // "logisticCodes"; its desc is shown and its code is kept for submission.
        if (resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            selectedLogistic = (PostBean.logisticCodes) bundle.getSerializable("logisticCodes");
            tv_wl.setText(selectedLogistic.desc);
            logisticCode = selectedLogistic.code;
        }

    }

    /**
     * flag true means shipping with logistics and requires both a waybill number and a chosen
     * carrier; false bypasses both checks. In either case loadOrder re-checks the order status
     * before anything is sent.
     */
    private void submit(boolean flag) {
        if (TextUtils.isEmpty(et_wl_order.getText()) && flag) {
            ToastUtils.showToast(this, "请输入运单号");
            return;
        }
        // The carrier is checked through tv_wl's text, which onActivityResult sets together with
        // logisticCode.
        if (TextUtils.isEmpty(tv_wl.getText()) && flag) {
            ToastUtils.showToast(this, "请选择物流");
            return;
        }

        loadOrder(flag);

    }

    /**
     * Fetches the current order details; reload carries the with-logistics choice into the
     * delivery request. A non-positive code is ignored here and leaves the screen open.
     */
    private void loadOrder(boolean reload) {
        getApi().getSellerOrderDetails(orderNo).enqueue(new Tcallback<BaseEntity<OrderInfo>>() {
            @Override
            public void onCallback(BaseEntity<OrderInfo> response, int code) {
                if (code > 0) {
                    // The latest status is stored, and the 0-or-1 rule from initData is applied
                    // again because the order may have changed while the screen was open.
                    currentStatus = response.data.status;
                    if (response.data.status != 0 && response.data.status != 1) {
                        ToastUtils.showToast(PostActivity.this, "订单已不可发货");
                        finish();
                    } else {
                        //如果是初次加载，只刷新ui
                        if (!firstLoad) {
                            if (orderType == 0) {
                                // When reload is false, the carrier and waybill are sent as empty
                                // strings, as in confirmDelivery(orderNo, false, "", "").
                                getApi().confirmDelivery(orderNo, reload, reload ? logisticCode : "", reload ? et_wl_order.getText().toString() : "").enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                                    @Override
                                    public void onCallback(BaseEntity<JSONObject> response, int code) {
                                        if (code > 0) {
                                            // Event 1011 is posted only on a plain success, not in
                                            // the 3014 branch below.
                                            EventBus.getDefault().post(MsgEvent.obtain(1011));
                                            setResult(RESULT_OK);
                                            OrderActivity.openSeller(PostActivity.this, 2);
                                            finish();

                                        } else if (-code == 3014) {
                                            setResult(RESULT_OK);
                                            OrderActivity.openSeller(PostActivity.this, 2);
                                            finish();
                                        }
                                    }
                                }.acceptNullData(true));
                            } else {
                                // Modify mode calls updateDelivery with the same arguments, and
                                // only a positive code closes the screen.
                                getApi().updateDelivery(orderNo, reload, reload ? logisticCode : "", reload ? et_wl_order.getText().toString() : "").enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                                    @Override
                                    public void onCallback(BaseEntity<JSONObject> response, int code) {
                                        if (code > 0) {
                                            setResult(RESULT_OK);
                                            OrderActivity.openSeller(PostActivity.this, 2);
                                            finish();
                                        }
                                    }
                                }.acceptNullData(true));
                            }
                        } else {
                            // First load: copy the recipient from the server and redraw, without
                            // sending any delivery.
                            toName = response.data.toName;
                            phone = response.data.phone;
                            addr = response.data.addr;
                            onNetworkChanged();
                        }

                        // Cleared after either branch, so the next loadOrder, which comes from a
                        // submit, sends the delivery request.
                        firstLoad = false;
                    }
                }
            }
        });

    }
}
