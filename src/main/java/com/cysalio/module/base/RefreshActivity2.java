/*
 * Same base as RefreshActivity, but for a CusRefreshLayout, whose refresh listener receives the
 * layout as an argument. onContentChanged requires a view with id swipe and registers this
 * activity on it. onNetworkChanged asks the layout to refresh 200 ms later. initLoadingDialog
 * cancels that request, finishes any running refresh and sets refreshDone.
 */
package com.cysalio.module.base;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.leyi.chaoting.R;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.view.CusRefreshLayout;

public abstract class RefreshActivity2 extends BaseActivity implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, OnLoadMoreListener {
    protected CusRefreshLayout refreshLayout;
    private View emptyView;// 没有数据显示的空白页布局
    private View stubView; // 显示内容的布局
    private long lastRefreshTime;
    private boolean refreshDone = false;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        refreshLayout = findViewById(R.id.swipe);

        if (refreshLayout == null) {
            throw new RuntimeException("Your content must have a CusRefreshLayout of id R.id.swipe");
        }
        // elapsedRealtime is used so that changes to the wall clock do not shift this time.
        lastRefreshTime = SystemClock.elapsedRealtime();
        initRefreshLayout(refreshLayout);
    }

    private void initRefreshLayout(CusRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(this);
        // stub_content is looked up inside the refresh layout only.
        stubView = refreshLayout.findViewById(R.id.stub_content);

    }

    @Override
    protected void onDestroy() {
        // Removes a pending autoRefresh so it cannot run after the activity is destroyed.
        handler.removeCallbacks(delayedRefresh);
        emptyView = null;
        stubView = null;
        super.onDestroy();
    }

    protected void onNetworkChanged() {
        handler.postDelayed(delayedRefresh, 200);
    }

    protected void initLoadingDialog() {
        // Removing the post first keeps a pending autoRefresh from restarting a refresh that was
        // just finished here.
        handler.removeCallbacks(delayedRefresh);
        refreshLayout.finishRefresh();
        refreshDone = true;
    }


    protected abstract void loadData();


    protected void showRefreshing() {
        // Both the delayed post and the retry listener go through this call.
        refreshLayout.autoRefresh();
    }

    /**
     * Created with the activity, so delayed posts run on the main thread.
     */
    private final Handler handler = new Handler();
    private Runnable delayedRefresh = new Runnable() {
        @Override
        public void run() {
            showRefreshing();
        }
    };
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the layout refresh, also calls onRefresh directly with the same layout, then
            // hides the empty page.
            showRefreshing();
            onRefresh(refreshLayout);
            emptyView.setVisibility(View.GONE);
        }
    };

}
