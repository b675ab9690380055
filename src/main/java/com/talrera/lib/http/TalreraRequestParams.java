/*
 * Mutable description of one request, built by add and addHeader calls before it is sent.
 * Parameters keep insertion order and a repeated key replaces its value, while headers keep every
 * value added for a name.
 */
package com.talrera.lib.http;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * URL, parameters (String or File values) and headers of one request.
 */
public class TalreraRequestParams {

    public final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final TalreraHeaders2 headers = new TalreraHeaders2();
    /**
     * Milliseconds, so 10000 is ten seconds.
     */
    private int connectTimeout = 10000;
    private TalreraCacheMode cacheMode;
    private byte[] requestBody;
    private String cerName;

    public TalreraRequestParams(String url) {
        this.url = url;
    }

    public void add(String key, Object value) {
        // Adding an existing key keeps its first position but stores the new value: add("a", 1),
        // add("b", 2), add("a", 3) leaves a=3, b=2.
        params.put(key, value);
    }

    public Object value(String key) {
        return params.get(key);
    }

    public Set<String> keySet() {
        return params.keySet();
    }

    public TalreraHeaders2 headers() {
        return headers;
    }

    public void addHeader(String key, String value) {
        headers.add(key, value);
    }

    /**
     * Removes every value stored under the header name.
     */
    public void removeHeader(String key) {
        headers.remove(key);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public TalreraCacheMode getCacheMode() {
        return cacheMode;
    }

    public byte[] getRequestBody() {
        return requestBody;
    }

    public String getCerName() {
        return cerName;
    }
}
