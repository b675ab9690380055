// Stand-in for AndPermission 2.0.x (not served): only the members this app calls.
package com.yanzhenjie.permission.runtime;

public final class Permission {
    public static final class Group {
        public static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    }
}
