// Stand-in for Walle (not served): only the members this app calls.
package com.meituan.android.walle;

public class ChannelInfo {
    private final String channel;

    ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
