/*
 * Runs a Weibo share from a host screen and reports its outcome as an event. On create it takes
 * the "sinaweibo" Share from ShareManager, configures it with this activity and that platform's
 * config, and sends ShareManager's Weibo parameters. Outcomes arrive through onActivityResult or
 * the WbShareCallback methods. Each outcome posts a ShareRespond to the default EventBus (1
 * success, 2 cancel, 3 error) and then finishes the activity.
 */
package com.talrera.common.share.sinaweibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.talrera.common.share.core.Share;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareManager.SharePlatform;
import com.talrera.common.share.core.ShareRespond;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import de.greenrobot.event.EventBus;

public class SinaWeiboRespond extends Activity  implements WbShareCallback {
	private ShareManager shareManager;

 	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareManager = ShareManager.getInstance();
        Share share = (Share) shareManager.getShares().get("sinaweibo");
		share.initParams(SinaWeiboRespond.this, shareManager.getConfig("sinaweibo"));
		share.sendRequest(this, shareManager.getWeiboParams());


    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, or one without extras, counts as a cancel, so listeners still receive
		// code 2 and the screen closes.
		if(data != null){
			if(data.getExtras()!=null){
				shareManager.handleIntent(data, this);
			}else{
				onCancel();
			}
		}else {
			onCancel();
		}
	}


	/**
	 * 分享成功
	 */
	@Override
	public void onComplete() {
		ShareRespond respond = new ShareRespond();
		respond.sharePlatform = SharePlatform.sinaweibo;
		respond.code = 1;
		EventBus.getDefault().post(respond);
		finish();
	}
	
	/**
	 * 分享失败
	 */
	@Override
	public void onError(UiError error) {
		ShareRespond respond = new ShareRespond();
		respond.sharePlatform = SharePlatform.sinaweibo;
		respond.code = 3;
		EventBus.getDefault().post(respond);
		finish();
	}
	
	/**
	 * 分享取消
	 */
	@Override
	public void onCancel() {
		ShareRespond respond = new ShareRespond();
		respond.sharePlatform = SharePlatform.sinaweibo;
		respond.code = 2;
		EventBus.getDefault().post(respond);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are never consumed by this activity.
		return false;
	}
}
