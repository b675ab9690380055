/*
 * Lists users who newly followed the current user, loaded page by page from the server, and lets
 * each row follow or unfollow that user back. bindItem shows one of three buttons according to the
 * row's follow state. A click goes to followUser, which sends the action, stores the follow state
 * the server returns on that same row object and redraws only that row. Refresh and load-more
 * share onNetworkChanged and differ only in the adapter's refresh flag.
 */
package com.cysalio.module.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.message.FollowMessage;
import com.cysalio.bean.message.RelationState;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.RefreshActivity;
import com.cysalio.module.myinfo.UserHomePageActivity;
import com.cysalio.utils.APPUtils;

public class FollowMsgActivity extends RefreshActivity{
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.bn_send)
    TextView bnSend;
    private RecyclerAdapter<FollowMessage> adapter;

    @Override
    protected void initData() {
        setTitle("新增关注");

        adapter = new RecyclerAdapter<FollowMessage>(this, R.layout.hi) {
            @Override
            protected void bindItem(QuickViewHolder holder, FollowMessage cmt) {
                holder.setText2(R.id.tv_nick, cmt.getUserNick());
                holder.setText2(R.id.tv_date, APPUtils.getPassedTime(cmt.getCreateTimeInt()));
                holder.loadImage(R.id.iv_avatar, cmt.getUserAvatar());

                // The button shown is the one whose index equals getFollowState. State 0 shows
                // bn_follow, 1 shows bn_follow1 and 2 shows bn_follow2; any other value hides all
                // three.
                int[] array = new int[]{R.id.bn_follow, R.id.bn_follow1, R.id.bn_follow2};
                for(int i = 0; i< array.length; i++){
                    holder.setVisible(array[i], i == cmt.getFollowState());
                    // Copied into an effectively final local so the lambda can capture this
                    // button's ID.
                    int id = array[i];
                    holder.setOnClickListener2(array[i], v -> onFollowClicked(id, cmt, v));
                }

                holder.setItemClickListener(v -> onItemClicked(cmt,v));
            }

            private void onFollowClicked(int id, FollowMessage cmt, View v) {
                followUser(id, cmt);
            }

            private void onItemClicked(FollowMessage cmt, View v) {
                // The row opens the follower's home page by getFanUserId, separately from the
                // follow buttons.
                APPUtils.startId(context, UserHomePageActivity.class, cmt.getFanUserId());
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setText2(R.id.tv_empty, "还没有新增的关注");
                holder.setImageResource2(R.id.iv_empty, R.drawable.l8);
            }
        };
        adapter.setOnLoadMoreListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        initLoadingDialog();
    }

    private void followUser(int id, FollowMessage cmt) {
        showLoadingProgress();
        // Only bn_follow, which is shown for state 0, sends follow; the other two buttons send
        // unFollow.
        boolean followed = id == R.id.bn_follow;
        getApi().getRelationState(cmt.getFanUserId(), followed ? "follow" : "unFollow")
                .enqueue(new Tcallback(FollowMsgActivity.this) {
                    @Override
                    public void onCallback(Object o, int r) {
                        handleResult((BaseEntity<RelationState>) o, r);
                    }

                    public void handleResult(BaseEntity<RelationState> result, int code) {
                        dismissProgress();
                        if (code > 0) {
                            MyConstants.followIsChange = true;
                            // Because of acceptNullData(true), a response without data still
                            // reaches here. Missing data is stored as state 0, which shows
                            // bn_follow again. The shared followIsChange flag is raised on every
                            // success.
                            cmt.setFollowState(result.data == null ? 0 : result.data.getFollowState());
                            // The row is located in the adapter by object, so only that item is
                            // redrawn with its new button.
                            adapter.notifyItemChanged(adapter.getItemIndex(cmt));
                        }
                    }
                }.acceptNullData(true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bk;
    }

    @Override
    protected void onNetworkChanged() {
        getApi().getFansMessages(adapter.getNextPage())
                .enqueue(new Tcallback(FollowMsgActivity.this) {
                    @Override
                    public void onCallback(Object o, int r) {
                        handleResult((BaseEntity<PageWrap<FollowMessage>>) o, r);
                    }

                    public void handleResult(BaseEntity<PageWrap<FollowMessage>> result, int code) {
                        // A positive code is success. stopRefresh follows either branch.
                        if (code > 0) {
                            adapter.onLoadSuccess(result.data.getList());
                        } else {
                            adapter.onLoadError();
                        }
                        stopRefresh();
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
