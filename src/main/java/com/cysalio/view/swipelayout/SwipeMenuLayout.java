/*
 * Lays its children out in one row: the first is as wide as the layout, and the rest sit after it,
 * past the right edge. The hidden children are revealed by scrolling the whole view with scrollTo.
 * Touch handling detects a horizontal drag, clamps the scroll between 0 and the menu width, and on
 * release animates with smoothTo. The open flag and the listener change only when such an
 * animation ends uncancelled, or when quickClose runs.
 */
package com.cysalio.view.swipelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose other children form a menu on its right,
 * shown by swiping the row to the left. Released past half the menu width it opens, otherwise it
 * closes.
 */
public class SwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * The last settled state reported to the listener, not the current scroll; it lags behind
     * during a drag or an animation.
     */
    private boolean open;
    /**
     * Set once a move passes the slop mostly sideways; from then on this view owns the gesture
     * until up or cancel.
     */
    private boolean dragging;
    private float downX, downY, lastX;
    private ValueAnimator animator;
    private OnSwipeStateListener listener;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void setSwipeStateListener(OnSwipeStateListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        smoothTo(0);
    }

    public void quickClose() {
        if (animator != null) animator.cancel();
        scrollTo(0, 0);
        setOpen(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // Menu children keep their own width and get exactly the content's height, so the menu
        // matches the row's height.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Places children back to back from x 0; e.g. a 1080 px row with menu children 200 and
            // 150 wide puts them at 1080–1280 and 1280–1430.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(x, 0, x + width, getMeasuredHeight());
            x += width;
        }
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) width += getChildAt(i).getMeasuredWidth();
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each down records the start point and ends any earlier drag; the child keeps the
            // touch until a move qualifies.
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev)) {
            return true;
        }
        return false;
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A drag starts only when swiping is enabled and the finger has moved farther than the
        // touch slop sideways and more sideways than vertically, so vertical scrolling of a parent
        // still works.
        if (!dragging && swipeEnable && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            if (animator != null) animator.cancel();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that reaches this view, e.g. on no child, is recorded the same way;
                // returning true keeps the later moves coming.
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // A finger moving left raises the scroll; e.g. scroll 100 with the finger
                    // going from 500 to 450 gives 150, clamped to 0..menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Past half opens: with a 350 px menu the integer half is 175, so a release at
                    // scroll 176 animates to 350 and one at 175 animates back to 0.
                    smoothTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothTo(final int target) {
        // Cancelling the old animator first keeps two animations from scrolling at once. Its end
        // callback then skips setOpen, because its cancelled flag is set.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getScrollX(), target).setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) setOpen(target > 0);
            }
        });
        animator.start();
    }

    private void setOpen(boolean open) {
        if (this.open == open) return;
        this.open = open;
        if (listener != null) {
            if (open) listener.onOpened();
            else listener.onClosed();
        }
    }

    public interface OnSwipeStateListener {
        void onOpened();

        void onClosed();
    }
}
