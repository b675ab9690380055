/*
 * A LinearLayoutManager whose child layout pass catches IndexOutOfBoundsException and prints it,
 * so that layout pass stops early instead of propagating the exception.
 */
package com.cysalio.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {
    /**
     * This four-argument constructor is the one used when RecyclerView creates the manager from
     * XML attributes.
     */
    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // this try-catch stops it from crashing but does not fix the underlying problem.
        }
    }
}
