// Stand-in for the Qiniu Android SDK (the served one reaches only Qiniu's cloud): only the members this app calls.
package com.qiniu.android.http;

/** The upload's HTTP status (-1 when the host was not reached) and error text. */
public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

}
