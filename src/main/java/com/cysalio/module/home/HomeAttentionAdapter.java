/*
 * Binds each followed-post cover into one cell of a two-column feed. It sizes the picture from the
 * cover's "width,height" string, loads the picture and the avatar, shows or hides the title tag
 * and the like count, and picks the like icon. A tap on the whole cell opens the post detail
 * screen. Taps on the like area are only registered here and are handled by the child-click
 * listener the host sets on the adapter.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.AttentionPostCover;
import com.cysalio.module.base.App;
import com.cysalio.module.detail.PostDetailActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ClipboardUtils;
import com.cysalio.utils.ImageUtil;

import java.util.List;

public class HomeAttentionAdapter extends BaseQuickAdapter<AttentionPostCover,BaseViewHolder> {

    private final Context context;

    public HomeAttentionAdapter(Context context,int layoutId,List<AttentionPostCover> data) {
        super(layoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionPostCover cover) {
        bindCover(helper,cover);
    }

    protected void bindCover(BaseViewHolder holder, AttentionPostCover cover) {
    //对图片大小进行处理
    float singleHeight = 4f;
    float singleWidth = 4f;
    try {
        if (!TextUtils.isEmpty(cover.getCoverSize())) {
            // Expects "width,height": for "3,4" the width is 3 and the height 4.
            String[] coverSize = cover.getCoverSize().split(",");
            singleWidth = Float.parseFloat(coverSize[0]);
            singleHeight = Float.parseFloat(coverSize[1]);
        }
    } catch (NumberFormatException e) {
        e.printStackTrace();
    }
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    // Each column gets half of the screen width minus 15dp, and the height keeps the cover's
    // ratio. If the screen is 1080px and dip2px(15) gives 45, the width is (1080-45)/2 = 517, and
    // a "3,4" cover is 517*4/3 = 689 tall after truncation.
    params.width = (App.screen_width - App.dip2px(15)) / 2;
    params.height = (int) (params.width * singleHeight / singleWidth);
    holder.getView(R.id.iv_picture).setLayoutParams(params);

    //图片
    ImageUtil.loadImg(context, (ImageView) holder.getView(R.id.iv_picture), cover.getCover());
    //用户头像
    ImageUtil.loadImg(context, (ImageView) holder.getView(R.id.iv_avatar),cover.getUserAvatar());

    //标题头部标签
    if (TextUtils.isEmpty(cover.getTitleHead())) {
        // The boolean is the visible flag, so false hides the tag with GONE and frees its space.
        holder.setGone(R.id.tv_presale_text,false);
    } else {
        holder.setVisible(R.id.tv_presale_text,true);
        holder.setText(R.id.tv_presale_text,cover.getTitleHead());
    }
    //用户昵称
    holder.setText(R.id.tv_nick,cover.getUserNick());

    ////点赞处理
    if (cover.getFavorNum() == 0) {
        // A count of zero hides the number instead of showing 0.
        holder.setGone(R.id.tv_zan_num,false);
    } else {
        holder.setVisible(R.id.tv_zan_num,true);
        holder.setText(R.id.tv_zan_num,ClipboardUtils.formatCount(""+cover.getFavorNum()));
    }
    if (cover.isFavor()) {
        holder.setImageResource(R.id.iv_zan,R.drawable.km);
    } else {
        holder.setImageResource(R.id.iv_zan,R.drawable.kl);
    }



    holder.itemView.setOnClickListener(v -> onCoverClick(cover,v));
    // Sends taps on the like area to the adapter's child-click listener rather than to the cell
    // listener above.
    holder.addOnClickListener(R.id.ll_zan);
}

private void onCoverClick(AttentionPostCover cover, View view) {
    APPUtils.startData(mContext, PostDetailActivity.class,cover);
    return;
}
}
