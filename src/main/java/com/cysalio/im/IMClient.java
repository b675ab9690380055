/*
 * Keeps one Netty TCP connection to the chat server and the requests that wait on it. init creates
 * the singleton and registers a connectivity receiver. start posts run to a dedicated "im"
 * HandlerThread. run connects, sends a login request and then blocks that thread until the channel
 * closes. Closing triggers both a delayed reconnect and failure of all pending requests.
 * sendMessage tracks each request in pendingCallbacks until one of three things removes it: a
 * matching onResponse, expiry found by the periodic timeoutChecker, or connection loss. disconnect
 * clears the session id and detaches the reconnect listener, so no reconnect follows.
 */
package com.cysalio.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cysalio.bean.account.Account;
import com.cysalio.im.handler.HeartbeatHandler;
import com.cysalio.im.handler.OfflineMessageHandler;
import com.cysalio.im.handler.PingHandler;
import com.cysalio.im.handler.PongHandler;
import com.cysalio.im.handler.SystemMessageHandler;
import com.cysalio.im.pending.PendingRequest;
import com.cysalio.im.protocol.codec.PacketFrameDecoder;
import com.cysalio.im.protocol.codec.PacketMessageCodec;
import com.cysalio.im.protocol.json.BasePacket;
import com.cysalio.im.protocol.json.single.LoginReq;
import com.cysalio.repository.AppExecutors;
import com.cysalio.service.LogService;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.LogUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.Future;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

public class IMClient implements Runnable {

    /**
     * run reads these on each connect attempt, so a change takes effect on the next attempt.
     */
    public static String HOST = "203.0.113.10";
    public static int PORT = 8993;

    /**
     * Volatile so the double-checked locking in init publishes a fully constructed instance.
     */
    private static volatile IMClient instance;
    private final Context context;
    /**
     * Volatile because it is written on the handler thread and read from callers of sendMessage on
     * other threads. Null means not connected.
     */
    private volatile Channel channel;
    private String sessionId;
    private HandlerThread handlerThread;
    private Handler handler;
    private NetworkChangeReceiver receiver;
    /**
     * A synchronized list. Iteration must still hold its lock, which the timeout, disconnect and
     * response paths do.
     */
    private final List<PendingRequest> pendingCallbacks;


