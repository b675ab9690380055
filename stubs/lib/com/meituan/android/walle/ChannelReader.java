// Stand-in for Walle (not served): only the members this app calls.
package com.meituan.android.walle;

import java.io.File;

import org.json.JSONObject;

public final class ChannelReader {
    /**
     * Walle's id of the channel entry in the APK Signing Block.
     */
    static final int CHANNEL_BLOCK_ID = 0x71777777;

    /**
     * The entry holds JSON such as {"channel":"name"}; null when the APK has no readable one.
     */
    public static ChannelInfo get(File apkFile) {
        String raw = PayloadReader.getString(apkFile, CHANNEL_BLOCK_ID);
        if (raw == null) return null;
        try {
            // Other keys are dropped; Walle keeps them as ChannelInfo extra info.
            return new ChannelInfo(new JSONObject(raw).optString("channel", null));
        } catch (Exception e) {
            return null;
        }
    }
}
