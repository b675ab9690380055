/*
 * Binds one "newest" post cover into a two-column grid cell: picture sized from the cover's
 * width-to-height ratio, avatar, nickname, optional head label and a like count with its icon.
 * convert hands every item to bindCover; tapping the cell opens post detail, while the like area
 * is reported through the adapter's child click listener for the owning fragment.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.topic.NewestPostCover;
import com.cysalio.module.base.App;
import com.cysalio.module.detail.PostDetailActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ClipboardUtils;
import com.cysalio.utils.ImageUtil;

import java.util.List;

public class HomeNewestAdapter extends BaseQuickAdapter<NewestPostCover, BaseViewHolder> {


    private final Context context;

    public HomeNewestAdapter(Context context, int layoutResId, @Nullable List<NewestPostCover> data) {
        super(layoutResId, data);
        this.context = context;
    }


    /**
     * Sizes the picture to half the screen minus spacing and scales its height by the cover ratio,
     * then fills the text and like views.
     */
    protected void bindCover(BaseViewHolder helper, final NewestPostCover cover) {
        // Defaults give a square picture when the size is empty or cannot be parsed.
        float w = 4.f, h = 4.f;
        try {
            // 根据cover_size调整图片展示
            if (!TextUtils.isEmpty(cover.getCoverSize())) {
                // The size is "width,height"; if the width parses but the height does not, the
                // width keeps its parsed value and the height stays 4.
                String[] sizes = cover.getCoverSize().split(",");
                w = Float.parseFloat(sizes[0]);
                h = Float.parseFloat(sizes[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        LinearLayout.LayoutParams cover_image_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, with a 1080px screen and 45px from dip2px(15), width is 517; a size of
        // "3,4" then gives height 517 * 4 / 3 = 689.
        cover_image_lp.width = (App.screen_width - App.dip2px(15)) / 2;
        cover_image_lp.height = (int) (cover_image_lp.width * h / w);
        helper.getView(R.id.iv_picture).setLayoutParams(cover_image_lp);
        ImageUtil.loadImg(context, (ImageView) helper.getView(R.id.iv_picture), cover.getCover());
        ImageUtil.loadImg(context, (ImageView) helper.getView(R.id.iv_avatar), cover.getUserAvatar());

        if (TextUtils.isEmpty(cover.getTitleHead())) {
            // An empty head text collapses the label instead of leaving an empty gap.
            helper.setGone(R.id.tv_presale_text, false);
        } else {
            helper.setVisible(R.id.tv_presale_text, true);
            helper.setText(R.id.tv_presale_text, cover.getTitleHead());
        }
        helper.setText(R.id.tv_nick, cover.getUserNick());

        // A zero like count hides the number and leaves only the icon.
        if (cover.getFavorNum() == 0) {
            helper.setGone(R.id.tv_zan_num, false);
        } else {
            helper.setVisible(R.id.tv_zan_num, true);
            helper.setText(R.id.tv_zan_num, ClipboardUtils.formatNumber(cover.getFavorNum() + ""));
        }

        if (cover.isFavor()) {
            helper.setImageResource(R.id.iv_zan, R.drawable.km);
        } else {
            helper.setImageResource(R.id.iv_zan, R.drawable.kl);
        }
        helper.itemView.setOnClickListener(view -> onCoverClick(cover, view));

        // The like area click is handled by the fragment's child click listener, not here.
        helper.addOnClickListener(R.id.ll_zan);
    }

    private void onCoverClick(NewestPostCover cover, View view) {
        APPUtils.startData(mContext, PostDetailActivity.class, cover);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewestPostCover item) {
        bindCover(helper, item);
    }
}
