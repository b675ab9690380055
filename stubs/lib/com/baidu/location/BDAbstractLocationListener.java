// Stand-in for the Baidu location SDK (not served): only the members this app calls; the fix comes from a setting.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
