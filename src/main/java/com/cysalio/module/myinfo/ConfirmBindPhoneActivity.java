/*
 * Shows the phone number from the "phone" extra, formatted with string bg, and offers a change
 * action that opens PhoneLoginActivityPerson with argument 2; the screen closes when a BindPhone
 * event arrives.
 */
package com.cysalio.module.myinfo;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.EventTypes;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.login.PhoneLoginActivityPerson;

public class ConfirmBindPhoneActivity extends BaseActivity {


    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_change)
    TextView tvChange;

    @Override
    protected int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    protected void initData() {

        String phone = getIntent().getStringExtra("phone");
        tvPhone.setText(getString(R.string.bg,phone));
    }

    @OnClick(R.id.tv_change)
    public void onViewClicked() {
        PhoneLoginActivityPerson.start(this,2);
    }


    /**
     * Any BindPhone event finishes this screen, whatever it contains.
     */
    public void onEventMainThread(EventTypes.BindPhone bp){
        finish();
    }
}
