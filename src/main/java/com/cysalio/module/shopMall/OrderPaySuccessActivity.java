/*
 * Shows the result of a finished payment. start passes an OrderPaySuccussInfo as the "info" extra,
 * and initData reads it back, posts a MsgEvent with code 3030 and fills in the payment method and
 * amount. Either button then opens the home screen or the order's detail page, and closes this
 * one.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.order.OrderPaySuccussInfo;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.order.OrderDetailActivity;
import com.cysalio.utils.LogUtils;
import com.cysalio.view.PriceView;

import de.greenrobot.event.EventBus;

public class OrderPaySuccessActivity extends BaseActivity {

  @BindView(R.id.tv_pay_amount)
  PriceView tvPayAmount;
  @BindView(R.id.tv_pay_method)
  TextView tvPayMethod;

  public static void start(Context context, OrderPaySuccussInfo paySuccessInfo) {
    Intent intent = new Intent(context, OrderPaySuccessActivity.class);
    intent.putExtra("info", paySuccessInfo);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.aj;
  }

  @Override
  protected void initData() {
    // The event is posted before the extra is checked, so subscribers are notified even when the
    // screen closes at once for missing data.
    EventBus.getDefault().post(MsgEvent.obtain(3030));
    paySuccessInfo = (OrderPaySuccussInfo) getIntent().getSerializableExtra("info");
    if (paySuccessInfo == null) {
      finish();
      return;
    }
    tvPayMethod.setText(paySuccessInfo.fromType);
    tvPayAmount.setPrice(paySuccessInfo.price);
  }

  @OnClick({R.id.tv_back_main, R.id.tv_look_order})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_back_main:
        HomeActivity.start(this,1);
        break;
      case R.id.tv_look_order:
        // Only the order number is copied into a fresh OrderInfo; the detail screen receives
        // nothing else from this payment record.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderNo = paySuccessInfo.orderNo;
        LogUtils.log("启动detai: " + paySuccessInfo.orderNo);
        OrderDetailActivity.startAsBuyer(this, orderInfo);
        break;
    }
    // Runs after either button, so this screen leaves the back stack whichever destination was
    // opened.
    finish();
  }

  private OrderPaySuccussInfo paySuccessInfo;

}
