// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    void onFinish(int what);
}
