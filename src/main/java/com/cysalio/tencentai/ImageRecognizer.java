/*
 * Submits an image for recognition: it builds the request parameters, signs them with SignUtil
 * using the app key, and posts the resulting query through HttpUtil.
 */
package com.cysalio.tencentai;

import com.cysalio.bean.MyConstants;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.FileUtil;

import java.util.HashMap;

public class ImageRecognizer extends TencentAiBase {
	public ImageRecognizer(String appId, String appKey) {
		super(appId, appKey);
	}

	/**
	 * 签名后提交图片识别，返回接口原始结果
	 */
	public String recognize(byte[] binaryfile) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// A timestamp in epoch seconds and a 6-character random nonce make each signed request
		// differ.
		String time_stamp = System.currentTimeMillis() / 1000 + "";
		params.put("app_id", appId);
		params.put("time_stamp", time_stamp);
		params.put("nonce_str", APPUtils.getRandomString(6));
		params.put("image", android.util.Base64.encodeToString(binaryfile, android.util.Base64.NO_WRAP));
		// The signature is computed before sign is added to params, and SignUtil skips any sign
		// key anyway.
		String sign = SignUtil.sign(params, appKey);
		params.put("sign", sign);
		String body = SignUtil.buildQuery(params);
		return HttpUtil.post(MyConstants.TENCENT_SEQING_AI_URL, body);
	}

	/**
	 * 读取文件内容后识别
	 * @param uriImage 文件路径
	 */
	public String recognizeFile(String uriImage) throws Exception {
		byte[] bytes = FileUtil.readFileByBytes(uriImage);
		return recognize(bytes);
	}
}
