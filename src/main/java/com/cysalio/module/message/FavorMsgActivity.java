/*
 * Shows a paged list of likes the user has received on posts or comments, loaded from the server
 * through a RecyclerAdapter. initData builds the adapter and its empty state. Pull-to-refresh and
 * load-more set the adapter's refresh flag and then share onNetworkChanged, which fetches the next
 * page and passes the list or an error back to the adapter. Every row, whatever was liked, opens
 * the post detail for its title ID.
 */
package com.cysalio.module.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.message.FavorMessage;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.RefreshActivity;
import com.cysalio.module.detail.PostDetailActivity;
import com.cysalio.utils.APPUtils;

public class FavorMsgActivity extends RefreshActivity {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.bn_send)
    TextView bnSend;
    private RecyclerAdapter<FavorMessage> adapter;

    public static final int Like = 0;
    public static final int Comment = 1;
    public static final int Follow = 2;

    @Override
    protected void initData() {
        setTitle("收到的喜欢");

        adapter = new RecyclerAdapter<FavorMessage>(this, R.layout.hh) {
            @Override
            protected void bindItem(QuickViewHolder holder, FavorMessage cmt) {
                holder.setText2(R.id.tv_nick, cmt.getUserNick());
                // When isPostsFavor is true the label names a work; when it is false the label
                // names a comment.
                holder.setText2(R.id.label_cmt, String.format("喜欢了你的%s", cmt.isPostsFavor() ? "作品" : "评论"));
                holder.setText2(R.id.tv_date, APPUtils.getPassedTime(cmt.getCreateTimeInt()));
                holder.loadImage(R.id.iv_avatar, cmt.getUserAvatar());
                holder.loadImage(R.id.iv_photo, cmt.getCover());
                // The whole row is the only tap target. A like on a comment still opens the post
                // detail for the message's title ID.
                holder.setItemClickListener(v -> openPostDetail(cmt, v));
            }

            private void openPostDetail(FavorMessage cmt, View v) {
                PostCover cover = new PostCover();
                cover.setTitleId(cmt.getTitleId());
                APPUtils.startData(context, PostDetailActivity.class, cover);
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setText2(R.id.tv_empty, "还没有收到的喜欢");
                holder.setImageResource2(R.id.iv_empty, R.drawable.l8);
            }
        };
        adapter.setOnLoadMoreListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        initLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bk;
    }

    @Override
    protected void onNetworkChanged() {
        getApi().getFavorMessages(adapter.getNextPage())
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int r) {
                        handleResult((BaseEntity<PageWrap<FavorMessage>>) o, r);
                    }

                    public void handleResult(BaseEntity<PageWrap<FavorMessage>> result, int code) {
                        // A positive code counts as success and supplies the page's list.
                        // stopRefresh runs after either branch.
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
        // Refresh and load-more differ only in the flag they set on the adapter before the same
        // request.
        adapter.setRefresh(true);
        onNetworkChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        onNetworkChanged();
    }
}
