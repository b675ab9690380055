// Stand-in for AndPermission 2.0.x (not served): only the members this app calls.
package com.yanzhenjie.permission.install;

import android.content.Context;
import android.os.Build;

import com.yanzhenjie.permission.Action;

import java.io.File;

/**
 * Checks that this app may install packages: then onGranted gets the file (the caller opens the
 * installer with it), otherwise onDenied.
 */
public final class InstallRequest {
    private final Context context;
    private File file;
    private Action<File> granted, denied;

    public InstallRequest(Context context) {
        this.context = context;
    }

    public InstallRequest file(File file) {
        this.file = file;
        return this;
    }

    public InstallRequest onGranted(Action<File> granted) {
        this.granted = granted;
        return this;
    }

    public InstallRequest onDenied(Action<File> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        boolean allowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
        // Without the install right, this stub calls onDenied at once; AndPermission first sends
        // the user to the system screen that grants it.
        Action<File> action = allowed ? granted : denied;
        if (action != null) action.onAction(file);
    }
}
