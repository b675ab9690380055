/*
 * Inherits all intent handling from WXPayEntryActivity and adds one step to onResp: a sign-in
 * answer is handed to RegisterByWechatActivity, and then the parent's onResp still runs and closes
 * this activity.
 */
package com.leyi.chaoting.wxapi;

import com.talrera.common.register.RegisterByWechatActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat hands the answers of sign-in and share requests to this activity: a sign-in's answer goes
 * to RegisterByWechatActivity, a payment's is posted as in WXPayEntryActivity, any other only closes it.
 */
public class WXEntryActivity extends WXPayEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) RegisterByWechatActivity.answered((SendAuth.Resp) resp);
        super.onResp(resp);
    }
}
