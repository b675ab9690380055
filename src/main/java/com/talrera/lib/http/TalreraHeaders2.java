/*
 * Works on the inherited map directly, so remove drops every value of a name at once.
 */
package com.talrera.lib.http;

/**
 * Request headers, which may carry the caller's own "sign".
 */
public class TalreraHeaders2 extends TalreraHeaders {

    public boolean hasSign() {
        return values.containsKey("sign");
    }

    public void remove(String key) {
        values.remove(key);
    }
}
