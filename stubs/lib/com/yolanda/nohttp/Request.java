// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp;

import com.yolanda.nohttp.cache.CacheMode;

import javax.net.ssl.SSLSocketFactory;

public interface Request<T> {
    void setConnectTimeout(int timeout);

    void setCacheMode(CacheMode cacheMode);

    void setRequestBody(byte[] requestBody);

    void setSSLSocketFactory(SSLSocketFactory socketFactory);

    void add(String key, String value);

    void add(String key, FileBinary binary);

    void addHeader(String key, String value);

    void cancel(boolean cancel);
}
