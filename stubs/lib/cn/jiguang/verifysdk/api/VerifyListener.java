// Stand-in for JVerification (not served): only the members this app calls; one-tap login is not available here.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
