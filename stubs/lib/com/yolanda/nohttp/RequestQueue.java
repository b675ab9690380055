// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp;

import com.yolanda.nohttp.cache.CacheMode;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Map<String, Response<?>> cache = new ConcurrentHashMap<>();

    /**
     * Runs the request off the main thread; the listener hears onStart, then onSucceed or onFailed,
     * then onFinish, all on the main thread. A cancelled request is not reported.
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        pool.execute(() -> run(what, (RestRequest<T>) request, listener));
    }

    @SuppressWarnings("unchecked")
    private <T> void run(int what, RestRequest<T> r, OnResponseListener<T> l) {
        BasicRequest.post(() -> l.onStart(what));
        String key = r.cacheKey();
        Response<T> cached = (Response<T>) cache.get(key);
        Response<T> res = null;
        Exception error = null;
        int code = -1;
        long start = System.currentTimeMillis();
        if (cached != null && (r.cacheMode == CacheMode.IF_NONE_CACHE_REQUEST || r.cacheMode == CacheMode.ONLY_READ_CACHE)) {
            res = fromCache(r, cached);
        } else if (r.cacheMode == CacheMode.ONLY_READ_CACHE) {
            error = new IOException("No cache for " + key);
        } else {
            try (okhttp3.Response ok = r.execute()) {
                code = ok.code();
                byte[] data = ok.body().bytes();
                // Here a status outside 200 to 299 goes to onFailed with its code; NoHttp hands
                // any answer the server gives to onSucceed.
                if (!ok.isSuccessful()) throw new IOException("HTTP " + code);
                Headers headers = new Headers(ok.headers());
                res = new Response<>(r, false, headers, data, r.parseResponse(headers, data), System.currentTimeMillis() - start);
                if (r.cacheMode != CacheMode.DEFAULT) cache.put(key, res);
            } catch (Exception e) {
                if (cached != null && r.cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) res = fromCache(r, cached);
                else error = e;
            }
        }
        if (r.isCanceled()) return;
        final Response<T> result = res;
        final Exception exception = error;
        final int responseCode = code;
        final long millis = System.currentTimeMillis() - start;
        BasicRequest.post(() -> {
            if (result != null) l.onSucceed(what, result);
            else l.onFailed(what, r.url, null, exception, responseCode, millis);
            l.onFinish(what);
        });
    }

    private static <T> Response<T> fromCache(RestRequest<T> r, Response<T> c) {
        return new Response<>(r, true, c.getHeaders(), c.getByteArray(), c.get(), 0);
    }
}
