/*
 * Shows the home recommendation feed: a header holding a horizontal strip of hot topics above a
 * two-column staggered grid of post covers, loaded page by page. Pull-to-refresh, a sticky Integer
 * event 4003, and first setup without an account token each reset to page 1 and reload both lists;
 * scrolling near the end requests the next page. Liking a cover calls the favor API, updates it in
 * place and posts a RefreshHomeItemFavor event. The same event from other senders is applied to
 * matching covers. After each load, covers is re-pointed at the adapter's data so indexes match
 * grid positions.
 */
package com.cysalio.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.topic.HotTopicInfo;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.bean.topic.Topic;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.myinfo.ItemSpacingDecoration;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.MyStaggeredGridLayoutManager;
import com.cysalio.view.RefreshLottieHeader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeRecommendFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh_header)
    RefreshLottieHeader refreshHeader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipe)
    public CusRefreshLayout swipe;

    private HomeRecommendAdapter adapter;
    /**
     * Page numbers start at 1. onLoadMoreRequested increments page before its request, and
     * loadCovers decrements it again when that request fails.
     */
    private int page = 1;
    /**
     * Number of covers asked for in each request.
     */
    private int pageSize = 18;

    private RecyclerView topRecycle;
    private List<Topic> topics = new ArrayList<>();
    /**
     * covers is given to the adapter at creation and reassigned to adapter.getData() after every
     * load. Index i in covers is therefore grid position i+1, behind the header.
     */
    private List<PostCover> covers = new ArrayList<>();
    private TopTopicAdapter topicAdapter;

    public static HomeRecommendFragment newInstance() {
        Bundle args = new Bundle();
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void handlerSwitch() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.e2;
    }

    @Override
    protected void initView() {
        adapter = new HomeRecommendAdapter(getActivity(), R.layout.fu,covers);
        recycle.setLayoutManager(new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycle.setHasFixedSize(true);
        recycle.setAdapter(adapter);
        // The header takes adapter position 0, which is why item notifications below add 1 to a
        // data index.
        adapter.addHeaderView(initPresenter());
        // The next page is requested once the list scrolls to within 10 items of its end.
        adapter.setPreLoadNumber(10);
        ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration();
        itemDecoration.setIncludeEdge(true);
        recycle.addItemDecoration(itemDecoration);
        adapter.setOnLoadMoreListener(this,recycle);
        // If the first page does not fill the screen, the load-more footer is not used.
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_zan){
                    // The child-click position already excludes the header, so it indexes covers
                    // directly.
                    PostCover cover = covers.get(position);
                    // The action follows the current state: a favored cover sends "unFavor", any
                    // other sends "favor".
                    getApi().favorTitle(cover.getTitleId(),cover.isFavor()?"unFavor":"favor")
                            .enqueue(new Tcallback(getActivity()){

                                @Override
                                public void onCallback(Object o, int t) {
                                    handleResponse((BaseEntity<JSONObject>) o,t);
                                }

                                public void handleResponse(BaseEntity<JSONObject> body, int state) {
                                    // Only a positive state counts as success; on failure the
                                    // cover and its row stay as they were.
                                    if (state>0){
                                        // The flag is flipped first and the count follows it. For
                                        // example, an unfavored cover with 5 likes becomes favored
                                        // with 6.
                                        cover.setFavor(!cover.isFavor());
                                        if (cover.isFavor()){
                                            cover.setFavorNum(cover.getFavorNum()+1);
                                        }else {
                                            cover.setFavorNum(cover.getFavorNum()-1);
                                        }
                                        // +1 skips the header view
                                        adapter.notifyItemChanged(position+1);
                                        EventTypes.RefreshHomeItemFavor refreshHomeItemFavor = new EventTypes.RefreshHomeItemFavor();
                                        // fromType 2 marks events posted here, so this fragment's
                                        // own handler skips them instead of applying the change
                                        // twice.
                                        refreshHomeItemFavor.fromType = 2;
                                        refreshHomeItemFavor.titleId = cover.getTitleId();
                                        refreshHomeItemFavor.isFavor = cover.isFavor();
                                        refreshHomeItemFavor.favorNum = cover.getFavorNum();
                                        EventBus.getDefault().post(refreshHomeItemFavor);
                                    }
                                }
                            }.acceptNullData(true));
                }
            }
        });

        swipe.setOnRefreshListener(this::onRefresh);
        // Registered as sticky, so an Integer event posted as sticky before this fragment existed
        // is still delivered on registration.
        EventBus.getDefault().registerSticky(stickyReceiver);
        // The initial load runs only when there is no account token. Otherwise covers load only
        // through refresh, the 4003 event or load-more.
        if (App.myAccount == null || App.myAccount.data == null || TextUtils.isEmpty(App.myAccount.data.token)){
            loadHotTopics();
            loadCovers(true);
        }
        EventBus.getDefault().register(this);

    }



    private void onRefresh(RefreshLayout refreshLayout) {
        // Load-more stays off while page is reset. loadCovers turns it back on only after a
        // successful refresh response.
        adapter.setEnableLoadMore(false);
        page = 1;
        loadHotTopics();
        loadCovers(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscribers are unregistered so that no event handler reloads or notifies this
        // fragment's views after they are torn down.
        EventBus.getDefault().unregister(stickyReceiver);
        EventBus.getDefault().unregister(this);

    }

    /**
     * A separate subscriber lets only its Integer handler be sticky, while the fragment itself is
     * registered without stickiness.
     */
    private Object stickyReceiver = new Object() {
        public void onEventMainThread(Integer event) {
            // Comparing with an int literal unboxes event, so this compares the number and not the
            // object identity.
            if (event == 4003) {
                page = 1;
                loadHotTopics();
                loadCovers(true);
            }
        }
    };

    /**
     * Events tagged fromType 2 were posted by this fragment after it had already updated the
     * cover.
     */
    public void onEventMainThread(EventTypes.RefreshHomeItemFavor typeTag){
        if (typeTag.fromType==2){
            return;
        }
        refreshItemFavor(typeTag.titleId,typeTag.isFavor,typeTag.favorNum);
    }

    /**
     * Every cover with a matching titleId is updated, so duplicates all change. The + 1 skips the
     * header row.
     */
    public void refreshItemFavor(long titleId,boolean isFavor,int favorNum){
        for (int i=0;i<covers.size();i++){
            PostCover cover = covers.get(i);
            if (titleId==cover.getTitleId()){
                cover.setFavor(isFavor);
                cover.setFavorNum(favorNum);
                adapter.notifyItemChanged(i+1);
            }
        }
    }

    private View initPresenter() {
        // Inflated with no parent because the view is handed to the adapter as a header.
        View headView = LayoutInflater.from(App.mContext).inflate(R.layout.gy, null);
        topRecycle = headView.findViewById(R.id.top_recycle);
        View topHead = LayoutInflater.from(App.mContext).inflate(R.layout.gz, null);
        topHead.findViewById(R.id.iv_hot_topic).setOnClickListener(this::openHotTopics);
        topRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        topRecycle.setHasFixedSize(true);
        topicAdapter = new TopTopicAdapter(getActivity(), R.layout.fv, topics);
        topRecycle.setAdapter(topicAdapter);
        // Adds the hot-topic button view as the strip's first header. Orientation 0 is
        // LinearLayout.HORIZONTAL, which matches the strip's direction.
        topicAdapter.addHeaderView(topHead, 0, 0);
        return headView;
    }

    private void openHotTopics(View view) {
        APPUtils.start(getActivity(), HotTopicActivity.class);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request. loadCovers rolls it back if the request fails.
        page++;
        loadCovers(false);
    }

    private void loadHotTopics() {
        getApi().getHotTopics()
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int t) {
                        handleResponse((BaseEntity<HotTopicInfo>) o,t);
                    }

                    public void handleResponse(BaseEntity<HotTopicInfo> body, int state) {
                        if (state > 0) {
                            // Each successful response replaces the whole topic strip.
                            topics.clear();
                            topics.addAll(body.data.getList());
                            topicAdapter.setNewData(topics);
                        }
                    }
                }.acceptNullData(true));

    }

    private void loadCovers(final boolean refresh) {
        getApi().searchRecommendPosts(page, pageSize)
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int t) {
                        handleResponse((BaseEntity<PageWrap<PostCover>>) o,t);
                    }

                    public void handleResponse(BaseEntity<PageWrap<PostCover>> body, int state) {
                        // swipe can be null if the response arrives after the views are unbound.
                        // The refresh indicator is stopped whether the request succeeded or not.
                        if (swipe!=null) {
                            swipe.finishRefresh();
                        }
                        if (state>0){
                            List<PostCover> list = body.data.getList();
                            final int count = list == null ? 0 : list.size();
                            // A refresh that returns no covers leaves the old covers on screen.
                            if (refresh) {
                                if (count != 0) {
                                    if (covers == null) {
                                        covers = new ArrayList<>();
                                    }
                                    covers.clear();
                                    adapter.setNewData(list);
                                }
                            } else if (list != null) {
                                adapter.addData(list);
                            }
                            // setNewData and addData can change which list the adapter holds, so
                            // covers is re-read here to keep index lookups in step.
                            covers = adapter.getData();
                            if (body.data.isHasNextPage()) {
                                adapter.loadMoreComplete();
                            } else {

                                // loadMoreEnd's argument hides the end footer when only the first
                                // page exists. For example, a single short first page shows no "no
                                // more" view.
                                adapter.loadMoreEnd(page == 1);
                            }
                            if (refresh){
                                adapter.setEnableLoadMore(true);
                            }
                        } else if (!refresh) {
                            // A failed next-page request restores page, so the retry asks for the
                            // same page again.
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                }.acceptNullData(true));

    }

    /**
     * what 2016 removes the first cover whose titleIdStr equals the event's string, then redraws
     * the whole grid.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        switch (msgEvent.what){
            case 2016:
                String area = (String) msgEvent.obj;
                PostCover delItem = null;
                for(PostCover item:(List<PostCover>) adapter.getData()){
                    if (item.getTitleIdStr().equals(area)){
                        delItem = item;
                        break;
                    }
                }
                if (delItem != null) {
                    adapter.getData().remove(delItem);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
