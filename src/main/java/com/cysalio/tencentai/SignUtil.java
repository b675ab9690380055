/*
 * Builds request strings for TencentAiBase callers: sign returns a signature over the sorted,
 * encoded parameters, and buildQuery returns the matching form body.
 */
package com.cysalio.tencentai;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {
	public static String sign(HashMap<String, String> params, String app_key) throws IOException {
		String string = "";
		// The TreeMap sorts keys in ascending order, so the signed string and the body list the
		// parameters in the same order.
		Map<String, String> sortedParams = new TreeMap<String, String>(params);
		Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();
		StringBuilder baseString = new StringBuilder();
		for (Map.Entry<String, String> param : entrys) {
			if (param.getValue() != null && !"".equals(param.getKey().trim()) && !"sign".equals(param.getKey().trim()) && !"".equals(param.getValue().trim())) {
				// For example, a="1 x" and b="2" with key K give a=1+x&b=2&app_key=K, because
				// URLEncoder turns spaces into plus signs.
				baseString.append(param.getKey().trim()).append("=").append(URLEncoder.encode(param.getValue().trim(), "UTF-8")).append("&");
			}
		}
		// When no parameter qualifies, app_key is not appended.
		if (baseString.length() > 0) {
			baseString.deleteCharAt(baseString.length() - 1).append("&app_key=" + app_key);
		}
		try {
			string = com.talrera.lib.utils.SignUtils.sign(baseString.toString());
		} catch (Exception e) {
			throw new IOException(e);
		}
		return string;
	}

	public static String buildQuery(HashMap<String, String> params) throws IOException {
		Map<String, String> sortedParams = new TreeMap<String, String>(params);
		Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();
		StringBuilder bodyString = new StringBuilder();
		for (Map.Entry<String, String> param : entrys) {
			// Unlike sign, this loop filters nothing, so a null value throws NullPointerException,
			// and the body ends with a trailing ampersand.
			bodyString.append(param.getKey().trim()).append("=").append(URLEncoder.encode(param.getValue().trim(), "UTF-8")).append("&");
		}
		return bodyString.toString();
	}
}
