/*
 * A SmartRefreshLayout that can be inflated from XML, with stopRefresh as a shorter name for
 * finishRefresh.
 */
package com.cysalio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh container.
 */
public class CusRefreshLayout extends SmartRefreshLayout {

    public CusRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopRefresh() {
        finishRefresh();
    }
}