    private IMClient(Context context) {
        this.context = context;
        pendingCallbacks = Collections.synchronizedList(new ArrayList<PendingRequest>());
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (IMClient.class) {
                if (instance == null) {
                    // Keeps the application context so the singleton does not hold an Activity.
                    instance = new IMClient(context.getApplicationContext());
                }
            }
        }
        // Runs on every init, but initReceiver registers only once because receiver stays set
        // until unregister.
        instance.initReceiver(context);
    }

    public static IMClient getIns() {
        return instance;
    }

    private void initReceiver(Context context) {
        if (receiver == null) {
            receiver = new NetworkChangeReceiver(context instanceof ContextMarker);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            this.context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void start(String sessionId) {
        start(sessionId, 0);
    }

    public synchronized void start(String sessionId, long delay) {
        // An empty session id is ignored. This is also what stops reconnects after disconnect
        // clears it.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        this.sessionId = sessionId;
        if (handlerThread != null) {
            System.out.println("HT state:" + handlerThread.getState().name());
        }
        // A fresh thread is needed because a terminated HandlerThread's looper cannot take new
        // posts.
        if (handlerThread == null || Thread.State.TERMINATED.equals(handlerThread.getState())) {
            handlerThread = new HandlerThread("im");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            // Runs on the new thread at once, with any delay argument ignored in this branch.
            handler.post(this);
        } else if (channel == null) {
            //只有断开连接，才重新请求的发送
            handler.postDelayed(this, delay);
        }
    }

    public void restart(String sessionId) {
        // disconnect empties sessionId, and start then sets it again.
        disconnect();
        start(sessionId);
    }

    public void checkState() {
        System.out.println("the Thread state " + handlerThread.getState().name());
    }

    public void sendMessage(final BasePacket packet, final PendingRequest request) {
        final Channel current = channel;
        if (current == null) {
            // 先启动，再失败
            IMClient.getIns().start(Account.curSid());
            request.onFailure();
            LogService.log("发送失败，im未连接:" );
        } else {
            // Added before writing so a fast response can find it through onResponse.
            pendingCallbacks.add(request);
            current.writeAndFlush(packet)
                    .addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture f) throws Exception {
                            final ChannelFuture future = (ChannelFuture) f;
                            handleFuture(future);
                        }

                        public void handleFuture(final ChannelFuture future) throws Exception {
                            // Completion is delivered on the main thread, so PendingRequest
                            // callbacks run there.
                            AppExecutors.mainThread().execute(() -> notifyRequest(request, future));
                        }

                        private void notifyRequest(PendingRequest pendingRequest, ChannelFuture future) {
                            try {
                                pendingRequest.onFutureDone(future);
                            } catch (Exception e) {
                                pendingRequest.onFailure();
                                // A request whose onFutureDone throws is failed and dropped, so it
                                // will not also time out.
                                IMClient.this.pendingCallbacks.remove(pendingRequest);
                                e.printStackTrace();
                            }
                        }
                    });
        }
        LogService.log(packet);

    }

    public void sendMessageQuietly(final BasePacket packet) {
        final Channel current = channel;
        if (current != null) {
            // Fire and forget: nothing is tracked, and the packet is dropped when there is no
            // channel.
            current.writeAndFlush(packet);
        }
    }

    @Override
    public void run() {
        if (!APPUtils.isNetworkAvailable(context)) {
            // With no network nothing is retried here. The connectivity receiver restarts once a
            // network appears.
            return;
        }
        if (channel != null) {
            return;
        }

        Bootstrap bootstrap = new Bootstrap();
        NioEventLoopGroup group = new NioEventLoopGroup();

        long delay = 1500;
        long period = 1000;
        // First check runs after 1500 ms, then every 1000 ms. It stops when the group shuts down
        // in finally.
        group.scheduleAtFixedRate(timeoutChecker, delay, period, TimeUnit.MILLISECONDS);
        bootstrap
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 15000);

        bootstrap.handler(
                new ChannelInitializer() {
                    @Override
                    protected void initChannel(Channel channel) throws Exception {
                        SocketChannel sChannel = (SocketChannel) channel;
                        initPipeline(sChannel);
                    }

                    protected void initPipeline(SocketChannel ch) throws Exception {
                        ChannelPipeline pipeline = ch.pipeline();

                        // 指定对应的packet编解码器
                        pipeline.addLast(new PacketFrameDecoder());
                        pipeline.addLast(new PacketMessageCodec());


                        pipeline.addLast(new OfflineMessageHandler());
                        pipeline.addLast(new HeartbeatHandler());
                        pipeline.addLast(new PingHandler());
                        pipeline.addLast(new PongHandler());
                        pipeline.addLast(new SystemMessageHandler());
                    }
                }
        );

        LogService.writeLog(context, "开始连接到服务器" + HOST);
        LogUtils.debug("channel 开始连接到服务器");
        try {
            // sync blocks until the connect succeeds or throws. The channel is stored only after
            // success.
            channel = bootstrap.connect(new InetSocketAddress(HOST, PORT))
                    .addListener(connectListener)
                    .sync().channel();
            // Blocks the handler thread for the connection's lifetime. A reconnect posted by
            // closeListener therefore runs only after this run returns.
            channel.closeFuture().addListeners(closeListener, disconnectListener).sync();

        } catch (Exception e) {
            if (e instanceof java.nio.channels.UnresolvedAddressException) {
                // Unresolved host backs off by 10 s per failure: 2000, then 12000, then 22000 ms,
                // until a successful connect resets it.
                retryDelay += 10000;
                reconnect(retryDelay);
                LogUtils.debug("UnresolvedAddressException*************");
            } else if (e instanceof java.net.ConnectException) {
                // 连接不上
                reconnect(baseRetryDelay);
            }
            e.printStackTrace();
        } finally {
            // Zero quiet period and a 1 s timeout release the event loop quickly after each
            // attempt.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            LogUtils.debug("channel 关闭group");
        }
    }

    private void reconnect(long retryDelay) {
        // Cleared first so start sees channel == null and posts the retry.
        channel = null;
        start(sessionId, retryDelay);
    }

    private final long baseRetryDelay = 3000;
    /**
     * Starts at 2000 ms. A successful connect resets it to 3000, and each close adds 3000 after
     * scheduling.
     */
    private long retryDelay = baseRetryDelay -1000;

    ChannelFutureListener connectListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            ChannelFuture channelFuture = (ChannelFuture) future;
            handleConnect(channelFuture);
        }

        public void handleConnect(ChannelFuture future) throws Exception {
            if (future.isSuccess()) {

                // Built with the sessionId from start, so start must run before a connect can
                // succeed.
                LoginReq request = new LoginReq(Clock.now(), Account.curUid(), "system", Clock.now()
                        , sessionId, "android");
                // Uses future.channel() because the channel field is not yet assigned while the
                // connect is completing.
                future.channel().writeAndFlush(request);
                retryDelay=baseRetryDelay;
                LogUtils.debug("成功连接到 " + HOST);
            } else {
                LogUtils.debug("连接失败 " + HOST);
            }
        }
    };

    private ChannelFutureListener closeListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            ChannelFuture channelFuture = (ChannelFuture) future;
            handleClose(channelFuture);
        }

        public void handleClose(ChannelFuture future) throws Exception {

            // First close after a successful connect retries in 3000 ms, the next in 6000 ms,
            // unless a reconnect succeeds in between.
            reconnect(retryDelay);
            retryDelay+=3000;
            LogUtils.debug("channel close 监听");
        }
    };

    // 连接关闭时，让所有未完成的请求失败
    private ChannelFutureListener disconnectListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            ChannelFuture channelFuture = (ChannelFuture) future;
            handleDisconnect(channelFuture);
        }

        public void handleDisconnect(ChannelFuture future) throws Exception {
            failPendingCallbacks();
        }
    };


    /**
     * 断开连接
     */
    public synchronized void disconnect() {
        sessionId = "";
        if (channel == null) {
            return;
        }
        // Removed before closing so a deliberate disconnect does not schedule a reconnect.
        // disconnectListener still fails pending requests.
        channel.closeFuture().removeListener(closeListener);
        channel.disconnect();
        channel.close();
        channel = null;
        LogUtils.debug("disconnect断开连接");
    }

    private Runnable timeoutChecker = new Runnable() {
        @Override
        public void run() {
            synchronized (pendingCallbacks) {
                ListIterator<PendingRequest> iterator = pendingCallbacks.listIterator();
                while (iterator.hasNext()) {
                    PendingRequest pendingCallback = iterator.next();
                    // Expired requests are failed on the event-loop thread, not the main thread.
                    if (pendingCallback.isExpired()) {
                        iterator.remove();
                        pendingCallback.onFailure();
                    }
                }
            }
        }
    };

    private void failPendingCallbacks() {
        synchronized (pendingCallbacks) {
            for (PendingRequest pendingCallback : pendingCallbacks) {
                pendingCallback.onFailure();
            }
            // Cleared after notifying, all under the list lock, so no new add can slip in between.
            pendingCallbacks.clear();
        }
    }

    public void onResponse(long requestId, BasePacket response) {
        synchronized (pendingCallbacks) {
            ListIterator<PendingRequest> iterator = pendingCallbacks.listIterator();
            while (iterator.hasNext()) {
                PendingRequest pendingCallback = iterator.next();
                // Every request with a matching id gets the response and is removed, not just the
                // first.
                if (pendingCallback.getRequestId() == requestId) {
                    pendingCallback.onResponse(response);
                    iterator.remove();
                }
            }

        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * Set when the init context implements ContextMarker. Only the first broadcast is then
         * skipped.
         */
        private boolean ignoreNext;

        public NetworkChangeReceiver(boolean ignoreNext) {
            this.ignoreNext = ignoreNext;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug("im BroadcastReceiver onReceive");
            if (ignoreNext) {
                ignoreNext = false;
                return;
            }
            String action = intent.getAction();

            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 获得网络连接服务
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

                // Only reacts when a network becomes connected. start ignores the call if already
                // connected or if there is no session id.
                if (activeNetwork != null && activeNetwork.isConnected()) {//网络已连接
                    LogUtils.debug("断网重连im");
                    IMClient.this.start(Account.curSid());
                }
            }
        }
    }


}
