/*
 * Binds post covers into a list. Each row sizes its photo from the post's cover ratio, loads
 * avatar and cover, fills title, nickname and formatted like count, marks whether the user liked
 * it, and opens the post detail screen on tap. An empty list shows a placeholder text and image.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.leyi.chaoting.R;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.detail.PostDetailActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.FormatUtils;

import java.util.regex.Pattern;

public class PostCoverAdapter extends RecyclerAdapter<PostCover> {
    /**
     * Accepts only "W:H" with one to nine digits per side, for example "3:4".
     */
    private Pattern coverSizePattern = Pattern.compile("^\\d{1,9}:\\d{1,9}$");//封面大小验证

    public PostCoverAdapter(Context context) {
        this(context, R.layout.hc);
    }

    public PostCoverAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindItem(QuickViewHolder holder, PostCover item) {
        //获取图片大小进行展示
        String coverSize = item.getCoverSize().replace(',', ':');
        // The size arrives comma-separated, so "3,4" becomes "3:4"; anything else, such as "3.5,4"
        // or "3,4,5", falls back to ratio "1", a square.
        if (!coverSizePattern.matcher(coverSize).find()) {
            coverSize = "1";//默认1,1
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.findView(R.id.iv_photo).getLayoutParams();
        layoutParams.dimensionRatio = coverSize;
        holder.loadImage(R.id.iv_avatar, item.getUserAvatar());
        holder.loadImage(R.id.iv_photo, item.getCover());
        holder.setText2(R.id.tv_content, item.getTitleHead());
        holder.setText2(R.id.tv_nick, item.getUserNick());
        holder.setText2(R.id.tv_likes, FormatUtils.formatCount(item.getFavorNum()));
        holder.setActivated2(R.id.tv_likes, item.isFavor());
        //点击Item跳转到详情页面
        holder.setItemClickListener(v -> openDetail(item, v));

    }

    //打开跳转到详情页面
    private void openDetail(PostCover item, View view) {
        // The whole PostCover bound to the row is handed to the detail screen.
        APPUtils.startData(context, PostDetailActivity.class, item);
    }

    @Override
    protected void onBindEmptyView(QuickViewHolder holder) {
        holder.setText2(R.id.tv_empty, "还没有内容");
        holder.setImageResource2(R.id.iv_empty, R.drawable.k9);
    }
}
