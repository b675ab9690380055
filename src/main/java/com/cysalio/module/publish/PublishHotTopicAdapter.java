/*
 * Binds each Topic into a row using the layout id given to the constructor, and shows only the
 * topic's name in tv_topic_content.
 */
package com.cysalio.module.publish;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.topic.Topic;

import java.util.List;

public class PublishHotTopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {
    private final Context context;

    public PublishHotTopicAdapter(Context context, int res, List<Topic> topics) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        convertTopic(helper, item);

    }

    /**
     * convertTopic is protected, so a subclass can change how a row is filled without overriding
     * convert.
     */
    protected void convertTopic(BaseViewHolder helper, Topic item) {
        helper.setText(R.id.tv_topic_content, item.getTopicName());
    }
}
