/*
 * Shows a paged list of a user's fans, falling back to the signed-in account when no "userId"
 * extra is given, and lets the viewer follow or unfollow each fan from their row. initData wires
 * the refresh layout and adapter, then autoRefresh leads to onRefresh, which resets page to 1 and
 * calls loadFans. onLoadMoreRequested advances page before loading, and a failed later page rolls
 * the counter back. Follow taps go through followUser, which stores the server's new follow state
 * on the item and redraws only that row.
 */
package com.cysalio.module.myinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.message.RelationState;
import com.cysalio.bean.myinfo.FansInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.CusRefreshLayout;

public class MyFansActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.title)
    TextView title;
    /**
     * pageSize only goes to the adapter; each request sends just the 1-based page, which refresh
     * and load-more share.
     */
    private int pageSize = 20;
    private int page = 1;
    private RecyclerAdapter<FansInfo.FansItemInfo> adapter;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = App.myAccount.data.user_id;
        }
        // The title is changed only when the list belongs to someone other than the signed-in
        // account.
        if (!TextUtils.equals(App.myAccount.data.user_id, userId)) {
            title.setText("TA的粉丝");
        }
        swipe.setOnRefreshListener(this);
        adapter = new RecyclerAdapter<FansInfo.FansItemInfo>(this, R.layout.ha) {

            @Override
            protected void bindItem(QuickViewHolder holder, FansInfo.FansItemInfo item) {
                holder.loadImage(R.id.iv_photo, item.userAvatar);
                holder.setText2(R.id.tv_nick, (CharSequence) item.userNick);
                holder.setText2(R.id.tv_count, (CharSequence) (item.contentNum + "篇内容"));
                // only the button whose index matches the current follow state is shown
                int[] ids = new int[]{R.id.bn_follow, R.id.bn_follow1, R.id.bn_follow2};
                for (int i = 0; i < ids.length; i++) {
                    // With followStates 1, only bn_follow1 is visible; a value outside 0 to 2
                    // hides all three buttons.
                    holder.setVisible(ids[i], i == item.followStates);
                    // The id is copied into a local so each lambda captures its own button id,
                    // since the loop variable i cannot be captured.
                    int id = ids[i];
                    holder.setOnClickListener2(ids[i], v -> {
                        followUser(id, item);
                    });
                }
                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        APPUtils.startId(MyFansActivity.this, UserHomePageActivity.class, item.userId);
                    }
                });
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setImageResource2(R.id.iv_empty, R.drawable.l8);
                holder.setText2(R.id.tv_empty, (CharSequence) "还没有粉丝");
            }
        };
        adapter.setEmptyResource(R.layout.dn);
        adapter.setPageSize(pageSize);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        swipe.autoRefresh();
    }

    private void followUser(int id, FansInfo.FansItemInfo item) {
        showLoadingProgress();
        // Only bn_follow sends "follow"; the other two buttons both send "unFollow".
        // acceptNullData(true) lets a reply with no data still reach onCallback.
        getApi().getRelationState(item.userId, id == R.id.bn_follow ? "follow" : "unFollow").enqueue(new Tcallback(this) {
            @Override
            public void onCallback(Object obj, int retCode) {
                BaseEntity<RelationState> b = (BaseEntity<RelationState>) obj;
                MyFansActivity.this.dismissProgress();
                // Any positive retCode counts as success; otherwise the row is left unchanged.
                if (retCode > 0) {
                    MyConstants.followIsChange = true;
                    // A reply without data resets the state to 0, which shows bn_follow again.
                    item.followStates = b.data == null ? 0 : b.data.getFollowState();
                    adapter.notifyItemChanged(adapter.getItemIndex(item));
                }
            }
        }.acceptNullData(true));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page goes back to 1 before loading, so a refresh after scrolling starts from the first
        // page.
        page = 1;
        adapter.setRefresh(true);
        loadFans();
    }

    private void loadFans() {
        Tcallback callback = new Tcallback() {
            @Override
            public void onCallback(Object obj, int retCode) {
                BaseEntity<FansInfo> b = (BaseEntity<FansInfo>) obj;
                // The refresh indicator is finished on every reply, including load-more replies.
                swipe.finishRefresh();
                if (retCode > 0) {
                    adapter.onLoadSuccess(b.data.list);
                } else if (page > 1) {
                    page--;
                    adapter.onLoadError();
                }

            }
        };
        getApi().getUserFansList(userId, page).enqueue(callback);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and loadFans rolls it back if that request
        // fails.
        page++;
        loadFans();
    }
}
