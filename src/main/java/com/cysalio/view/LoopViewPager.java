/*
 * Endless, auto-advancing ViewPager. The adapter holds the real items plus a copy of the last item
 * at the front and a copy of the first at the back. When scrolling settles on a copy, the pager
 * jumps without animation to the matching real page. A built-in page listener maps pager positions
 * to real positions for an optional MagicIndicator held weakly. Auto scroll starts on attach,
 * stops on detach, pauses while the user drags and resumes when the finger lifts.
 */
package com.cysalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoopViewPager extends ViewPager {
    public interface LoopAdapter<T> {
        /**
         * ViewPager 中的条目数(含首尾补位)
         */
        int getCount();

        /**
         * 真实数据的条数
         */
        default int getRealCount() {
            // With fewer than two items no padding copies exist, so the count is used as is;
            // otherwise the two copies are subtracted.
            if (getCount() < 2) return getCount();
            return getCount() - 2;
        }

        /**
         * ViewPager 的位置转换成真实数据的位置
         */
        default int toRealPosition(int outPos) {
            if (getCount() < 2) return outPos;

            // Example with real items A,B,C laid out as C,A,B,C,A (count 5): position 0 maps to 2,
            // positions 1 to 3 map to 0,1,2, and position 4 gives 3 % 3 = 0.
            if (outPos == 0) return getRealCount() - 1;
            else return (outPos - 1) % getRealCount();
        }

        /**
         * 内部构建Loop数据
         */
        default void buildLoopItems(List<T> loopItems, List<T> outItems) {
            loopItems.clear();
            if (outItems == null) return;
            if (outItems.size() < 2) loopItems.addAll(outItems);//1条以下不构建loop数据
            else {
                // Example: [A,B,C] becomes [C,A,B,C,A], the layout that toRealPosition expects.
                loopItems.add(outItems.get(outItems.size() - 1));
                loopItems.addAll(outItems);
                loopItems.add(outItems.get(0));
            }
        }
    }

    private LoopAdapter loopAdapter;
    private WeakReference<MagicIndicator> indicatorRef;
    /**
     * Fallback for reaching the trailing copy: if no idle state arrives within 200 ms, it reports
     * one itself so the jump back to position 1 still happens.
     */
    private Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            pageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    };
    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scrolls starting at the leading copy or at position getRealCount are not forwarded
            // to the indicator; other offsets are passed on with the real position.
            if (loopAdapter.getCount() < 2 || position == 0 || position == loopAdapter.getRealCount())
                return;

            if (hasIndicator()) {
                indicatorRef.get().onPageScrolled(loopAdapter.toRealPosition(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (hasIndicator()) {
                indicatorRef.get().onPageSelected(loopAdapter.toRealPosition(position));
            }

            // Only the trailing copy schedules the fallback; the leading copy relies on the real
            // idle event.
            if (position == loopAdapter.getCount() - 1) {//无缝切换
                postDelayed(settleRunnable, 200);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int position = getCurrentItem();
            // Any state change cancels the pending fallback, so the jump runs once whether the
            // real idle event or the fallback comes first.
            removeCallbacks(settleRunnable);
            if (state == SCROLL_STATE_IDLE) {
                // Jumps are made without animation so the swap from a copy to its real twin is not
                // visible; with count 5, position 0 goes to 3 and position 4 goes to 1.
                if (position == 0) setCurrentItem(loopAdapter.getCount() - 2, false);//无缝切换
                else if (position == loopAdapter.getCount() - 1) setCurrentItem(1, false);
            }

            if (hasIndicator()) {
                indicatorRef.get().onPageScrollStateChanged(state);
            }
        }
    };
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The item advances only while attached, but the runnable reposts itself either way
            // until stopAutoScroll removes it.
            if (ViewCompat.isAttachedToWindow(LoopViewPager.this))
                setCurrentItem(getCurrentItem() + 1);
            postDelayed(this, intervalMillis);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(pageChangeListener);
    }

    public void setIndicator(MagicIndicator indicator) {
        // A weak reference lets the indicator be collected with its own layout even while the
        // pager lives on.
        this.indicatorRef = new WeakReference<>(indicator);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // super.setAdapter runs before the type check, so a non-loop adapter is already installed
        // when the exception is thrown.
        super.setAdapter(adapter);
        if (adapter instanceof LoopAdapter) {
            loopAdapter = (LoopAdapter) adapter;
        } else
            throw new IllegalArgumentException("adapter should be a loop adapter");

        // Position 1 is the first real item, which leaves the leading copy on the left for
        // backward swipes.
        if (adapter.getCount() > 1) setCurrentItem(1);
    }

    private boolean hasIndicator() {
        return indicatorRef != null && indicatorRef.get() != null;
    }

    private long intervalMillis = 3500;

    public void startAutoScroll() {
        startAutoScrollDelayed(0);
    }

    public void startAutoScrollDelayed(long interval) {
        // Does nothing while detached; onAttachedToWindow calls startAutoScroll again.
        if (!ViewCompat.isAttachedToWindow(this)) return;

        removeCallbacks(autoScrollRunnable);
        // An interval of 0 or less keeps the previous one, so startAutoScroll reuses the last
        // interval (3500 ms at first), and the first step also waits that long.
        if (interval > 0) this.intervalMillis = interval;
        postDelayed(autoScrollRunnable, intervalMillis);
        autoScrolling = true;
        userTouching = false;
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScrollRunnable);
        autoScrolling = false;
    }

    /**
     * 是否正在自动滚屏
     */
    private boolean autoScrolling;

    /**
     * 用户正在触摸
     */
    private boolean userTouching;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (autoScrolling && action == MotionEvent.ACTION_MOVE) {//正在自动滚屏时,用户拖动,暂时停止自动滚屏
            stopAutoScroll();
            userTouching = true;
        } else if (userTouching && (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)) {
            // Resuming also resets userTouching, so only the first up or cancel after a drag
            // restarts the timer.
            startAutoScroll();
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    public MagicIndicator getIndicator() {
        if(hasIndicator())return indicatorRef.get();
        else return null;
    }
}
