/*
 * Only result and exception survive construction, so get and getException are the whole readable
 * state.
 */
package com.talrera.lib.http;

/**
 * A finished request: the parsed result, or the exception that stopped it. The other values
 * NoHttp reports are not kept, as nothing reads them.
 */
public class TalreraResponse<T> {

    private final T result;
    private final Exception exception;

    /**
     * url, method, fromCache, headers, bytes, tag and networkMillis are accepted here and then
     * dropped.
     */
    public TalreraResponse(String url, TalreraRequestMethod method, boolean fromCache, TalreraHeaders headers,
                           byte[] bytes, Object tag, T result, long networkMillis, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
