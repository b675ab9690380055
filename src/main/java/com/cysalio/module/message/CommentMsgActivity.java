/*
 * Shows a paged list of comments and replies the user has received, fetched from the server into a
 * RecyclerAdapter. initData builds the adapter and looks up the InputFragment. Pull-to-refresh and
 * load-more both set the adapter's refresh flag and then call onNetworkChanged, which requests the
 * adapter's next page and reports success or error back to it. Tapping a row opens the reply input
 * for that comment, and the back key first closes that input if it is open.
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
import com.cysalio.bean.message.CommentMessage;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.RefreshActivity;
import com.cysalio.module.detail.PostDetailActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.InputFragment;

public class CommentMsgActivity extends RefreshActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.bn_send)
    TextView bnSend;
    private RecyclerAdapter<CommentMessage> adapter;
    /**
     * Found by ID in initData, so the layout must contain fragment R.id.ft before any row click or
     * back press.
     */
    private InputFragment inputFragment;

    @Override
    protected void initData() {
        setTitle("收到的评论");
        adapter = new RecyclerAdapter<CommentMessage>(this, R.layout.hg) {
            @Override
            protected void bindItem(QuickViewHolder holder, CommentMessage cmt) {
                holder.setText2(R.id.tv_nick, cmt.getUserNick());
                // Title comments are labelled as comments and all others as replies. The same word
                // fills the deleted placeholder and the label.
                String type = cmt.isTitleComment() ? "评论" : "回复";
                String content = cmt.getCommentContent();
                holder.setText2(R.id.tv_comment, cmt.isDeleted() ? String.format("该%s已被删除", type) : content);
                holder.setText2(R.id.label_cmt, String.format("%s了你", type));
                holder.setText2(R.id.tv_date, APPUtils.getPassedTime(cmt.getCreateTimeInt()));
                holder.loadImage(R.id.iv_avatar, cmt.getUserAvatar());
                holder.loadImage(R.id.iv_photo, cmt.getCover());
                // The cover image opens the post by its title ID even for deleted messages. The
                // row click, by contrast, goes through the deleted check.
                holder.setOnClickListener2(R.id.iv_photo, v -> openPostDetail(cmt, v));
                holder.setItemClickListener(v -> onItemClicked(cmt, v));
            }

            private void openPostDetail(CommentMessage cmt, View v) {
                PostCover cover = new PostCover();
                cover.setTitleId(cmt.getTitleId());
                APPUtils.startData(context, PostDetailActivity.class, cover);
            }

            private void onItemClicked(CommentMessage cmt, View v) {
                if (!cmt.isDeleted()) {
                    replyOrToast(cmt);
                }
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setText2(R.id.tv_empty, "还没有收到的消息");
                holder.setImageResource2(R.id.iv_empty, R.drawable.kb);
            }
        };
        adapter.setOnLoadMoreListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        inputFragment = (InputFragment) getSupportFragmentManager().findFragmentById(R.id.ft);
        initLoadingDialog();
    }

    /**
     * Only reached for rows not marked deleted. A comment whose state is not normal shows a toast
     * instead of the input. Otherwise the input is told whether it answers a comment or a reply.
     */
    private void replyOrToast(CommentMessage cmt){
        if(cmt.isStateNormal()){
            inputFragment.show(cmt.getCommentId(), cmt.isTitleComment() ? "comment" : "reComment");
        } else {
            ToastUtils.showToast(CommentMsgActivity.this, cmt.isTitleComment() ? "该评论已被删除" : "该回复已被删除");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bk;
    }

    @Override
    protected void onNetworkChanged() {
        // Callers set the adapter's refresh flag before this call, and the page number is read
        // from the adapter at request time.
        getApi().getCommentMessages(adapter.getNextPage())
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int r) {
                        handleResult((BaseEntity<PageWrap<CommentMessage>>) o, r);
                    }

                    public void handleResult(BaseEntity<PageWrap<CommentMessage>> result, int code) {
                        // A positive code counts as success. stopRefresh runs after either
                        // outcome, so the refresh indicator is cleared on errors too.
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

    @Override
    public void onBackPressed() {
        // hideIfShowing reports whether it closed the input. Back leaves the activity only when
        // nothing was open.
        if (!inputFragment.hideIfShowing()) {
            super.onBackPressed();
        }
    }
}
