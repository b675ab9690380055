/*
 * The constructor registers on the decor view's tree, so every layout pass calls onGlobalLayout.
 * That method measures the hidden strip below the visible frame and calls the listener only when
 * the height differs from the last one reported.
 */
package com.cysalio.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible frame and reports when the soft keyboard opens, closes or changes
 * height. The window covered below the visible frame counts as keyboard when it exceeds a quarter
 * of the root view's height.
 */
public class KeyboardHeightHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View root;
    private final Rect frame = new Rect();
    private KeyboardHeightListener listener;
    /**
     * Starts at 0, so nothing is reported until the keyboard first appears.
     */
    private int lastHeight;

    public KeyboardHeightHelper(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(frame);
        int covered = root.getHeight() - frame.bottom;
        // The threshold keeps small covered strips from counting: on a 2000 px root, 300 px
        // covered reports 0 while 800 px reports 800.
        int height = covered > root.getHeight() / 4 ? covered : 0;
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) listener.onKeyboardHeightChanged(height > 0, height);
        }
    }

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(boolean isShown, int keyboardHeight);
    }
}
