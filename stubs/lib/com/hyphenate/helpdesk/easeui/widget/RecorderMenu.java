// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The hold-to-talk panel. This stand-in sends text only, so it never records and its listener
 * never hears.
 */
public class RecorderMenu extends FrameLayout {
    public RecorderMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRecording() {
        return false;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
    }

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }
}
