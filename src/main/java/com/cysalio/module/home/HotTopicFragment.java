/*
 * Shows the full hot topic list with pull-to-refresh. initView builds an empty-state view,
 * attaches HotTopicAdapter, opens TopicActivity for a tapped topic and starts an automatic
 * refresh, so the first load runs right away. Each refresh resets page to 1; loadTopics then
 * replaces or appends the returned topics and stops the refresh indicator.
 */
package com.cysalio.module.home;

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
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.topic.HotTopicInfo;
import com.cysalio.bean.topic.Topic;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.topic.TopicActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.RefreshLottieHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotTopicFragment extends BaseFragment {
    @BindView(R.id.refresh_header)
    RefreshLottieHeader refreshHeader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;

    private HotTopicAdapter adapter;
    private int page = 1;
    private int pageSize = 20;
    private boolean hasMore = true;
    private View emptyView;
    /**
     * Replaced by the response list on page 1 and appended to on later pages, so tapped positions
     * can be looked up here.
     */
    private List<Topic> topics = new ArrayList<>();

    public static HotTopicFragment initPresenter() {
        Bundle args = new Bundle();
        HotTopicFragment fragment = new HotTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Inflated against the list's parent without attaching, so its layout params come from
        // that parent. The label below means "no hot topics yet".
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.dn, (ViewGroup) recycle.getParent(), false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        iv_empty.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.k9));
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有热门的话题");

        adapter = new HotTopicAdapter(getActivity(), R.layout.g7, topics);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setHasFixedSize(true);
        recycle.setAdapter(adapter);
        adapter.setPreLoadNumber(10);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the data, so this relies on topics holding the same items as
                // the adapter.
                if (topics != null)
                    APPUtils.startData(getActivity(),TopicActivity.class,(Serializable) topics.get(position));
            }
        });
        swipe.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is turned off while page goes back to 1.
                adapter.setEnableLoadMore(false);
                page = 1;
                loadTopics();
            }
        });
        // autoRefresh triggers the listener above, which performs the first load.
        swipe.autoRefresh();
    }

    private void loadTopics() {
        getApi().getHotTopics()
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int t) {
                        handleResponse((BaseEntity<HotTopicInfo>) o,t);
                    }

                    public void handleResponse(BaseEntity<HotTopicInfo> body, int state) {
                        if (state > 0) {
                            List<Topic> list = body.data.getList();
                            // Later pages are appended to both topics and the adapter; page 1
                            // replaces both.
                            if (page > 1) {
                                topics.addAll(body.data.getList());
                                adapter.addData(body.data.getList());
                            } else {
                                // An empty first page shows the empty-state view.
                                if (body.data.getList().size()==0){
                                    adapter.setEmptyView(emptyView);
                                }
                                topics = body.data.getList();
                                adapter.setNewData(body.data.getList());

                            }
                            // Fewer than 10 topics ends paging. For example, 8 topics mark the end
                            // and 20 leave more to load.
                            if (body.data.getList().size() < 10) {
                                adapter.loadMoreEnd(true);
                            }else {
                                adapter.loadMoreComplete();
                            }
                        }else if (page > 1){
                            page--;
                        }
                        // Runs after success and failure alike, so the refresh indicator always
                        // stops.
                        swipe.finishRefresh();
                    }
                }.acceptNullData(true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dz;
    }
}
