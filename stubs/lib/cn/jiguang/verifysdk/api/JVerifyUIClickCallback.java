// Stand-in for JVerification (not served): only the members this app calls; one-tap login is not available here.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
