/*
 * Makes non-data rows fill a whole grid row: every position when the adapter is not in its normal
 * state, positions before getTopCount, and the last position when the adapter reports more data,
 * an end hint or a footer. All other positions take one span.
 */
package com.cysalio.module.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int spanCount;
    private RecyclerAdapter adapter;

    public FooterSpanSizeLookup(RecyclerAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        if (!adapter.isNormalState()) {
            return spanCount;
        }
        if (position < adapter.getTopCount()) {
            return spanCount;
        }
        if ((adapter.hasMore() || adapter.showEndHint()) && position == adapter.getItemCount() - 1) {
            return spanCount;
        }
        if (adapter.hasFooter() && position == adapter.getItemCount() - 1) {
            return spanCount;
        }
        return 1;
    }
}
