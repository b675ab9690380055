// Stand-in for AndServer 1.x (not served): only the members this app calls, on the served Apache httpcore 4.4.
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.website.WebSite;

import java.util.LinkedHashMap;
import java.util.Map;

public class AndServer {
    private final Build build;

    private AndServer(Build build) {
        this.build = build;
    }

    public Server createServer() {
        return new Server(build);
    }

    public static class Build {
        int port = 8080;
        int timeout = 10 * 1000;
        final Map<String, RequestHandler> handlers = new LinkedHashMap<>();
        WebSite website;
        Server.Listener listener;

        public Build port(int port) {
            this.port = port;
            return this;
        }

        /**
         * Milliseconds a connection may stay silent.
         */
        public Build timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Build registerHandler(String name, RequestHandler handler) {
            handlers.put(name, handler);
            return this;
        }

        public Build website(WebSite website) {
            this.website = website;
            return this;
        }

        public Build listener(Server.Listener listener) {
            this.listener = listener;
            return this;
        }

        public AndServer build() {
            return new AndServer(this);
        }
    }
}
