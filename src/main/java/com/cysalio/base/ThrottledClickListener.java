package com.cysalio.base;

import android.view.View;

/**
 * Handles only the first click until {@link #reset()} is called.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private boolean clickLocked;

    public ThrottledClickListener() { }

    public void reset() {
        clickLocked = false;
    }

    @Override
    public void onClick(View v) {
        // After the first click, every click is dropped until reset() is called.
        if (!clickLocked) {
            clickLocked = true;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
