// Stand-in for AndPermission 2.0.x (not served): only the members this app calls.
package com.yanzhenjie.permission;

import android.content.Context;

/** Shown before asking again for permissions the user refused once; the executor goes on or cancels. */
public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
