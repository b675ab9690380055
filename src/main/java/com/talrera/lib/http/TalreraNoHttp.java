/*
 * Implements the HTTP facade on the NoHttp library. Each get or post first runs onTransform, which
 * stamps a timestamp and builds a NoHttp request of the type matching the result class. It then
 * copies the timeout, cache mode, body, certificate and parameters onto the request, signs the
 * common parameters into a "sign" header and copies all headers. The request is kept in an
 * instance field and added to a static queue shared by all instances. Listener adapters translate
 * NoHttp callbacks into this package's callback types, and downloads use either the shared
 * download queue or one the caller gives.
 */
package com.talrera.lib.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talrera.lib.utils.SignUtils;
import com.talrera.lib.utils.StrUtils;
import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;
import com.yolanda.nohttp.RestRequest;
import com.yolanda.nohttp.cache.CacheMode;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalreraNoHttp extends TalreraHttp {


    /**
     * Static, so every instance enqueues into the same NoHttp request queue.
     */
    private static RequestQueue requestQueue = NoHttp.newRequestQueue();

    public static DownloadQueue downloadQueue = NoHttp.newDownloadQueue();
    /**
     * Holds the last request built by onTransform; get, post and cancel all act on it, so with
     * overlapping calls on one instance only the latest can be cancelled.
     */
    Request request;

    @Override
    public void get(TalreraRequestParams params, Class clazz, RequestCallback callback) {
        super.get(params, clazz, callback);
        // Every request is enqueued with what = 0, so listeners cannot tell requests apart by that
        // id.
        this.requestQueue.add(0, this.request, new ResponseListenerAdapter(callback));

    }

    @Override
    public Flowable<HttpResult> get(final TalreraRequestParams params, Class clazz) {
        super.get(params, clazz);
        // Captured now because a later call on this instance may replace the field before anyone
        // subscribes.
        final Request builtRequest = this.request;

        /*不能在这里执行请求，否则会直接执行请求。这里应该像call一样，有真正订阅了才发起网络请求。*/
        return Flowable.create(new FlowableOnSubscribe<HttpResult>() {
            @Override
            public void subscribe(final FlowableEmitter<HttpResult> emitter) throws Exception {
                // Each subscription enqueues the same built request. A success emits one result
                // and then completes, and a failure emits the exception.
                requestQueue.add(0, builtRequest, new ResponseListenerAdapter(new ResultListener() {
                    @Override
                    public void onSucceed(HttpResult result) {
                        // After the subscriber cancels, emissions are skipped, but nothing here
                        // cancels the queued request.
                        if (!emitter.isCancelled()) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailed(Exception e, int responseCode) {
                        if (!emitter.isCancelled()) {
                            emitter.onError(e);
                        }
                    }
                }));
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public void post(TalreraRequestParams params, Class clazz, RequestCallback callback) {
        super.post(params, clazz, callback);
        this.requestQueue.add(0, this.request, new ResponseListenerAdapter(callback));

    }

    @Override
    public void cancel() {
        // Null until the first get or post, so cancelling before any request does nothing.
        if (request != null) {
            request.cancel(true);
        }
    }

    @Override
    public Request download(String url, String fileFolder,
                            String fileName, boolean isRange, boolean isDeleteOld, DownloadCallback callback) {
        // The base call returns null and its result is ignored; NoHttp builds the real download
        // request, and isRange and isDeleteOld are passed straight to it.
        super.download(url, fileFolder, fileName, isRange, isDeleteOld, callback);
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
        downloadQueue.add(0, downloadRequest, new DownloadCallbackAdapter(callback));
        return downloadRequest;
        
    }

    @Override
    public Request download(DownloadQueue what, String url, String fileFolder,
                            String fileName, boolean isRange, boolean isDeleteOld, DownloadCallback callback) {
        // Same as the overload above, but the request goes on the caller's queue instead of the
        // shared static one.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
        what.add(0, downloadRequest, new DownloadCallbackAdapter(callback));
        return downloadRequest;
    }

    @Override
    public void onTransform(TalreraRequestParams params, TalreraRequestMethod method, Class clazz) {
        super.onTransform(params, method, clazz);

        // An epoch-millisecond timestamp is added only when the caller set none, and because it is
        // a parameter it becomes part of the signed string.
        if(params.value("timestamp")==null) {
            params.add("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        // The order matters: the request must exist before applyParams copies parameters onto it,
        // and those parameters must be on it before buildCommonParams is read for the signature.
        request = this.createRequest(params, method, clazz);
        this.applyParams(params);
        // StrUtils.getShalStr turns NoHttp's common parameters for the request into a string;
        // below, a fixed suffix is appended to it and the result is passed to SignUtils.sign.
        String html=StrUtils.getShalStr(((BasicRequest) request).buildCommonParams().toString());
        System.out.println(params.url+"==排序后======>>"+html);
        // With library priority, the computed sign always replaces an existing one; otherwise a
        // caller's sign header wins and is left unchanged.
        if(isLibSignriority){
            if(params.headers().hasSign()){
                params.removeHeader("sign");
            }
            params.addHeader("sign" ,SignUtils.sign(html+"YOUR_SIGN_SECRET"));
        }else{
            if(!params.headers().hasSign()){
                params.addHeader("sign" ,SignUtils.sign(html+"YOUR_SIGN_SECRET"));
            }
        }
        // Headers are copied after signing so that the new sign header reaches the request.
        this.addHeaders(params);
    }

    private RestRequest createRequest(TalreraRequestParams params, TalreraRequestMethod method, Class clazz) {
        // Bitmap, JSONArray, JSONObject and String map to NoHttp's built-in request types; any
        // other class, including null, goes to GenericRequest with that class.
        if (clazz == Bitmap.class) {
            return (RestRequest) NoHttp.createImageRequest(params.url, this.toRequestMethod(method));
        } else if (clazz == JSONArray.class) {
            return (RestRequest) NoHttp.createJsonArrayRequest(params.url, this.toRequestMethod(method));
        } else if (clazz == JSONObject.class) {
            return (RestRequest) NoHttp.createJsonObjectRequest(params.url, this.toRequestMethod(method));
        } else if (clazz == String.class) {
            return (RestRequest) NoHttp.createStringRequest(params.url, this.toRequestMethod(method));
        } else {
            return new GenericRequest<>(params.url, this.toRequestMethod(method), clazz);
        }
    }


    private void applyParams(TalreraRequestParams params) {
        // The timeout is always applied; the cache mode only when set, and the body only when it
        // is non-null and non-empty.
        request.setConnectTimeout(params.getConnectTimeout());
        if (params.getCacheMode() != null)
            request.setCacheMode(this.toCacheMode(params.getCacheMode()));

        if (params.getRequestBody() != null && params.getRequestBody().length > 0) {
            request.setRequestBody(params.getRequestBody());
        }

        if (!TextUtils.isEmpty(params.getCerName())) {
            // A certificate name selects an SSLContext through SSLContextUtil; when that returns
            // null, no socket factory is set on the request.
            SSLContext sslContext = SSLContextUtil.getSSLContext(application.getApplicationContext(), params.getCerName());
            if (sslContext != null)
                request.setSSLSocketFactory(sslContext.getSocketFactory());
        }

        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            Object value = params.value(key);
            // File values are sent as FileBinary parts and every other value is cast to String, so
            // a value of any other type throws ClassCastException here.
            if (value instanceof File) {
                request.add(key, new FileBinary((File) value));
            } else {
                request.add(key, (String) value);
            }
        }
    }

    private CacheMode toCacheMode(TalreraCacheMode cacheMode) {
        // Matching by enum name maps each of the three named modes to NoHttp's mode of the same
        // name; any other value falls back to CacheMode.DEFAULT.
        if (cacheMode.name().equals(TalreraCacheMode.IF_NONE_CACHE_REQUEST.name())) {
            return CacheMode.IF_NONE_CACHE_REQUEST;
        } else if (cacheMode.name().equals(TalreraCacheMode.ONLY_READ_CACHE.name())) {
            return CacheMode.ONLY_READ_CACHE;
        } else if (cacheMode.name().equals(TalreraCacheMode.REQUEST_FAILED_READ_CACHE.name())) {
            return CacheMode.REQUEST_FAILED_READ_CACHE;
        } else {
            return CacheMode.DEFAULT;
        }
    }


    private void addHeaders(TalreraRequestParams params) {
        TalreraHeaders2 headers = params.headers();
        // A header with several values adds one request header per value, in the order getValues
        // returns them.
        for (String key: headers.keys()) {
            for (String value: headers.getValues(key)) {
                request.addHeader(key, value);
            }
        }

    }

    /**
     * Flattens NoHttp Headers into a TalreraHeaders2, keeping every value of each key.
     */
    private TalreraHeaders2 toTalreraHeaders(Headers headers) {
        TalreraHeaders2 talreraHeaders = new TalreraHeaders2();
        Set<String> keySet = headers.keySet();
        for (String key : keySet) {
            List<String> values = headers.getValues(key);
            for (String value : values) {
                talreraHeaders.add(key, value);
            }
        }

        return talreraHeaders;
    }

    private RequestMethod toRequestMethod(TalreraRequestMethod method) {
        // Only POST maps across; every other method becomes GET.
        if (TalreraRequestMethod.POST.name().equals(method.name())) {
            return RequestMethod.POST;
        } else {
            return RequestMethod.GET;
        }
    }

    private TalreraRequestMethod toTalreraRequestMethod(RequestMethod method) {
        // The same rule applies in reverse: only POST is kept, and anything else is reported as
        // GET.
        if (RequestMethod.POST.name().equals(method.name())) {
            return TalreraRequestMethod.POST;
        } else {
            return TalreraRequestMethod.GET;
        }
    }

    /**
     * Adapts NoHttp's per-request listener to RequestCallback; with a null callback, every event
     * does nothing.
     */
    public class ResponseListenerAdapter<T> implements OnResponseListener<T> {

        private RequestCallback<T> callback;

        public ResponseListenerAdapter(RequestCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onStart(int what) {
            if (callback != null)
                callback.onStart();

        }

        @Override
        public void onSucceed(int what, Response<T> response) {
            if (callback != null) {
                // Wraps the whole library response, including its exception field, into one
                // TalreraResponse.
                TalreraResponse talreraResponse = new TalreraResponse(response.url(),
                        toTalreraRequestMethod(response.getRequestMethod()),
                        response.isFromCache(),
                        toTalreraHeaders(response.getHeaders()),
                        response.getByteArray(),
                        response.getTag(),
                        response.get(),
                        response.getNetworkMillis(),
                        response.getException());
                // The response's exception field is passed along inside a success; it is never
                // routed to onFailed.
                callback.onSucceed(talreraResponse);
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag,
                             Exception exception, int responseCode, long networkMillis) {
            // Only the exception and the response code reach the callback; the url, tag and
            // network time are dropped.
            if (callback != null)
                callback.onFailed(exception, responseCode);
        }

        @Override
        public void onFinish(int what) {
            if (callback != null)
                callback.onFinish();
        }
    }

    /**
     * Forwards NoHttp download events to DownloadCallback without the what id. Unlike the response
     * adapter it has no null check, so a null callback throws on the first event.
     */
    public class DownloadCallbackAdapter implements DownloadListener {

        private DownloadCallback callback;

        public DownloadCallbackAdapter(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            callback.onDownloadError(exception);
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            // Response headers are converted so that callers never handle NoHttp's Headers type.
            callback.onStart(isResume, rangeSize, toTalreraHeaders(responseHeaders), allCount);
        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
            callback.onProgress(progress, fileCount);
        }

        @Override
        public void onFinish(int what, String filePath) {
            callback.onFinish(filePath);
        }

        @Override
        public void onCancel(int what) {
            callback.onCancel();
        }
    }

    /**
     * Path suffix for Android's .nomedia marker file, which tells the media scanner to skip that
     * folder.
     */
    public static final String NOMEDIA = "/.nomedia";
}
