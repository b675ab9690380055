/*
 * Binds user search rows, showing avatar, nickname, content count and a follow button whose look
 * follows the row's followStates. Tapping the button sends a follow or unfollow request for that
 * user. The reply writes the new state back into the row's bean, and notifyItemChanged rebinds the
 * row, which runs bindUser again and reattaches the listener.
 */
package com.cysalio.module.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.message.RelationState;
import com.cysalio.bean.search.SearchListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.ApiService;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter {

    /**
     * Used for image loading and for resolving button drawables and colours.
     */
    private final Context context;

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Items arrive as raw Objects; any item that is not a SearchListBean throws
        // ClassCastException here.
        bindUser(holder, (SearchListBean) o);
    }

    public SearchUserAdapter(Context context, int layoutResId, List<SearchListBean> data) {
        super(layoutResId);
        this.context = context;

    }

    protected void bindUser(BaseViewHolder holder, SearchListBean bean) {

        CircleImageView ivAvatar = holder.getView(R.id.iv_picture);
        TextView tvAttention = holder.getView(R.id.tv_attention);
        ImageUtil.loadImg(context, ivAvatar, bean.userAvatar);
        holder.setText(R.id.tv_name, bean.userNick);

        holder.setText(R.id.tv_desc, bean.contentNum + "篇内容");

        // The button is hidden on the signed-in user's own row; bean.userId must not be null,
        // since equals is called on it.
        tvAttention.setVisibility(bean.userId.equals(App.getCurrentUserId()) ? View.GONE : View.VISIBLE);

        // States 0, 1 and 2 each set text, colours and the click handler; any other value leaves
        // the button as it was last bound for that recycled view.
        if (bean.followStates == 0) {//未关注
            tvAttention.setBackground(ContextCompat.getDrawable(context, R.drawable.dq));
            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.bj));
            tvAttention.setText("关注");
            bindFollowClick(holder, bean, tvAttention);
        } else if (bean.followStates == 1) {//已关注
            tvAttention.setBackground(ContextCompat.getDrawable(context, R.drawable.dn));
            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.an));
            tvAttention.setText("正在关注");
            bindFollowClick(holder, bean, tvAttention);
        } else if (bean.followStates == 2) {//互相关注
            tvAttention.setBackground(ContextCompat.getDrawable(context, R.drawable.dn));
            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.an));
            tvAttention.setText("互相关注");
            bindFollowClick(holder, bean, tvAttention);
        }
    }


    /**
     * 点击关注或取消关注
     */
    private void bindFollowClick(BaseViewHolder holder, SearchListBean data, TextView tvAttention) {
        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without a request when APPUtils.isFastClick() reports true, which drops
                // repeated taps.
                if (APPUtils.isFastClick()) return;
                // The action follows the current state: 0 sends "follow", while 1 and 2 both send
                // "unFollow".
                App.retrofit.create(ApiService.class)
                        .getRelationState(data.userId, data.followStates==0?"follow":"unFollow")
                        .enqueue(new Tcallback() {
                            @Override
                            public void onCallback(Object o, int status) {
                                handleResult((BaseEntity) o, status);
                            }

                            public void handleResult(BaseEntity<RelationState> result, int status) {
                                // On failure nothing changes and the button keeps its previous
                                // look.
                                if (status > 0) {//请求成功
                                    // acceptNullData(true) lets a success arrive with no data, and
                                    // that case counts as not following: unfollowing a mutual row
                                    // with a null reply turns its button back to 关注.
                                    if (result.data == null) {
                                        data.followStates = 0;
                                        SearchUserAdapter.this.
                                                notifyItemChanged(holder.getAdapterPosition());
                                        return;
                                    }
                                    RelationState relation = result.data;
                                    // The server's state replaces the local one, so a follow can
                                    // come back as either 1 or 2.
                                    data.followStates = relation.getFollowState();
                                    SearchUserAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                                }
                            }
                        }.acceptNullData(true));
            }
        });
    }
}
