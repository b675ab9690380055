// Stand-in for the Qiniu Android SDK (the served one reaches only Qiniu's cloud): only the members this app calls.
package com.qiniu.android.storage;

/** Records chunked-upload progress; the form upload of this stand-in has none. */
public interface Recorder {
}
