// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts a content view (and an optional RefreshHeader child above it). Pulling the content down
 * from its top past the header height, or autoRefresh(), starts a refresh and calls the listener;
 * finishRefresh() ends it.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View content;
    private RefreshHeader header;
    private OnRefreshListener listener;
    private boolean refreshing, dragging;
    private int spinner;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a header and one content child are taken; further children are measured but never
        // laid out, where SmartRefreshLayout also takes a footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) header = (RefreshHeader) child;
            else if (content == null) content = child;
        }
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts a refresh unless one is running; the listener is called at once. */
    public boolean autoRefresh() {
        if (refreshing) return false;
        refreshing = true;
        spinner = headerHeight();
        requestLayout();
        if (header != null) header.onStartAnimator(this, spinner, spinner);
        if (listener != null) listener.onRefresh(this);
        return true;
    }

    public RefreshLayout finishRefresh() {
        // The duration returned by onFinish is ignored and the header collapses at once;
        // SmartRefreshLayout waits that long before hiding it.
        if (refreshing && header != null) header.onFinish(this, true);
        refreshing = false;
        spinner = 0;
        requestLayout();
        return this;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isHeader = header != null && child == header.getView();
            measureChild(child, widthMeasureSpec, isHeader ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST) : heightMeasureSpec);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop() + spinner;
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && content != null
                && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ev.getY() - downY > touchSlop) dragging = true;
                if (dragging) {
                    spinner = (int) Math.max(0, (ev.getY() - downY - touchSlop) / 2);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int trigger = header == null ? (int) (60 * getResources().getDisplayMetrics().density) : headerHeight();
                    if (spinner >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) autoRefresh();
                    else finishRefresh();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
