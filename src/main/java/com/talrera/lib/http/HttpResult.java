/*
 * Immutable wrapper; ResultListener builds it from TalreraResponse.get(), so data may be null.
 */
package com.talrera.lib.http;

/**
 * The parsed result handed to a ResultListener.
 */
public class HttpResult<T> {

    private final T data;

    public HttpResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
