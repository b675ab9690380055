/*
 * Runs an embedded HTTP server inside an Android Service on port 5201, with "login" and "upload"
 * handlers and a website served from the app's assets. onCreate only builds the server, and each
 * start command starts it. If it is already running, a start command posts ServerRunningEvent
 * instead. onDestroy stops it. The listener announces start and stop to EventBus subscribers as
 * ServerStartedEvent and ServerStoppedEvent, and logs the device's local address. Binding is not
 * offered, so callers control the server only through start and stop of the service.
 */
package com.talrera.lib.localservices;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.talrera.lib.localservices.handler.LoginHandler;
import com.talrera.lib.localservices.handler.UploadHandler;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;
import com.yanzhenjie.andserver.website.AssetsWebsite;
import com.yolanda.nohttp.tools.NetUtil;

import de.greenrobot.event.EventBus;

public class CoreService extends Service {
    private Server server;
    private AssetManager assets;

    @Override
    public void onCreate() {
        assets = getAssets();
        // Builds the server with a 10 second timeout; AssetsWebsite with an empty path serves the
        // assets root.
        server = new AndServer.Build()
                .port(5201)
                .timeout(10 * 1000)
                .registerHandler("login", new LoginHandler())  // 登录校验。
                .registerHandler("upload", new UploadHandler())
                .website(new AssetsWebsite(assets, ""))
                .listener(serverListener)
                .build()
                .createServer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startServer();
        // START_STICKY lets the system recreate the service after a kill, so onCreate rebuilds the
        // server and this method starts it again; the intent is not read, so a null one is fine.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here means the listener's onStopped posts ServerStoppedEvent as the service
        // goes away.
        stopServer();
    }

    /**
     * 开启服务。
     */
    private void startServer() {
        if (server != null) {
            // When isRunning() reports true, start() is not called again and only
            // ServerRunningEvent is posted, so repeated start commands are harmless.
            if (server.isRunning())
                EventBus.getDefault().post(new ServerRunningEvent());
            else
                server.start();
        }
    }

    /**
     * 停止服务。
     */
    private void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs when the server's state changes and turns those changes into EventBus posts.
     */
    private Server.Listener serverListener = new Server.Listener() {
        @Override
        public void onStarted() {
            String ip = NetUtil.getLocalIPAddress();
            // The URL is logged only when a local IP was found, but the started event is posted
            // either way.
            if (!TextUtils.isEmpty(ip))
                Log.i("AcmeLocalService", "http://" + ip + ":5201/");
            EventBus.getDefault().post(new ServerStartedEvent());
        }

        @Override
        public void onStopped() {
            EventBus.getDefault().post(new ServerStoppedEvent());
        }

        @Override
        public void onError(Exception e) {
            // Errors are printed only; no event is posted, so subscribers hear nothing when the
            // server fails.
            System.out.println("jdoe:" + e);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only through startService
        // and stopService.
        return null;
    }
}
