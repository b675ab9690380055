/*
 * Shows the wallet balance and the pending amount from getUserWallet, and starts TakeMoneyActivity
 * with the extras it reads. The withdraw button gets its listener only inside a successful reply,
 * so the bundle always carries that reply's balance and account list. Event 4006 after a
 * withdrawal reruns initData to refresh the numbers.
 */
package com.cysalio.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.wallet.AliInfoBean;
import com.cysalio.bean.wallet.UserWallet;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.APPUtils;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.bn_detail)
    TextView bn_detail;
    @BindView(R.id.tv_rmb_num)
    TextView tv_rmb_num;
    @BindView(R.id.tv_get_rmb)
    TextView tv_get_rmb;
    @BindView(R.id.bn_save)
    TextView bn_save;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates; the setup happens in initData.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        getApi().getUserWallet()
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object object, int code) {
                        handleResult((BaseEntity<UserWallet>) object, code);
                    }

                    public void handleResult(BaseEntity<UserWallet> baseEntity, int code) {
                        if (code > 0) {
                            tv_rmb_num.setText(baseEntity.data.balance);
                            tv_get_rmb.setText("在途收益" + "  ¥" + baseEntity.data.freeze + "  >");
                            bn_save.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    // The keys match those TakeMoneyActivity reads; there, "0"
                                    // opens the set-password dialog.
                                    bundle.putString("isPayPassword", App.myAccount.data.isPayPassword ? "1" : "0");
                                    bundle.putString("balance", baseEntity.data.balance);
                                    // Only the first entry of buildPayThirdList is used. An empty
                                    // list sends empty strings, which TakeMoneyActivity treats as
                                    // not bound.
                                    if (APPUtils.isListEmpty(baseEntity.data.buildPayThirdList)) {
                                        bundle.putString("aliPhone", "");
                                        bundle.putString("userPayAuthId", "");
                                    } else {
                                        AliInfoBean bean = baseEntity.data.buildPayThirdList.get(0);
                                        bundle.putString("aliPhone", bean.thirdNick);
                                        bundle.putString("userPayAuthId", bean.userPayAuthId);
                                    }
                                    APPUtils.start(
                                            WalletActivity.this,
                                            TakeMoneyActivity.class,
                                            bundle);
                                }
                            });
                        }
                    }
                });

        tv_get_rmb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 跳转到 提现明细页面

                APPUtils.start(WalletActivity.this, BlilsDetailActivity.class);
            }
        });
        // Reuses tv_get_rmb's listener through callOnClick, so both views open
        // BlilsDetailActivity.
        bn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 跳转到 提现明细页面
                tv_get_rmb.callOnClick();
            }
        });
    }

    /**
     * Reruns the request and sets fresh listeners, which replace the earlier ones.
     */
    public void onEventMainThread(Integer type) {
        if (type == 4006) { //提现成功 界面上的余额 更新
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c0;
    }
}
