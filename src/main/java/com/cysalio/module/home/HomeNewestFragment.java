/*
 * Shows the "newest" posts in a two-column staggered grid with pull-to-refresh, load-more and like
 * toggling. covers is the shared list behind the adapter; loadPosts fills it page by page,
 * loadLatest merges newer posts above the current largest title id, and both re-sort it in reverse
 * order so the largest cover comes first. Like changes made here are broadcast with fromType 3,
 * while changes from other screens arrive through onEventMainThread and refreshItemFavor. Bus
 * subscriptions begin in initView and end in onDestroyView.
 */
package com.cysalio.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.topic.NewestPostCover;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.myinfo.ItemSpacingDecoration;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.MyStaggeredGridLayoutManager;
import com.cysalio.view.RefreshLottieHeader;
import com.yolanda.nohttp.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 最新
 */
public class HomeNewestFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page number sent with loadLatest; reset to 1 on each pull-to-refresh.
     */
    private int refreshPage = 1;
    /**
     * Page number sent with loadPosts; raised before each load-more and rolled back when that load
     * fails.
     */
    private int loadMorePage = 1;
    private int pageSize = 18;

    @BindView(R.id.refresh_header)
    RefreshLottieHeader refreshHeader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipe)
    public CusRefreshLayout swipe;

    private HomeNewestAdapter adapter;
    /**
     * The same list is passed to the adapter and re-sorted after each load, so its order is what
     * the grid shows.
     */
    private List<NewestPostCover> covers = new ArrayList<>();


    public HomeNewestFragment() {
    }

    /**
     * The arguments bundle is empty; the factory only gives the pager adapter a uniform way to
     * create pages.
     */
    public static HomeNewestFragment newInstance() {
        Bundle args = new Bundle();
        HomeNewestFragment fragment = new HomeNewestFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.e1;
    }


    @Override
    protected void initView() {
        adapter = new HomeNewestAdapter(getActivity(), R.layout.fu, covers);
        MyStaggeredGridLayoutManager layoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        recycle.setHasFixedSize(true);
        recycle.setAdapter(adapter);

        // Load-more starts when the user is within 10 items of the end.
        adapter.setPreLoadNumber(10);
        ItemSpacingDecoration itemSeparator = new ItemSpacingDecoration();
        recycle.addItemDecoration(itemSeparator);
        adapter.setOnLoadMoreListener(this, recycle);
        // Load-more stays off until the first page fills the screen.
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_zan:
                        // position indexes covers, which assumes the adapter shows covers in the
                        // same order.
                        final NewestPostCover clickedCover = covers.get(position);
                        // Sends "unFavor" when already liked and "favor" otherwise.
                        getApi().favorTitle(clickedCover.getTitleId(), clickedCover.isFavor() ? "unFavor" : "favor")
                                .enqueue(new Tcallback(getActivity()) {
                                    @Override
                                    public void onCallback(Object response, int resultCode) {
                                        onFavorResult((BaseEntity) response, resultCode);
                                    }

                                    public void onFavorResult(BaseEntity<JSONObject> response, int resultCode) {
                                        if (resultCode > 0) {
                                            // Local state changes only after a positive result;
                                            // e.g. count 5, not liked, becomes liked with count 6.
                                            clickedCover.setFavor(!clickedCover.isFavor());
                                            if (clickedCover.isFavor()) {
                                                clickedCover.setFavorNum(clickedCover.getFavorNum() + 1);
                                            } else {
                                                clickedCover.setFavorNum(clickedCover.getFavorNum() - 1);
                                            }
                                            adapter.notifyItemChanged(position);

                                            EventTypes.RefreshHomeItemFavor refreshHomeItemFavor = new EventTypes.RefreshHomeItemFavor();
                                            // fromType 3 marks the event as coming from this
                                            // screen, so this fragment's own handler ignores it.
                                            refreshHomeItemFavor.fromType = 3;
                                            refreshHomeItemFavor.titleId = clickedCover.getTitleId();
                                            refreshHomeItemFavor.isFavor = clickedCover.isFavor();
                                            refreshHomeItemFavor.favorNum = clickedCover.getFavorNum();

                                            EventBus.getDefault().post(refreshHomeItemFavor);
                                        }
                                    }
                                }.acceptNullData(true));
                        break;
                }
            }
        });

        // Pull-to-refresh loads only posts newer than the current newest, through onRefresh.
        swipe.setOnRefreshListener((RefreshLayout refreshLayout) -> onRefresh(refreshLayout));

        // Sticky registration delivers the last posted Integer event on register, so a pending
        // 4003 reload still runs.
        EventBus.getDefault().registerSticky(favorSubscriber);

        // Without a login token this loads the first page right away; with a token this method
        // starts no load.
        if (App.myAccount == null || App.myAccount.data == null || TextUtils.isEmpty(App.myAccount.data.token)) {
            //未登录
            loadPosts("0", true);
        }
        // Registers this fragment for the like-change and MsgEvent handlers below.
        EventBus.getDefault().register(this);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is turned off while the refresh runs and turned back on when loadLatest
        // answers.
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        refreshPage = 1;

        // "0" when the list is empty asks the server for the newest posts; otherwise the largest
        // title id is sent.
        String maxTitle = "0";
        if (covers == null || covers.size() == 0) {
            //当前没有数据，maxTitle为0，去获取最新的数据
        } else {
            // Collections.max uses the covers' own ordering, the same one reversed when sorting.
            PostCover maxPostCover = Collections.max(covers);
            Logger.d("---PostCover最大的值-OnRefresh--" + maxPostCover);

            maxTitle = maxPostCover.getTitleId() + "";
        }

        loadLatest(maxTitle);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in initView; both are dropped together with the view.
        EventBus.getDefault().unregister(favorSubscriber);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventTypes.RefreshHomeItemFavor event) {
        // Skips events this fragment posted, so its own like change is not applied twice.
        if (event.fromType == 3) {
            return;
        }
        refreshItemFavor(event.titleId, event.isFavor, event.favorNum);
    }


    /**
     * Event 4003 resets paging and reloads the first page, replacing the list.
     */
    private Object favorSubscriber = new Object() {
        public void onEventMainThread(Integer integer) {
            if (integer == 4003) {
                loadMorePage = 1;
                loadPosts("0", true);
            }
        }
    };


    /**
     * Updates every cover with a matching title id, not just the first, so duplicates stay in
     * step.
     */
    public void refreshItemFavor(long titleId, boolean isFavor, int favorNum) {
        for (int i = 0; i < covers.size(); i++) {
            NewestPostCover postCover = covers.get(i);
            if (titleId == postCover.getTitleId()) {
                postCover.setFavor(isFavor);
                postCover.setFavorNum(favorNum);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number rises before the request; loadPosts lowers it again if the request
        // fails.
        loadMorePage += 1;
        // The largest title id is sent with the page number to anchor the next page.
        PostCover maxPostCover = Collections.max(covers);
        Logger.d("---PostCover最大的值-LoadMore--" + maxPostCover);
        loadPosts(maxPostCover.getTitleId() + "", false);
    }


    /**
     * Fetches posts newer than maxTitleId, 10 per page, merges them into covers and re-sorts.
     */
    private void loadLatest(String maxTitleId) {
        getApi()
                .getNormalLatestPosts(maxTitleId, refreshPage, 10)
                .enqueue(new Tcallback() {

                    @Override
                    public void onCallback(Object response, int resultCode) {
                        onResult((BaseEntity) response, resultCode);
                    }

                    public void onResult(BaseEntity<PageWrap<NewestPostCover>> response, int resultCode) {
                        if (swipe != null)
                            swipe.finishRefresh();
                        // Runs on every answer, failed or not, so load-more does not stay off
                        // after a failed refresh.
                        adapter.setEnableLoadMore(true);
                        if (resultCode > 0) {
                            List<NewestPostCover> newCovers = response.data.getList();
                            int nsize = newCovers == null ? 0 : newCovers.size();
                            if (nsize == 0) {

                            } else {
                                covers.addAll(newCovers);
                                // Reverse order puts the largest cover first, matching the order
                                // from loadPosts.
                                Collections.sort(covers, Collections.<NewestPostCover>reverseOrder());
                                adapter.replaceData(covers);
                                // Aligns load-more paging with the refresh page, which is 1 after
                                // onRefresh.
                                loadMorePage = refreshPage;
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    }
                }.acceptNullData(true));
    }

    /**
     * refresh true replaces covers with the first page; false appends the next page, and both
     * re-sort.
     */
    private void loadPosts(String iddata, boolean refresh) {

        getApi()
                .loadNormalPosts(iddata, loadMorePage, pageSize)
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object response, int resultCode) {
                        onResult((BaseEntity) response, resultCode);
                    }

                    public void onResult(com.cysalio.bean.account.BaseEntity<PageWrap<NewestPostCover>> response, int resultCode) {
                        if (swipe != null)
                            swipe.finishRefresh();
                        if (resultCode > 0) {
                            List<com.cysalio.bean.topic.NewestPostCover> newCovers = response.data.getList();
                            int nsize = newCovers == null ? 0 : newCovers.size();
                            // An empty refresh answer keeps the current list instead of clearing
                            // it.
                            if (refresh) {
                                if (nsize == 0) {

                                } else {
                                    if (covers == null) {
                                        covers = new ArrayList<>();
                                    }
                                    covers.clear();
                                    covers.addAll(newCovers);
                                    Collections.sort(covers, Collections.<NewestPostCover>reverseOrder());
                                    adapter.setNewData(covers);
                                }
                            } else {
                                if (nsize > 0) {
                                    covers.addAll(newCovers);
                                }

                                Collections.sort(covers, Collections.<NewestPostCover>reverseOrder());

                                adapter.replaceData(covers);//把adapter的数据源替换为covers
                            }

                            // No next page ends load-more; on page 1 the footer is hidden,
                            // otherwise it shows the end state.
                            if (response.data.isHasNextPage()) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(loadMorePage == 1 ? true : false);
                            }
                            // A successful refresh turns load-more back on for the new list.
                            if (refresh) {
                                adapter.setEnableLoadMore(true);
                            }

                        } else if (!refresh) {
                            // Only a failed load-more rolls back the page, so the same page is
                            // asked for on retry.
                            loadMorePage -= 1;
                            adapter.loadMoreFail();
                        }

                    }
                }.acceptNullData(true));
    }

    /**
     * Event 2016 removes the cover whose title id string equals the string in event.obj.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what == 2016) {
            String titleId = (String) event.obj;

            NewestPostCover helloEtsyCover = null;
            // Stops at the first match, so at most one cover is removed per event.
            for (NewestPostCover cover : adapter.getData()) {
                if (cover.getTitleIdStr().equals(titleId)) {
                    helloEtsyCover = cover;
                    break;
                }
            }
            if (helloEtsyCover != null) {
                adapter.getData().remove(helloEtsyCover);
                adapter.notifyDataSetChanged();
            }
        }
    }


}
