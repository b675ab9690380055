/*
 * RecyclerView that still runs its normal touch handling, such as scrolling, but always reports
 * each event as not consumed.
 */
package com.cysalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class UntouchableRecycler extends RecyclerView {
    public UntouchableRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UntouchableRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false on a down event tells the parent this view did not consume it, so the
        // later events of that gesture are not sent here.
        super.onTouchEvent(e);
        return false;
    }
}
