/*
 * ScrollView that forwards each scroll position change to one optional listener after the
 * framework has handled it.
 */
package com.cysalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    public interface ScrollListener {
        public void onScrollChanged2(ObservableScrollView v, int l, int t, int oldl, int oldt);
    }


    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private ScrollListener scrollListener = null;

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are
            // the previous ones; setting a listener replaces any earlier one.
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }
}
