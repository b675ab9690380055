// Stand-in for AndServer 1.x (not served): only the members this app calls, on the served Apache httpcore 4.4.
package com.yanzhenjie.andserver.website;

import com.yanzhenjie.andserver.RequestHandler;

import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Serves the requests that no registered handler takes, when intercept says it has the path.
 */
public interface WebSite extends RequestHandler {
    boolean intercept(HttpRequest request, HttpContext context);
}
