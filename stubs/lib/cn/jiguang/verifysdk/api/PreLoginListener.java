// Stand-in for JVerification (not served): only the members this app calls; one-tap login is not available here.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String message);
}
