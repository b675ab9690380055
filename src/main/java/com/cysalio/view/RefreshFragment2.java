/*
 * Base fragment that finds a SmartRefreshLayout in its content and registers itself as that
 * layout's refresh listener. After the activity is created, it posts refreshTask with a 200 ms
 * delay unless data has already loaded or pendingRefresh was set; the task calls autoRefresh on
 * the layout. Subclasses call onLoadFinished to end the spinner and mark the data as loaded, which
 * stops later auto-refreshes.
 */
package com.cysalio.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cysalio.module.base.CompatFragment;

/**
 * @description: 包含下拉刷新功能的Fragment
 */

public abstract class RefreshFragment2 extends CompatFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    //自动刷新延迟时间：0.2秒。
    //setPendingRefresh：默认为false，若设为true，则不会自动刷新。
    protected SmartRefreshLayout refreshLayout;
    private View placeholderView;
    /**
     * Created with the fragment, so refreshTask runs on the main thread. onDestroyView removes the
     * task so it never fires against a torn-down view.
     */
    protected Handler handler = new Handler();
    protected Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            performRefresh();
        }
    };
    //为true时不自动刷新
    protected boolean pendingRefresh;
    //View是否创建完毕
    protected boolean viewCreated;
    //数据是否读取完毕
    protected boolean dataLoaded;

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the layout's refresh, also calls onRefresh directly, then hides the
            // placeholder.
            performRefresh();
            onRefresh(refreshLayout);
            placeholderView.setVisibility(View.GONE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dv;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        bindRefreshLayout(view);
    }

    private void bindRefreshLayout(View view) {
        if (view == null) return;
        // The root itself may be the refresh layout. Otherwise a child with id swipe is required,
        // and a missing one throws.
        if (view instanceof SmartRefreshLayout) {
            refreshLayout = (SmartRefreshLayout) view;
        } else {
            refreshLayout = view.findViewById(R.id.swipe);
            if (refreshLayout == null) {
                throw new RuntimeException("content must have a RefreshLayout with id of R.id.refresh_view");
            }
        }

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scheduleAutoRefresh();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        handler.removeCallbacks(refreshTask);
        super.onDestroyView();
    }

    protected void scheduleAutoRefresh() {
        // Both flags must be false, so calling setPendingRefresh(true) before onActivityCreated
        // suppresses the first auto-refresh.
        if (!dataLoaded && !pendingRefresh) {
            handler.postDelayed(refreshTask, 200);
        }
    }

    /**
     * 数据读取完毕
     */
    protected void onLoadFinished() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Once this is set, scheduleAutoRefresh does nothing for this fragment.
        dataLoaded = true;
    }

    /**
     * 开始刷新
     */
    protected void performRefresh() {
        // refreshLayout is null until onViewCreated binds it, so calls made before then do
        // nothing.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    protected abstract void loadData();
}
