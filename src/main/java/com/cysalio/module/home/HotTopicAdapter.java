/*
 * Binds each Topic row in the hot topic list: its image, name, content count, and a follow button
 * whose look and click action depend on the topic's follow state. A tap passes a fast-click guard
 * and a login check, then calls followTopic with "follow" or "unFollow". On success it restyles
 * the button, flips the topic's follow state and rebinds the row, so the opposite branch and
 * listener take over.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.topic.Topic;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;

import java.util.List;

import org.json.JSONObject;

public class HotTopicAdapter extends BaseQuickAdapter {
    private final Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item is cast to Topic, so only topics may be added.
        bindTopic(helper, (Topic) item);
    }

    public HotTopicAdapter(Context context, int layoutResId, List<Topic> data) {
        // The list starts empty; rows arrive through setNewData and addData, as in
        // HotTopicFragment.
        super(layoutResId);
        this.context=context;
    }

    protected void bindTopic(BaseViewHolder helper, Topic item) {
        ImageView ivTopicAvatar = (ImageView) helper.getView(R.id.iv_picture);
        TextView tvAttention = helper.getView(R.id.tv_attention);
        ImageUtil.loadImg(context, ivTopicAvatar, item.getTopicPic());
        helper.setText(R.id.tv_name,item.getTopicName());
        // The content count is followed by a suffix meaning "pieces of content".
        helper.setText(R.id.tv_desc,item.getContentNum()+"篇内容");
        // 0 means not followed; any other value is drawn as followed.
        if (item.getFollowStates()==0){
            tvAttention.setBackground(ContextCompat.getDrawable(context,R.drawable.dq));
            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.bj));
            tvAttention.setText("关注");
            // A new listener is set on each bind because the button is recycled between rows, and
            // the listener captures this row's item and helper.
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps return early, so a double tap does not send two
                    // requests.
                    if (APPUtils.isFastClick()){
                        return;
                    }
                    // When checkLogin returns false, no request is sent and the button keeps its
                    // state.
                    if (APPUtils.checkLogin(context)) {
                        App.retrofit.create(ApiService.class).followTopic(item.getTopicId(),"follow")
                                .enqueue(new Tcallback() {
                                    @Override
                                    public void onCallback(Object o, int t) {
                                        handleResponse((BaseEntity<JSONObject>) o, t);
                                    }

                                    public void handleResponse(BaseEntity<JSONObject> body, int state) {
                                        if (state > 0) {
                                            tvAttention.setBackground(ContextCompat.getDrawable(context, R.drawable.dn));
                                            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.an));
                                            tvAttention.setText("正在关注");
                                            // The item's state must change before the rebind
                                            // below, or the row would be drawn with the old branch
                                            // again.
                                            item.setFollowStates(1);
                                            // The position is read when the response arrives, so
                                            // it is the row's current position at that time.
                                            HotTopicAdapter.this.notifyItemChanged(helper.getAdapterPosition());
                                        }
                                    }
                                }.acceptNullData(true));
                    }
                }
            });
        }else {
            // Followed state: the same flow in reverse, sending "unFollow" and returning the item
            // to state 0.
            tvAttention.setBackground(ContextCompat.getDrawable(context,R.drawable.dp));
            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.bc));
            tvAttention.setText("正在关注");
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (APPUtils.isFastClick()){
                        return;
                    }
                    if (APPUtils.checkLogin(context)) {
                        App.retrofit.create(ApiService.class).followTopic(item.getTopicId(), "unFollow")
                                .enqueue(new Tcallback() {
                                    @Override
                                    public void onCallback(Object o, int t) {
                                        handleResponse((BaseEntity<JSONObject>) o, t);
                                    }

                                    public void handleResponse(BaseEntity<JSONObject> body, int state) {
                                        if (state > 0) {
                                            tvAttention.setBackground(ContextCompat.getDrawable(context, R.drawable.dq));
                                            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.bj));
                                            tvAttention.setText("关注");
                                            // Setting 0 makes the rebind install the follow
                                            // listener again.
                                            item.setFollowStates(0);
                                            HotTopicAdapter.this.notifyItemChanged(helper.getAdapterPosition());

                                        }
                                    }
                                }.acceptNullData(true));
                    }
                }
            });
        }
    }
}
