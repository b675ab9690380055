/*
 * An activity that WeChat opens with a result. Both onCreate and onNewIntent pass the intent to
 * the WeChat API, which then calls onReq or onResp on this object. onResp posts a payment outcome
 * on EventBus and always finishes, and an intent the API cannot handle finishes at once.
 */
package com.leyi.chaoting.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cysalio.module.base.MsgEvent;
import com.talrera.common.share.core.ShareManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat hands a payment's result to this activity: 8003 is posted when paid, 8004 otherwise.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        String appid = ShareManager.getInstance().getConfig("wechat").getAppid();
        // handleIntent returns false for an intent it does not recognise; the activity then closes
        // instead of staying open with nothing to show.
        if (!WXAPIFactory.createWXAPI(this, appid).handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(MsgEvent.obtain(resp.errCode == BaseResp.ErrCode.ERR_OK ? 8003 : 8004));
        }
        finish();
    }
}
