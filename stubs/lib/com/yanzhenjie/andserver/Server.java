// Stand-in for AndServer 1.x (not served): only the members this app calls, on the served Apache httpcore 4.4.
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.website.WebSite;

import java.net.InetAddress;
import java.util.Map;

import org.apache.http.config.SocketConfig;
import org.apache.http.impl.bootstrap.HttpServer;
import org.apache.http.impl.bootstrap.ServerBootstrap;

/**
 * An HTTP server on the built port. It listens on the address in the system property
 * "andserver.host", by default the loopback one. "/name" goes to the handler registered as
 * "name", any other path to the website (404 when it has nothing there).
 */
public class Server {
    private final AndServer.Build build;
    private volatile HttpServer server;

    Server(AndServer.Build build) {
        this.build = build;
    }

    public boolean isRunning() {
        return server != null;
    }

    /**
     * Binds on a new thread; the listener hears onStarted or onError from it.
     */
    public void start() {
        new Thread(() -> {
            try {
                ServerBootstrap sb = ServerBootstrap.bootstrap()
                        .setLocalAddress(InetAddress.getByName(System.getProperty("andserver.host", "127.0.0.1")))
                        .setListenerPort(build.port)
                        .setSocketConfig(SocketConfig.custom().setSoTimeout(build.timeout).build());
                for (Map.Entry<String, RequestHandler> e : build.handlers.entrySet()) {
                    sb.registerHandler("/" + e.getKey(), e.getValue());
                }
                WebSite website = build.website;
                if (website != null) {
                    sb.registerHandler("*", (request, response, context) -> {
                        if (website.intercept(request, context)) website.handle(request, response, context);
                        else response.setStatusCode(404);
                    });
                }
                HttpServer s = sb.create();
                s.start();
                server = s;
                if (build.listener != null) build.listener.onStarted();
            } catch (Exception e) {
                if (build.listener != null) build.listener.onError(e);
            }
        }).start();
    }

    public void stop() {
        HttpServer s = server;
        if (s == null) return;
        server = null;
        s.stop();
        if (build.listener != null) build.listener.onStopped();
    }

    public interface Listener {
        void onStarted();

        void onStopped();

        void onError(Exception e);
    }
}
