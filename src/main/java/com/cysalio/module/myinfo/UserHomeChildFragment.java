/*
 * Shows one paged, two-column list of a user's posts, chosen by type: 0 is the user's own content,
 * 1 is liked content and 2 is collected content. newInstance stores type and userId in the
 * arguments, and onCreate reads them back. initView then builds the empty view, the adapter and
 * the grid, and starts loading page 1. onLoadMoreRequested advances page and calls loadData again.
 * Each response writes the total onto the host UserHomePageActivity so its tab titles refresh,
 * then replaces or appends rows. An EventBus event with what 2016 removes a post by titleId while
 * the fragment is registered between onCreate and onDestroy.
 */
package com.cysalio.module.myinfo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.bean.topic.UserHomeListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.detail.PostDetailActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.MyStaggeredGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 0：内容，1喜欢 ，2收藏
 */
public class UserHomeChildFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Selects both the request in loadData and the empty-state text and image. Values other than
     * 0, 1 and 2 load nothing.
     */
    private int type;
    private String userId;//页面用户的id
    private UserHomeChildAdapter adapter;
    private View emptyView;
    private UserHomePageActivity activity;

    /**
     * The fields are set directly for immediate use, and the same values go into the arguments so
     * that a fragment recreated by the system gets them back in onCreate.
     */
    public static UserHomeChildFragment newInstance(int type, String userId) {
        Bundle args = new Bundle();
        UserHomeChildFragment fragment = new UserHomeChildFragment();
        fragment.type = type;
        fragment.userId = userId;
        args.putInt("type", type);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycleView)
    RecyclerView recycle;

    /**
     * One-based page that drives both the request and the branches that choose between setNewData
     * and addData. A failed load-more steps it back.
     */
    private int page = 1;//页码
    private int pageSize = 20;
    private boolean hasMore = true;
    private List<UserHomeListBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.e3;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            userId = getArguments().getString("userId");
        }
        // Registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to the destroyed fragment.
        EventBus.getDefault().register(this);
    }

    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The load callbacks write counts and call mAdp.refreshTitles on this host, so the
        // fragment expects to be hosted by UserHomePageActivity.
        activity = (UserHomePageActivity) getActivity();
        // The RecyclerView's parent is passed only so the inflated root gets layout params.
        // attachToRoot is false, so the view is shown only when handed to setEmptyView.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.dn, (ViewGroup) recycle.getParent(), false);
        String empty = "还没有任何作品";
        Drawable emptyImg = ContextCompat.getDrawable(getActivity(), R.drawable.ll);
        // The defaults above already match type 0, so any unmatched type still gets that text and
        // image.
        switch (type) {
            case 0:
                empty = "还没有任何作品";
                emptyImg = ContextCompat.getDrawable(getActivity(), R.drawable.ll);
                break;
            case 1:
                empty = "还没有喜欢过任何内容";
                emptyImg = ContextCompat.getDrawable(getActivity(), R.drawable.l1);
                break;
            case 2:
                empty = "还没有收藏过任何内容";
                emptyImg = ContextCompat.getDrawable(getActivity(), R.drawable.kk);
                break;
        }
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageDrawable(emptyImg);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(empty);
        adapter = new UserHomeChildAdapter(getActivity(), R.layout.gq, items);
        // Two staggered columns let covers of different heights pack, matching the ratio-based
        // heights set in the adapter.
        recycle.setLayoutManager(new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycle.setHasFixedSize(true);
        recycle.setAdapter(adapter);
        // Load-more fires once the user scrolls within 10 items of the end, before the list runs
        // out.
        adapter.setPreLoadNumber(10);
        recycle.addItemDecoration(new ItemSpacingDecoration());
        adapter.setOnLoadMoreListener(this, recycle);//加载更多的监听器
        // If the first page does not fill the screen, load-more is turned off, so a short list
        // does not keep asking for more.
        adapter.disableLoadMoreIfNotFullPage();
        // Clicking a card copies its id, nickname, avatar, cover and user id into a PostCover and
        // opens the post detail with it. The user id string is parsed as a long.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostCover cover=new PostCover();
                cover.setTitleId(((UserHomeListBean) adapter.getItem(position)).titleId);
                cover.setUserNick(((UserHomeListBean) adapter.getItem(position)).userNick);
                cover.setUserAvatar(((UserHomeListBean) adapter.getItem(position)).userAvatar);
                cover.setUserId(Long.parseLong(((UserHomeListBean) adapter.getItem(position)).userId));
                cover.setCover(((UserHomeListBean) adapter.getItem(position)).cover);
                APPUtils.startData(getActivity(), PostDetailActivity.class, cover);
            }
        });
        // The first request runs with page still 1, so its result goes through setNewData.
        loadData();

    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request. If the request fails, the callback's rollback returns
        // it to the page that was last loaded.
        page++;
        loadData();
    }

    private void loadData() {
        // Each branch requests 18 items and handles the response the same way. They differ only in
        // the endpoint and in which count field they write on the activity.
        if (type == 0) {
            getApi().getUserContents(userId,page, 18).enqueue(new Tcallback<BaseEntity<PageWrap<UserHomeListBean>>>() {
                @Override
                public void onCallback(BaseEntity<PageWrap<UserHomeListBean>> baseEntity, int code) {
                    // Only code > 0 updates the list; on any other code a load-more rolls back its
                    // page and reports failure.
                    if (code > 0) {
                        // A total of zero leaves the activity's previous count in place, so the
                        // tab title is refreshed only when there is a count to show.
                        if (baseEntity.data.getTotal() != 0) {
                            activity.contentNum = baseEntity.data.getTotal() + "";
                            activity.mAdp.refreshTitles();
                        }
                        List<UserHomeListBean> dataList = baseEntity.data.getList();
                        int size = dataList == null ? 0 : dataList.size();
                        // An empty first page shows the empty view and clears the list. An empty
                        // later page changes nothing in the list.
                        if (size == 0) {
                            if (page == 1) {
                                adapter.setEmptyView(emptyView);
                                adapter.setNewData(dataList);
                            }

                        } else {
                            if (page == 1) {
                                adapter.setNewData(dataList);
                            } else {
                                adapter.addData(dataList);
                            }
                        }
                        // loadMoreEnd with page == 1 passes true on the first page, which hides
                        // the end-of-list footer when the whole list came in one page.
                        boolean hasMorePage = baseEntity.data.isHasNextPage();
                        if (hasMorePage) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(page == 1);
                        }
                    } else if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            });
        } else if (type == 1) {
            // Same flow as type 0, but the endpoint lists liked content and the total goes to
            // favorContentNum.
            getApi().getFavorContents(userId,page, 18).enqueue(new Tcallback<BaseEntity<PageWrap<UserHomeListBean>>>() {
                @Override
                public void onCallback(BaseEntity<PageWrap<UserHomeListBean>> baseEntity, int code) {
                    if (code > 0) {
                        if (baseEntity.data.getTotal() != 0) {
                            activity.favorContentNum = baseEntity.data.getTotal() + "";
                            activity.mAdp.refreshTitles();
                        }
                        List<UserHomeListBean> dataList = baseEntity.data.getList();
                        int size = dataList == null ? 0 : dataList.size();
                        if (size == 0) {
                            if (page == 1) {
                                adapter.setEmptyView(emptyView);
                                adapter.setNewData(dataList);
                            }

                        } else {
                            if (page == 1) {
                                adapter.setNewData(dataList);
                            } else {
                                adapter.addData(dataList);
                            }
                        }
                        boolean hasMorePage = baseEntity.data.isHasNextPage();
                        if (hasMorePage) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(page == 1);
                        }
                    } else if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            });
        } else if (type == 2) {
            // Same flow as type 0, but the endpoint lists collected content and the total goes to
            // collectContentNum.
            getApi().getCollectContents(userId,page, 18).enqueue(new Tcallback<BaseEntity<PageWrap<UserHomeListBean>>>() {
                @Override
                public void onCallback(BaseEntity<PageWrap<UserHomeListBean>> baseEntity, int code) {
                    if (code > 0) {
                        if (baseEntity.data.getTotal() != 0) {
                            activity.collectContentNum = baseEntity.data.getTotal() + "";
                            activity.mAdp.refreshTitles();
                        }
                        List<UserHomeListBean> dataList = baseEntity.data.getList();
                        int size = dataList == null ? 0 : dataList.size();
                        if (size == 0) {
                            if (page == 1) {
                                adapter.setEmptyView(emptyView);
                                adapter.setNewData(dataList);
                            }

                        } else {
                            if (page == 1) {
                                adapter.setNewData(dataList);
                            } else {
                                adapter.addData(dataList);
                            }
                        }
                        boolean hasMorePage = baseEntity.data.isHasNextPage();
                        if (hasMorePage) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(page == 1);
                        }
                    } else if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            });
        }

    }

    /**
     * EventBus calls this on the main thread. For what 2016, obj holds a titleId as a string, and
     * only the first item with that titleId is removed.
     */
    public void onEventMainThread(MsgEvent msgEvent){
        if (msgEvent.what == 2016){
            UserHomeListBean upDateItem = null;
            String data = (String) msgEvent.obj;
            List<UserHomeListBean> list = adapter.getData();
            for (UserHomeListBean item : list) {
                if (item.titleId.equals(data)) {
                    upDateItem = item;
                    break;
                }
            }
            if (upDateItem !=null){
                adapter.getData().remove(upDateItem);
                // A full refresh is used after removing from the backing list, so the removed
                // card's position does not need to be known.
                adapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
