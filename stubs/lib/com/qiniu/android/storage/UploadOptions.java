// Stand-in for the Qiniu Android SDK (the served one reaches only Qiniu's cloud): only the members this app calls.
package com.qiniu.android.storage;

/** The app always passes null: no extra parameters, mime type or progress. */
public final class UploadOptions {
}
