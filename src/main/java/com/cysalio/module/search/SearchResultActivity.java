/*
 * Shows a fixed set of posts in a two-column grid, titled by the "title" extra and filled from the
 * serializable "data" extra. Pull-to-refresh is switched off, and the refresh, load-more and
 * network callbacks do nothing, so the list holds only what the intent delivered.
 */
package com.cysalio.module.search;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.chaoting.R;
import com.cysalio.module.adapter.FooterSpanSizeLookup;
import com.cysalio.module.adapter.GridDividerItemDecoration;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.base.RefreshActivity;
import com.cysalio.module.home.PostCoverAdapter;
import com.cysalio.utils.APPUtils;

import java.util.List;

public class SearchResultActivity extends RefreshActivity {
    private PostCoverAdapter adapter;


    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle);
        setRefreshEnabled(false);
        adapter = new PostCoverAdapter(this) {
            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setImageResource2(R.id.iv_photo, R.drawable.mu);
                // The empty view quotes the title, so an empty data list still shows which query
                // found nothing.
                holder.setText2(R.id.tv_empty,String.format("没有与“%s”相关的内容",title));
            }

        };
        adapter.setPageSize(20);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Span count 2 matches the layout manager's two columns; the item decoration is given this
        // same lookup.
        layoutManager.setSpanSizeLookup(new FooterSpanSizeLookup(adapter, 2));
        recyclerView.setLayoutManager(layoutManager);
        int space = APPUtils.getWidth(this, 2.0f);
        int space4 = APPUtils.getWidth(this, 3.2f);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(space, space4, space, space4, layoutManager.getSpanSizeLookup()));
        recyclerView.setAdapter(adapter);
        adapter.setRefresh(true);
        // Raw, unchecked List: its elements must be of the type PostCoverAdapter binds.
        List data = (List) getIntent().getSerializableExtra("data");
        adapter.onLoadSuccess(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bv;
    }

    @Override
    protected void onNetworkChanged() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

}
