/*
 * Base for requests awaiting a server reply. It listens to the write's ChannelFuture and routes
 * completion to the onSuccess or onFailure hooks, and it forwards a later reply to an optional
 * LiveData observer. Requests are identified only by requestId.
 */
package com.cysalio.im.pending;

import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.cysalio.im.protocol.json.BasePacket;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.util.concurrent.Future;

public class PendingRequest<T> implements ChannelFutureListener {
    private final long requestId;
    private final long deadline;
    /**
     * 1000 × 800 = 800,000 ms, or 800 seconds. Field initializers run before the constructor body,
     * so the deadline computed there already sees this value.
     */
    private int timeout = 1000 * 800;
    private MutableLiveData<T> observer;

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        onFutureDone((ChannelFuture) future);
    }

    public PendingRequest(long requestId, MutableLiveData<T> observer) {
        this.requestId = requestId;
        this.observer = observer;
        // elapsedRealtime counts from boot and ignores wall-clock changes. For a request created
        // at 5,000 ms the deadline is 805,000, and isExpired turns true from 805,001.
        deadline = SystemClock.elapsedRealtime() + timeout;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() > deadline;
    }

    public void onFutureDone(ChannelFuture future) throws Exception {
        if (future.isSuccess()) {
            onSuccess();
        } else {
            onFailure();
        }
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onResponse(BasePacket response) {
        if (observer != null) {
            // postValue may be called from any thread and delivers on the main thread; rapid
            // successive posts can collapse into the latest one. The unchecked cast means callers
            // must pass a T.
            observer.postValue((T) response);
        }
    }

    public long getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof PendingRequest) {
            // Two requests with the same requestId are equal, regardless of their subclass or
            // observer.
            return requestId == ((PendingRequest) obj).requestId;
        }

        return false;
    }
}
