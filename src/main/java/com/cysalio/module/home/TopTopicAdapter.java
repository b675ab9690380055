/*
 * Topic list adapter on BaseQuickAdapter: each row loads the topic picture into iv_image and the
 * name into tv_topic, and tapping the row opens TopicActivity with that topic.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.topic.Topic;
import com.cysalio.module.topic.TopicActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;

import java.util.List;

public class TopTopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {
    private final Context context;

    public TopTopicAdapter(Context context, int layoutResId, List<Topic> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        // bindTopic is protected, so a subclass can replace the row binding while convert stays
        // the same.
        bindTopic(helper, item);
    }

    protected void bindTopic(BaseViewHolder holder, final Topic topic) {
        ImageUtil.loadImg(context, (ImageView) holder.getView(R.id.iv_image), topic.getTopicPic());
        holder.setText(R.id.tv_topic, topic.getTopicName());
        // A new listener is set on every bind, replacing the one left by the topic the reused row
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtils.startData(context, TopicActivity.class, topic);
            }
        });
    }
}
