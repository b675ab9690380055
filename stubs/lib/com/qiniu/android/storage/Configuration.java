// Stand-in for the Qiniu Android SDK (the served one reaches only Qiniu's cloud): only the members this app calls.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

/** Upload settings; the app builds one but never hands it to an UploadManager, so nothing reads them. */
public final class Configuration {

    public static class Builder {
        public Builder chunkSize(int size) { return this; }

        public Builder putThreshhold(int size) { return this; }

        public Builder connectTimeout(int seconds) { return this; }

        public Builder responseTimeout(int seconds) { return this; }

        public Builder recorder(Recorder recorder) { return this; }

        public Builder recorder(Recorder recorder, KeyGenerator keyGen) { return this; }

        public Builder zone(FixedZone zone) { return this; }

        public Configuration build() {
            return new Configuration();
        }
    }
}
