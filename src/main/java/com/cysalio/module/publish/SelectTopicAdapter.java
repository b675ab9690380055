/*
 * Binds each Topic into a selection row: its picture loaded through ImageUtil, its name prefixed
 * with "#", and its content count. The Context from the constructor is used for image loading.
 */
package com.cysalio.module.publish;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.topic.Topic;
import com.cysalio.utils.ImageUtil;

import java.util.List;

public class SelectTopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {
    private final Context context;

    public SelectTopicAdapter(Context context, int res, List<Topic> topics) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        convertTopic(helper,item);

    }

    protected void convertTopic(BaseViewHolder helper, Topic item) {
        ImageUtil.loadImg(context, (ImageView) helper.getView(R.id.iv_picture), item.getTopicPic());
        // For example, a topic named "music" appears as "#music".
        helper.setText(R.id.tv_name, "#" + item.getTopicName());
        // Appends a fixed label to the content count, so a count of 5 shows as 5 followed by that
        // label.
        helper.setText(R.id.tv_desc, item.getContentNum() + "篇帖子");
    }
}
