/*
 * Lists users that match a search keyword, ten per request, and opens a user's home page when a
 * row is tapped. The fragment is both the adapter's load-more listener and the pull-to-refresh
 * listener. searchKeyword and onRefresh restart at page 1 and onLoadMoreRequested moves to the
 * next page, all through loadData. On each reply pageNum chooses between replacing and appending
 * rows, and a page shorter than ten stops further paging.
 */
package com.cysalio.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.search.SearchListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.myinfo.UserHomePageActivity;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.RefreshLottieHeader;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {


    @BindView(R.id.refresh_header)
    RefreshLottieHeader refreshHeader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    private SearchUserAdapter adapter;
    private View emptyView;
    /**
     * 1-based page index; the reply handler reads its value at arrival time to choose replace or
     * append.
     */
    private int pageNum = 1;
    /**
     * Null until searchKeyword runs.
     */
    private String keyword;

    public static SearchUserFragment initPresenter() {
        Bundle bundle = new Bundle();
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private int pageSize = 20;
    private boolean hasMore = true;
    /**
     * Kept in the same order as the adapter's rows; item clicks look users up here by position.
     */
    private List<SearchListBean> searchList = new ArrayList<>();

    /**
     * The empty-state view is inflated with the list's parent for layout params but left detached
     * until a first page returns nothing.
     */
    @Override
    protected void initView() {
        //设置空列表视图
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.dn, (ViewGroup) recycle.getParent(), false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        iv_empty.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.kt));
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有找到想要的结果\n换个关键词试试吧");

        adapter = new SearchUserAdapter(getActivity(), R.layout.g8, searchList);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setHasFixedSize(true);
        recycle.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycle);//loadmore监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), UserHomePageActivity.class);
                // Only the user id is passed, under the extra key "id".
                intent.putExtra("id", searchList.get(position).userId);
                startActivity(intent);
            }
        });

        //刷新数据
        swipe.setOnRefreshListener(this);

    }

    @Override
    public void onLoadMoreRequested() {
        // Moved forward before the request and stepped back if it fails, so a retry asks for the
        // same page: page 2 fails, pageNum goes back to 1, and the next load-more asks for 2
        // again.
        pageNum++;
        loadData();
    }

    private void loadData() {
        // The requested size 10 matches the < 10 last-page check in the reply handler.
        getApi().searchUsers(keyword, pageNum, 10)
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int status) {
                        handleResult((BaseEntity) o, status);
                    }

                    public void handleResult(BaseEntity<PageWrap<SearchListBean>> result, int status) {
                        // Called on every reply, success or not, to stop the refresh animation and
                        // undo the load-more switch-off done in onRefresh.
                        swipe.finishRefresh();
                        adapter.setEnableLoadMore(true);
                        if (status > 0) {//请求成功
                            result.data.getList();
                            if (pageNum > 1) {
                                searchList.addAll(result.data.getList());
                                adapter.addData(result.data.getList());

                            } else {//刷新
                                searchList.clear();
                                // Only a first page with no rows registers the empty view.
                                if (result.data.getList().size() == 0) {
                                    adapter.setEmptyView(emptyView);
                                }
                                searchList.addAll(result.data.getList());
                                adapter.setNewData(result.data.getList());
                            }

                            // Exactly 10 rows keeps load-more open; fewer ends it, with the end
                            // footer hidden by the true argument.
                            if (result.data.getList().size() < 10) {
                                //后面没有数据
                                adapter.loadMoreEnd(true);
                            } else {
                                //还有数据
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A failed first page leaves the existing rows untouched.
                            if (pageNum > 1) {
                                pageNum--;
                                adapter.loadMoreFail();
                            }
                        }
                    }
                });
    }

    /**
     * 进行搜索
     */
    public void searchKeyword(String result) {
        keyword = result;
        pageNum = 1;
        //进行刷新
        loadData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dz;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more stays off until the page-1 reply arrives, so a scroll to the bottom cannot
        // start a competing request.
        adapter.setEnableLoadMore(false);
        pageNum = 1;
        loadData();

    }
}
