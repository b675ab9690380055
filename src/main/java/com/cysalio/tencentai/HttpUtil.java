/*
 * Sends a form-encoded POST and returns the whole response body as a single string;
 * ImageRecognizer posts its signed query through it.
 */
package com.cysalio.tencentai;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	public static String post(String uri, String postData) {
		String result = "";
		HttpURLConnection con = null;
		try {
			URL url = new URL(uri);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setUseCaches(false);
			con.setDoOutput(true);
			con.setDoInput(true);
			DataOutputStream os = new DataOutputStream(con.getOutputStream());
			os.writeBytes(postData);
			os.flush();
			os.close();
			con.connect();

			BufferedReader reader;
			// Responses from the four NLPConsts endpoints are decoded as GBK and those from any
			// other URI as UTF-8; the match uses exact string equality.
			if (uri.equals(NLPConsts.NLP_WORDSEG) || uri.equals(NLPConsts.NLP_WORDPOS) || uri.equals(NLPConsts.NLP_WORDNER) || uri.equals(NLPConsts.NLP_WORDSYN)) {
				reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "GBK"));
			} else {
				reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			}
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks, so a multi-line body comes back joined without
				// them.
				result += line;
			}
			reader.close();
			con.disconnect();
		} catch (Exception e) {
			new Exception("HttpUtil出错了。" + e.getMessage());
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		// No exception reaches the caller; after a failure the result holds whatever text was read
		// so far, which is empty if the failure came before any reading.
		return result;
	}
}
