// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown above the content while it is pulled down and while it refreshes. */
public interface RefreshHeader {
    View getView();

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Returns how long (ms) the header still needs before it is hidden. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
