/*
 * Base fragment that binds a SwipeRefreshLayout and loads data once per fragment instance.
 * onActivityCreated starts the load at once through onRefresh and posts the spinner to appear 200
 * ms later. The subclass calls stopRefresh when it is done; that hides or cancels the spinner and
 * sets dataLoaded, so later view recreations skip the load. onDestroyView cancels the pending
 * spinner post.
 */
package com.cysalio.module.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leyi.chaoting.R;
import com.cysalio.module.adapter.OnLoadMoreListener;

/**
 * 中间部分为刷新View的基类
 *
 */
public abstract class RefreshFragment extends CompatFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    protected SwipeRefreshLayout refreshLayout;
    protected boolean viewCreated;
    /**
     * Stays true across onDestroyView, since only the view is torn down, so a view rebuilt for the
     * same fragment does not load again.
     */
    protected boolean dataLoaded;
    protected Handler handler = new Handler();
    private View emptyView;// 没有数据显示的空白页布局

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
            // The root view may itself be the refresh layout; otherwise a child with id swipe is
            // required, and the fragment throws without one.
            refreshLayout = (SwipeRefreshLayout) view;
        } else {
            refreshLayout = view.findViewById(R.id.swipe);
            if (refreshLayout == null) {
                throw new RuntimeException("content must have a RefreshLayout with id of R.id.refresh_view");
            }
        }


        final float density = getResources().getDisplayMetrics().density;


        // Pull distance of 100 dp in pixels; e.g. density 2.0 gives 200 px.
        refreshLayout.setDistanceToTriggerSync((int) (100 * density));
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
        // Cancelled so startRefreshing cannot touch the layout of a destroyed view.
        handler.removeCallbacks(delayedRefresh);
        super.onDestroyView();
    }


    protected void scheduleInitialLoad() {
        if (!dataLoaded) {
            handler.postDelayed(delayedRefresh, 200);
            // The load starts right away; the delayed post only controls when the spinner becomes
            // visible.
            onRefresh();
        }
    }


    /**
     * 结束刷新
     */
    protected void stopRefresh() {
        // If the load ends before the spinner shows, e.g. after 150 ms, the 200 ms post is
        // cancelled and the spinner never appears; if it is already showing, setRefreshing(false)
        // hides it.
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing()) {
                handler.removeCallbacks(delayedRefresh);
            }
            refreshLayout.setRefreshing(false);
        }
        // Set even when refreshLayout is null, so a load that ends after the view is gone still
        // counts as done.
        dataLoaded = true;
    }

    protected void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    protected Runnable delayedRefresh = () -> startRefreshing();

    protected abstract void loadData();

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startRefreshing();
            onRefresh();
            emptyView.setVisibility(View.GONE);
        }
    };

    @Override
    protected int getLayoutId() {
        // Default layout, used by subclasses that do not override this method.
        return R.layout.k3;
    }
}
