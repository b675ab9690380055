// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
