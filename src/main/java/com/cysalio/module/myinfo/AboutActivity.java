/*
 * Shows the current app version on an about screen and sends two rows elsewhere: one opens the app
 * market through AppMarketUtils, the other starts VXGongZhongHaoActivity.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.AppMarketUtils;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_cur_version)
    TextView tvCurVersion;
    @BindView(R.id.rl_wx_num)
    RelativeLayout rl_wx_num;

    @Override
    protected int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    protected void initData() {
        // The version from APPUtils.getVersion(this, true) is the format argument of string ax.
        tvCurVersion.setText(getString(R.string.ax, APPUtils.getVersion(this, true)));

    }

    @OnClick({R.id.rl_mark, R.id.rl_wx_num})
    public void onViewClicked(View v) {
        // Both ids listed in @OnClick reach this switch; any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.rl_mark:
                AppMarketUtils.gotoMarket(this);
                break;
            case R.id.rl_wx_num:
                APPUtils.start(this, VXGongZhongHaoActivity.class);
                break;
        }
    }

}
