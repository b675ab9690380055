/*
 * Base class for list fragments. onCreate builds a RecyclerAdapter, either from createAdapter or a
 * default whose items are drawn by onBindItem, and registers the fragment for load-more.
 * onViewCreated attaches the adapter to the recycle view. Refresh and load-more set the adapter's
 * refresh flag before calling loadData(reload).
 */
package com.cysalio.module.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;

public abstract class AdapterFragment<T> extends RefreshFragment {
    protected RecyclerAdapter<T> adapter;
    @BindView(R.id.recycle)
    protected RecyclerView recycle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
        // A null from createAdapter selects the default adapter built on getItemLayoutId.
        if (adapter == null)
            adapter = new RecyclerAdapter<T>(getContext(), getItemLayoutId()) {
                @Override
                protected void bindItem(QuickViewHolder holder, T item) {
                    onBindItem(holder, item);
                }
            };
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is already there because onCreate runs before onViewCreated in the fragment
        // lifecycle.
        recycle.setAdapter(adapter);
    }

    protected abstract void onBindItem(QuickViewHolder holder, T item);

    protected abstract void loadData(boolean reload);

    protected abstract @LayoutRes
    int getItemLayoutId();

    protected RecyclerAdapter<T> createAdapter() {
        return null;
    }

    @Override
    public void onRefresh() {
        // The flag is set true before loading, so reload and the adapter's flag agree; load-more
        // sets both to false.
        adapter.setRefresh(true);
        loadData(true);

    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        loadData(false);
    }

    @Override
    protected void loadData() {
        loadData(true);
    }
}
