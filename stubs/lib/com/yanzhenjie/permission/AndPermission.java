// Stand-in for AndPermission 2.0.x (not served): only the members this app calls.
package com.yanzhenjie.permission;

import android.content.Context;

import com.yanzhenjie.permission.install.InstallRequest;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.Runtime;

public final class AndPermission {
    private final Context context;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public Runtime runtime() {
        return new Runtime(context);
    }

    public InstallRequest install() {
        return new InstallRequest(context);
    }
}
