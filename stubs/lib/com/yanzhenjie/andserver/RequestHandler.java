// Stand-in for AndServer 1.x (not served): only the members this app calls, on the served Apache httpcore 4.4.
package com.yanzhenjie.andserver;

import org.apache.http.protocol.HttpRequestHandler;

/**
 * Answers the requests of one path: handle(HttpRequest, HttpResponse, HttpContext).
 */
public interface RequestHandler extends HttpRequestHandler {
}
