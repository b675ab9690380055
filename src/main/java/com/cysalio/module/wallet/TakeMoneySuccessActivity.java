/*
 * Confirmation screen after a withdrawal: it toasts success and posts event 4006 so WalletActivity
 * reloads its balance. Either button closes it, and the home button first opens HomeActivity.
 */
package com.cysalio.module.wallet;

import android.view.View;

import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class TakeMoneySuccessActivity extends BaseActivity {

    @Override
    protected void initData() {
        ToastUtils.showToast(this, "提现成功");
        EventBus.getDefault().post(4006);
    }

    /**
     * Every click reaches the final finish(), whichever button was pressed.
     */
    @OnClick({R.id.tv_look_order, R.id.tv_back_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_order:// 查看订单
                finish();
                break;
            case R.id.tv_back_main:// 返回主页
                HomeActivity.start(this, 0);
                break;
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b6;
    }
}
