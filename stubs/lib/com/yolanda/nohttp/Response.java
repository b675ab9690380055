// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp;

public class Response<T> {
    private final BasicRequest<T> request;
    private final boolean fromCache;
    private final Headers headers;
    private final byte[] data;
    private final T result;
    private final long millis;

    Response(BasicRequest<T> request, boolean fromCache, Headers headers, byte[] data, T result, long millis) {
        this.request = request;
        this.fromCache = fromCache;
        this.headers = headers;
        this.data = data;
        this.result = result;
        this.millis = millis;
    }

    public String url() {
        return request.url;
    }

    public RequestMethod getRequestMethod() {
        return request.method;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public Headers getHeaders() {
        return headers;
    }

    public byte[] getByteArray() {
        return data;
    }

    /**
     * No request here carries a tag.
     */
    public Object getTag() {
        return null;
    }

    public T get() {
        return result;
    }

    public long getNetworkMillis() {
        return millis;
    }

    /**
     * Always null: a failed request goes to OnResponseListener.onFailed instead.
     */
    public Exception getException() {
        return null;
    }
}
