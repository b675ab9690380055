// Stand-in for AndPermission 2.0.x (not served): only the members this app calls.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
