/*
 * Callbacks for one request's start, success, failure and finish.
 */
package com.talrera.lib.http;

public interface RequestCallback<T> {
    void onStart();

    void onSucceed(TalreraResponse<T> response);

    void onFailed(Exception e, int responseCode);

    void onFinish();
}
