/*
 * Customer service activity that hands its own intent extras to CustomChatFragment unchanged and
 * lets a record chosen elsewhere be sent into the chat as text.
 */
package com.cysalio.module.kefu;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.leyi.chaoting.R;
import com.cysalio.bean.gashapon.GashaponRecordBean;
import com.cysalio.module.base.BaseActivity;

/**
 * Customer service chat: hosts CustomChatFragment with the extras KefuLauncher built.
 */
public class KefuActivity extends BaseActivity {

    private CustomChatFragment chatFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.kefu_activity;
    }

    @Override
    protected void initData() {
        chatFragment = new CustomChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, chatFragment).commit();
    }

    /**
     * Sends the chosen record's order number to the service number.
     */
    public void onDollSelected(GashaponRecordBean.Record doll) {
        String to = getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        // The target is the service number from the launching intent; the text is the series name
        // and the order number joined by one space.
        ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(doll.capsuleSeriesName + " " + doll.orderSn, to));
    }
}
