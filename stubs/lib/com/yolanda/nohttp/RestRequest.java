// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp;

public abstract class RestRequest<T> extends BasicRequest<T> {
    public RestRequest(String url, RequestMethod method) {
        super(url, method);
    }

    /**
     * Turns a successful answer's body into the result; a thrown exception reaches onFailed.
     */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
