/*
 * Base class for list fragments on RefreshFragment2. It builds the adapter in onCreate with an
 * empty-view layout and attaches it to rv_list in onViewCreated. Both pull-to-refresh and
 * load-more call the single loadData(), after setting the adapter's refresh flag to true or false.
 */
package com.cysalio.module.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.view.RefreshFragment2;

public abstract class AdapterFragmentNew<T> extends RefreshFragment2 implements OnLoadMoreListener {
    protected RecyclerAdapter<T> adapter;
    @BindView(R.id.rv_list)
    protected RecyclerView recycle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
        if (adapter == null)
            adapter = new RecyclerAdapter<T>(getContext(), getItemLayoutId()) {
                @Override
                protected void bindItem(QuickViewHolder holder, T item) {
                    onBindItem(holder, item);
                }

                @Override
                protected void onBindEmptyView(QuickViewHolder holder) {
                    AdapterFragmentNew.this.onEmptyItem(holder);
                }
            };
        adapter.setOnLoadMoreListener(this);
        adapter.setEmptyResource(R.layout.dn);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SimpleItemAnimator) recycle.getItemAnimator()).setSupportsChangeAnimations(false);
        recycle.setAdapter(adapter);
    }

    protected abstract void onBindItem(QuickViewHolder holder, T item);

    protected abstract int getItemLayoutId();

    protected RecyclerAdapter<T> createAdapter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // Subclasses have one loadData for both paths, so the adapter's refresh flag tells them
        // apart: false here, true on pull-to-refresh.
        adapter.setRefresh(false);
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        adapter.setRefresh(true);
        loadData();
    }

    @Override
    protected void loadData() {
    }

    /**
     * Hook for filling the empty-state view; does nothing unless overridden.
     */
    protected void onEmptyItem(QuickViewHolder holder) {
    }
}
