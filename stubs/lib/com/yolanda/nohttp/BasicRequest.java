// Stand-in for NoHttp 1.0 (not served): only the members this app calls, sent through OkHttp.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.cache.CacheMode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class BasicRequest<T> implements Request<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    protected final String url;
    protected final RequestMethod method;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
    private int timeout = 10000;
    CacheMode cacheMode = CacheMode.DEFAULT;
    private byte[] body;
    private SSLSocketFactory socketFactory;
    private volatile boolean canceled;
    private volatile Call call;

    public BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public void setConnectTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    @Override
    public void setRequestBody(byte[] requestBody) {
        body = requestBody;
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    @Override
    public void add(String key, String value) {
        params.put(key, value);
    }

    @Override
    public void add(String key, FileBinary binary) {
        params.put(key, binary);
    }

    @Override
    public void addHeader(String key, String value) {
        headers.add(key, value);
    }

    @Override
    public void cancel(boolean cancel) {
        canceled = cancel;
        Call c = call;
        if (cancel && c != null) c.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * The text parameters, URL-encoded, as "k1=v1&k2=v2" in the order they were added.
     */
    public StringBuilder buildCommonParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (!(e.getValue() instanceof String)) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return sb;
    }

    String cacheKey() {
        return method + " " + url + "?" + buildCommonParams();
    }

    /**
     * GET sends the parameters in the query; POST sends the raw body if one was set, else a
     * multipart form when a file is among the parameters, else a url-encoded form.
     */
    protected okhttp3.Response execute() throws IOException {
        String u = url;
        String query = buildCommonParams().toString();
        RequestBody rb = null;
        boolean multipart = false;
        for (Object v : params.values()) multipart |= v instanceof FileBinary;
        if (method == RequestMethod.GET) {
            if (query.length() > 0) u += (u.contains("?") ? "&" : "?") + query;
        } else if (body != null) {
            rb = RequestBody.create(null, body);
        } else if (multipart) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof String) {
                    mb.addFormDataPart(e.getKey(), (String) e.getValue());
                } else {
                    java.io.File f = ((FileBinary) e.getValue()).file;
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    mb.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), f));
                }
            }
            rb = mb.build();
        } else {
            rb = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), query);
        }
        OkHttpClient.Builder cb = CLIENT.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS);
        if (socketFactory != null) cb.sslSocketFactory(socketFactory);
        call = cb.build().newCall(new okhttp3.Request.Builder().url(u).headers(headers.build())
                .method(method.name(), rb).build());
        if (canceled) call.cancel();
        return call.execute();
    }

    /**
     * Listeners are called on the main thread, as NoHttp does.
     */
    protected static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
