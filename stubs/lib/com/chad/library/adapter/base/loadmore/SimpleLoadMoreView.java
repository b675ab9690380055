// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served at this API): the default footer, built in code.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public View createView(ViewGroup parent) {
        Context c = parent.getContext();
        FrameLayout root = new FrameLayout(c);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * c.getResources().getDisplayMetrics().density)));
        ProgressBar loading = new ProgressBar(c);
        loading.setId(getLoadingViewId());
        root.addView(loading, new FrameLayout.LayoutParams(-2, -1, Gravity.CENTER));
        TextView end = new TextView(c);
        end.setId(getLoadEndViewId());
        end.setText("没有更多数据");
        end.setGravity(Gravity.CENTER);
        root.addView(end);
        return root;
    }

    @Override
    public int getLayoutId() {
        // Returns 0, unlike the library, which names its own footer layout; here createView builds
        // the views in code instead.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return android.R.id.progress;
    }

    @Override
    protected int getLoadEndViewId() {
        return android.R.id.text2;
    }
}
