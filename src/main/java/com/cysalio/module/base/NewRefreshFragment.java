/*
 * Base fragment that binds a SwipeRefreshLayout and starts the first page load shortly after the
 * activity is created. onViewCreated binds the layout, and onActivityCreated posts delayedRefresh
 * to run 200 ms later. That post shows the spinner and calls onRefresh, which resets page to 1 and
 * calls loadData(true). onDestroyView cancels the pending post.
 */
package com.cysalio.module.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leyi.chaoting.R;
import com.cysalio.module.adapter.OnLoadMoreListener;

public abstract class NewRefreshFragment extends CompatFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Page number of the next load; every pull-down refresh resets it to 1.
     */
    protected int page = 1;
    protected boolean viewCreated;
    /**
     * When true, the initial load is skipped; nothing in this class sets it.
     */
    protected boolean dataLoaded;
    protected Handler handler = new Handler();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initRefreshLayout(view);
    }

    private void initRefreshLayout(View view) {
        if (view == null) return;
        // 查找并绑定SwipeRefreshLayout
        if (view instanceof SwipeRefreshLayout) {
            refreshLayout = (SwipeRefreshLayout) view;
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
        scheduleInitialLoad();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // Cancelled here so startRefreshing cannot run against a layout whose view was already
        // destroyed.
        handler.removeCallbacks(delayedRefresh);
        super.onDestroyView();
    }


    protected void scheduleInitialLoad() {
        if (!dataLoaded) {
            handler.postDelayed(delayedRefresh, 200);
        }
    }

    /**
     * Runs on the handler's thread, so the spinner and the call into loadData happen on the main
     * thread.
     */
    protected Runnable delayedRefresh = () -> startRefreshing();

    /** 需要加载数据时调用, 通知需要加载数据 */
    protected abstract void loadData(boolean isPullDownRefresh);


    @Override
    public void onRefresh() {
        page = 1;
        loadData(true);
    }

    protected void startRefreshing() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    private View errorView;
    private View.OnClickListener retryListener = v -> {
        startRefreshing();
        onRefresh();
        errorView.setVisibility(View.GONE);
    };
}
