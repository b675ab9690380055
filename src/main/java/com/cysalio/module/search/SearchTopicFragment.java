/*
 * Lists topics that match a search keyword, ten per request, and opens a topic's screen when a row
 * is tapped. Three entry points feed the single loadData request: searchKeyword and
 * pull-to-refresh reset pageNum to 1, while the adapter's load-more callback increments it. When
 * the reply arrives, pageNum decides whether its rows replace the list or are appended, and the
 * row count decides whether more pages are offered. searchList is kept in step with the adapter's
 * rows so a tapped position can be mapped back to its bean.
 */
package com.cysalio.module.search;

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
import com.cysalio.bean.topic.Topic;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.topic.TopicActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.RefreshLottieHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own load-more listener, so the adapter calls onLoadMoreRequested when the list is
 * scrolled to its end.
 */
public class SearchTopicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh_header)
    RefreshLottieHeader refreshHeader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    private SearchTopicAdapter adapter;
    private View emptyView;
    /**
     * 1-based page index shared by every caller of loadData; the reply handler reads it when the
     * reply arrives, not when the request was sent.
     */
    private int pageNum = 1;
    /**
     * Stays null until searchKeyword is called, so a refresh before any search sends a null
     * keyword.
     */
    private String keyword;

    /**
     * The arguments bundle is empty; the keyword arrives later through searchKeyword.
     */
    public static SearchTopicFragment initPresenter() {
        Bundle bundle = new Bundle();
        SearchTopicFragment fragment = new SearchTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private int pageSize = 20;
    private boolean hasMore = true;
    /**
     * Holds the same rows as the adapter in the same order, because item clicks index into this
     * list by adapter position.
     */
    private List<SearchListBean> searchList = new ArrayList<>();

    /**
     * The empty-state view is inflated against the list's parent for layout params but not
     * attached; it is only handed to the adapter when a first page comes back empty.
     */
    @Override
    protected void initView() {
        //设置空列表视图
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.dn, (ViewGroup) recycle.getParent(), false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        iv_empty.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.kt));
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有找到想要的结果\n换个关键词试试吧");

        adapter = new SearchTopicAdapter(getActivity(), R.layout.g7, searchList);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setHasFixedSize(true);
        recycle.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycle);//loadmore监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Topic topic = new Topic();
                SearchListBean bean = searchList.get(position);
                topic.setTopicId(bean.topicId);
                topic.setTopicPic(bean.topicPicture);
                topic.setTopicName(bean.topicName);
                topic.setContentNum(bean.contentNum);
                topic.setFollowStates(bean.followStates);

                APPUtils.startData(getActivity(), TopicActivity.class, topic);
            }
        });

        //刷新事件
        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is switched off while page 1 reloads so reaching the bottom cannot
                // start a second request; handleResult switches it back on for every reply.
                adapter.setEnableLoadMore(false);
                pageNum = 1;
                loadData();
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request and stepped back if it fails: page 3 fails, pageNum returns
        // to 2, and the next load-more asks for 3 again.
        pageNum++;
        loadData();
    }

    private void loadData() {
        // The page size 10 must match the < 10 test in handleResult that detects the last page.
        getApi().searchTopics(keyword, pageNum, 10)
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int status) {
                        handleResult((BaseEntity) o, status);
                    }

                    public void handleResult(BaseEntity<PageWrap<SearchListBean>> result, int status) {
                        // Runs for success and failure alike, so the refresh spinner stops once
                        // any reply arrives.
                        swipe.finishRefresh();
                        adapter.setEnableLoadMore(true);
                        if (status > 0) {//请求成功
                            result.data.getList();
                            // pageNum above 1 means this reply is a further page, so its rows are
                            // appended to both lists.
                            if (pageNum > 1) {
                                searchList.addAll(result.data.getList());
                                adapter.addData(result.data.getList());

                            } else {//刷新
                                // A first page replaces all rows; the empty view is registered
                                // only when that page has no rows.
                                searchList.clear();
                                if (result.data.getList().size() == 0) {
                                    adapter.setEmptyView(emptyView);
                                }
                                searchList.addAll(result.data.getList());
                                adapter.setNewData(result.data.getList());
                            }

                            // A short page ends paging: 10 rows leaves load-more open, while 7 or
                            // 0 rows call loadMoreEnd, whose true argument hides the end footer.
                            if (result.data.getList().size() < 10) {
                                //后面没有数据
                                adapter.loadMoreEnd(true);
                            } else {
                                //还有数据
                                adapter.loadMoreComplete();
                            }
                        } else{
                            // A failed first page leaves the current rows as they were; only a
                            // failed later page rolls pageNum back and shows the load-more failure
                            // state.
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
        // Resetting to page 1 makes the reply replace whatever an earlier keyword listed.
        keyword = result;
        pageNum = 1;
        //进行刷新
        loadData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dz;
    }
}
