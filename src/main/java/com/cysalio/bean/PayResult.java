/*
 * Keeps only the resultStatus entry of the given map; a null map, or a map without that key,
 * leaves it null.
 */
package com.cysalio.bean;

import java.util.Map;

/**
 * The map Alipay's payV2 returns; resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
