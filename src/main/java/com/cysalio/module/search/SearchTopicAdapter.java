/*
 * Binds topic search rows: picture, name, content count, and a follow button whose look and action
 * depend on followStates. Tapping the button sends "follow" or "unFollow" for the topic. On
 * success the callback flips followStates on the bean and asks the adapter to rebind that row, so
 * bindItem draws it again in the other state. A tap that APPUtils.isFastClick reports as too quick
 * is ignored.
 */
package com.cysalio.module.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.search.SearchListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;

import java.util.List;

import org.json.JSONObject;

public class SearchTopicAdapter extends BaseQuickAdapter<SearchListBean, BaseViewHolder> {
    /**
     * Used for image loading and for resolving drawables and colors during binding.
     */
    private final Context context;

    public SearchTopicAdapter(Context context, int layoutResId, List<SearchListBean> data) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SearchListBean bean) {
        // Delegates to bindItem, which a subclass can override.
        bindItem(holder, bean);
    }

    protected void bindItem(BaseViewHolder holder, SearchListBean bean) {
        ImageView picture = holder.getView(R.id.iv_picture);
        TextView attention = holder.getView(R.id.tv_attention);
        ImageUtil.loadImg(context, picture, bean.topicPicture);
        holder.setText(R.id.tv_name, bean.topicName);
        // A contentNum of 12 displays as "12" followed by the suffix.
        holder.setText(R.id.tv_desc, bean.contentNum + "篇内容");
        // Only 0 counts as not followed; every other value takes the followed branch.
        if (bean.followStates == 0) {
            attention.setBackground(ContextCompat.getDrawable(context, R.drawable.dq));
            attention.setTextColor(ContextCompat.getColor(context, R.color.bj));
            attention.setText("关注");
            // A new listener is set on each bind because rows are recycled; it captures the bean
            // and holder of this bind.
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (APPUtils.isFastClick()) {
                        return;
                    }
                    App.retrofit.create(ApiService.class).followTopic(bean.topicId,"follow").enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(final BaseEntity<JSONObject> entity, int code) {
                            // Only a positive code changes the state; a failed request leaves the
                            // button as it was.
                            if (code > 0) {
                                bean.followStates = 1;
                                // The holder's position is looked up when the response arrives,
                                // not when the row was bound.
                                notifyItemChanged(holder.getAdapterPosition());
                            }
                        }
                    }.acceptNullData(true));
                }
            });
        } else {
            attention.setBackground(ContextCompat.getDrawable(context, R.drawable.dp));
            attention.setTextColor(ContextCompat.getColor(context, R.color.bc));
            attention.setText("正在关注");
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (APPUtils.isFastClick()) {
                        return;
                    }
                    App.retrofit.create(ApiService.class).followTopic(bean.topicId,"unFollow").enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(final BaseEntity<JSONObject> entity, int code) {
                            // Mirrors the follow branch: on success it sets the state back to 0
                            // and rebinds the row.
                            if (code > 0) {
                                bean.followStates = 0;
                                notifyItemChanged(holder.getAdapterPosition());
                            }
                        }
                    }.acceptNullData(true));
                }
            });
        }
    }



}
