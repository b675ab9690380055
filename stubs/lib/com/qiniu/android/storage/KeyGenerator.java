// Stand-in for the Qiniu Android SDK (the served one reaches only Qiniu's cloud): only the members this app calls.
package com.qiniu.android.storage;

/** Names a Recorder's record; the app passes none. */
public interface KeyGenerator {
}
