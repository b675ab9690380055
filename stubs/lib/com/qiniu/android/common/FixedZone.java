// Stand-in for the Qiniu Android SDK (the served one reaches only Qiniu's cloud): only the members this app calls.
package com.qiniu.android.common;

/** A storage region; every upload of this stand-in goes to the host of the setting "qiniu.upload.url". */
public final class FixedZone {
    public static final FixedZone zone2 = new FixedZone();
}
