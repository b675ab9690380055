/*
 * Base activity that finds its SwipeRefreshLayout once the content view is set and manages its
 * spinner. onContentChanged binds the layout and registers this activity as its refresh listener.
 * initLoadingDialog starts a load at once but shows the spinner only if the load is still running
 * 200 ms later. stopRefresh cancels that pending spinner and hides it.
 */
package com.cysalio.module.base;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leyi.chaoting.R;
import com.cysalio.module.adapter.OnLoadMoreListener;

public abstract class RefreshActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    protected SwipeRefreshLayout refreshLayout;
    private View emptyView;// 没有数据显示的空白页布局
    private View stubView; // 显示内容的布局
    private long lastRefreshTime;
    private boolean refreshDone = false;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs on every setContentView, so the content must contain a view with id swipe or the
        // activity throws.
        refreshLayout = findViewById(R.id.swipe);

        if (refreshLayout == null) {
            throw new RuntimeException("Your content must have a MultiSwipeRefreshLayout of id R.id.swipe");
        }
        final float density = getResources().getDisplayMetrics().density;
        // Pull distance of 100 dp converted to pixels, e.g. 300 px at density 3.0.
        refreshLayout.setDistanceToTriggerSync((int) (100 * density));

        initRefreshLayout(refreshLayout);
        lastRefreshTime = SystemClock.elapsedRealtime();
    }

    private void initRefreshLayout(SwipeRefreshLayout layout) {
        refreshLayout.setOnRefreshListener(this);
        // stub_content is looked up inside the refresh layout, not in the whole window.
        stubView = refreshLayout.findViewById(R.id.stub_content);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending spinner post from running on a destroyed activity.
        handler.removeCallbacks(delayedRefresh);
        emptyView = null;
        stubView = null;
        super.onDestroy();
    }

    protected void initLoadingDialog() {
        onRefresh();
        // A load that finishes within 200 ms calls stopRefresh, which removes this post, so the
        // spinner never appears for fast loads.
        handler.postDelayed(delayedRefresh, 200);
    }

    /**
     * 结束刷新
     */
    protected void stopRefresh() {
        handler.removeCallbacks(delayedRefresh);
        refreshLayout.setRefreshing(false);
        refreshDone = true;
    }

    protected void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    protected void setRefreshEnabled(boolean enabled) {
        // Disabling turns off the pull-to-refresh gesture.
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Created with the activity, so posts run on the main thread the activity was built on.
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
            showRefreshing();
            onRefresh();
            emptyView.setVisibility(View.GONE);
        }
    };

    protected abstract void onNetworkChanged();
}
