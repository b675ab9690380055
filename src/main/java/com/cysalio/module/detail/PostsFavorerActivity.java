/*
 * Lists the users that getTitleFavorUsers returns for one numeric id taken from the "id" intent
 * extra, one page at a time, with pull-to-refresh and load-more. initData builds the adapter,
 * whose rows show the follow button that matches each user's follow state. onRefresh and
 * onLoadMoreRequested set the adapter's refresh flag and then request the next page through
 * onNetworkChanged. Follow taps go to toggleFollow, which redraws only the changed row after a
 * successful answer.
 */
package com.cysalio.module.detail;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.chaoting.R;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.message.RelationState;
import com.cysalio.bean.myinfo.FansInfo;
import com.cysalio.base.ThrottledClickListener;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.RefreshActivity;
import com.cysalio.module.myinfo.UserHomePageActivity;
import com.cysalio.utils.APPUtils;

/**
 * 喜欢了该Post的用户列表
 */
public class PostsFavorerActivity extends RefreshActivity {


    private RecyclerAdapter<FansInfo.FansItemInfo> adapter;

    /**
     * Parsed once in initData; it is the only key sent with each page request.
     */
    private long favorerId;
    @Override
    protected int getLayoutId() {
        return R.layout.bh;
    }

    @Override
    protected void initData() {
        setTitle("");
        // Long.parseLong throws when the extra is missing or not a number, so callers have to pass
        // the id as a numeric string.
        favorerId = Long.parseLong(getIntent().getStringExtra("id"));
        RecyclerView recycle = findViewById(R.id.recycle);
         adapter = new RecyclerAdapter<FansInfo.FansItemInfo>(this, R.layout.ha) {
            @Override
            protected void bindItem(QuickViewHolder viewHolder, FansInfo.FansItemInfo item) {
                viewHolder.loadImage(R.id.iv_photo, item.userAvatar);
                viewHolder.setText2(R.id.tv_nick, item.userNick);
                viewHolder.setText2(R.id.tv_count, item.contentNum + "");
                viewHolder.setItemClickListener(v -> openUserProfile(item, v));
                // The button whose index equals followStates is shown. For example, state 1 shows
                // only bn_follow1, and a state outside 0 to 2 shows none. Each click passes the
                // button's id.
                int[] ids = new int[]{R.id.bn_follow, R.id.bn_follow1, R.id.bn_follow2};
                for (int i = 0; i < ids.length; i++) {
                    boolean follow = i == item.followStates;
                    viewHolder.setVisible(ids[i], follow);
                    int finalI = ids[i];
                    // The listener itself is handed to toggleFollow so its reset can be called
                    // once the request returns.
                    viewHolder.setOnClickListener2(ids[i], new ThrottledClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            toggleFollow(finalI, item, this);
                        }
                    });
                }
            }

            private void openUserProfile(FansInfo.FansItemInfo item, View v) {
                APPUtils.startId(context, UserHomePageActivity.class, item.userId);
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder viewHolder) {
                viewHolder.setText2(R.id.tv_empty, "\u8fd8\u6ca1\u6709\u559c\u6b22TA\u7684");
                viewHolder.setImageResource2(R.id.iv_empty, R.drawable.l1);
            }
        };
        // The adapter's load-more requests arrive at onLoadMoreRequested in this activity.
        adapter.setOnLoadMoreListener(this);
        recycle.setAdapter(adapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        initLoadingDialog();
    ((DefaultItemAnimator) recycle.getItemAnimator()).setSupportsChangeAnimations(false);//防止局部刷新item出现闪烁效果
    }
    /**
     * bn_follow sends "follow" and the other two buttons send "unFollow". On success the row takes
     * its state from the server's RelationState, or 0 when acceptNullData(true) lets an empty
     * response through. followIsChange is also set.
     */
    private void toggleFollow(int position, FansInfo.FansItemInfo item, ThrottledClickListener clickListener) {
        boolean follow = position == R.id.bn_follow;
        getApi().getRelationState(item.userId, follow ? "follow" : "unFollow")
                .enqueue(new Tcallback(this) {
                    @Override
                    public void onCallback(Object data, int code) {
                        handleFollowResult((BaseEntity<RelationState>) data, code);
                    }

                    public void handleFollowResult(BaseEntity<RelationState> data, int code) {
                        if (code > 0) {
                            MyConstants.followIsChange = true;
                            item.followStates = data.data == null ? 0 : data.data.getFollowState();
                            adapter.notifyItemChanged(adapter.getItemIndex(item));
                        }
                        // reset runs on success and failure alike, because it sits outside the
                        // code check.
                        clickListener.reset();
                    }
                }.acceptNullData(true));
    }

    @Override
    protected void onNetworkChanged() {
        // Both onRefresh and onLoadMoreRequested set the refresh flag before reaching this call.
        // stopRefresh runs on every response, and unlike the fragment lists in FollowActivity, a
        // failure here calls onLoadError even while refreshing.
        getApi().getTitleFavorUsers(favorerId, adapter.getNextPage()).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object data, int code) {
                handleResult((BaseEntity<PageWrap<FansInfo.FansItemInfo>>)data, code);
            }

            public void handleResult(BaseEntity<PageWrap<FansInfo.FansItemInfo>> data, int code) {
                stopRefresh();
                if (code > 0) {
                    adapter.onLoadSuccess(data.data.getList());
                } else {
                    adapter.onLoadError();
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        adapter.setRefresh(true);
        onNetworkChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        onNetworkChanged();
    }
}
