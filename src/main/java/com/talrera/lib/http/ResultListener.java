/*
 * Narrows RequestCallback: onStart and onFinish do nothing by default, and a response with an
 * exception goes to onFailed with code 0 instead of onSucceed.
 */
package com.talrera.lib.http;

/**
 * A callback that only wants the parsed result or the failure; a response that carries an
 * exception (for example one that did not parse) is a failure.
 */
public abstract class ResultListener<T> implements RequestCallback<T> {

    public abstract void onSucceed(HttpResult<T> result);

    @Override
    public void onSucceed(TalreraResponse<T> response) {
        if (response.getException() != null) {
            onFailed(response.getException(), 0);
        } else {
            // Subclasses implement only this overload, which takes an HttpResult.
            onSucceed(new HttpResult<>(response.get()));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
