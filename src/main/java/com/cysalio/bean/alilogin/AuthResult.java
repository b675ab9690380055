/*
 * Parses the result map of an Alipay authorization into three strings: resultStatus is read
 * directly, and result_code and auth_code come from the '&'-separated pairs in the result entry. A
 * field stays null when the map, the result entry or its key is missing.
 */
package com.cysalio.bean.alilogin;

import java.util.Map;

/**
 * The map Alipay's authV2 returns: resultStatus, and in result the pairs
 * "k=v&..." holding result_code and auth_code.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strip the quotes Alipay may put around each value
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            // A pair without '=' is skipped, and only the first '=' splits a pair, so a value may
            // itself contain '='.
            if (i < 0) continue;
            String value = pair.substring(i + 1);
            // The length check keeps a lone quote from being cut down to an empty string; a value
            // of abc wrapped in double quotes becomes abc.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, i);
            // If a key appears more than once, the last value wins.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
