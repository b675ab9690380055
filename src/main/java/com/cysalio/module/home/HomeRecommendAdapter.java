/*
 * Binds each post cover in the two-column recommendation grid. It sizes the picture so its aspect
 * ratio follows the cover's stated dimensions, loads the cover and avatar images, and shows or
 * hides the head text and the like count. It picks the like icon from the favor flag and opens the
 * post detail screen when the row is tapped. The like area is only registered as a child click
 * target; the favor request itself runs in the owning fragment's child-click listener.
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
import com.cysalio.bean.topic.PostCover;
import com.cysalio.module.base.App;
import com.cysalio.module.detail.PostDetailActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ClipboardUtils;
import com.cysalio.utils.ImageUtil;

import java.util.List;

public class HomeRecommendAdapter extends BaseQuickAdapter {
    private final Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to PostCover, so the data list must hold only covers.
        bindCover(helper, (PostCover) item);
    }

    public HomeRecommendAdapter(Context context, int layoutResId, List<PostCover> data) {
        super(layoutResId, data);
        this.context=context;
    }

    protected void bindCover(BaseViewHolder helper, PostCover item) {
        // 4 by 4 is a square fallback, used when coverSize is empty or does not parse.
        float width = 4;
        float height = 4;
        try {
            if (!TextUtils.isEmpty(item.getCoverSize())) {
                // coverSize is read as "width,height". If the first part parses and the second
                // does not, width keeps its parsed value and height stays 4.
                String[] covers = item.getCoverSize().split(",");
                width = Float.parseFloat(covers[0]);
                height = Float.parseFloat(covers[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each cell is half the screen width left after 15dp of spacing. For example, with
        // screen_width 1080 and dip2px(15) at 45, the width is (1080-45)/2 = 517 px.
        layoutParams.width = (App.screen_width-App.dip2px(15))/2;
        // Height keeps the cover's ratio. For coverSize "600,800" on a 517 px cell, 517*800/600
        // gives 689 px.
        layoutParams.height = (int) (layoutParams.width * height / width);
        helper.getView(R.id.iv_picture).setLayoutParams(layoutParams);

        ImageUtil.loadImg(context, (ImageView) helper.getView(R.id.iv_picture), item.getCover());
        ImageUtil.loadImg(context, (ImageView) helper.getView(R.id.iv_avatar), item.getUserAvatar());
        // With no title head, the label is set to GONE so it takes no space in the cell.
        if (TextUtils.isEmpty(item.getTitleHead())){
            helper.setGone(R.id.tv_presale_text,false);
        }else {
            helper.setVisible(R.id.tv_presale_text,true);
            helper.setText(R.id.tv_presale_text,item.getTitleHead());
        }
        helper.setText(R.id.tv_nick,item.getUserNick());

        // A zero count hides the counter rather than showing 0.
        if (item.getFavorNum() == 0){
            helper.setGone(R.id.tv_zan_num,false);
        }else {
            helper.setVisible(R.id.tv_zan_num,true);
            helper.setText(R.id.tv_zan_num, ClipboardUtils.formatCount(item.getFavorNum()+""));
        }


        if (item.isFavor()){
            helper.setImageResource(R.id.iv_zan,R.drawable.km);
        }else {
            helper.setImageResource(R.id.iv_zan,R.drawable.kl);
        }
        // The listener is replaced on every bind because holders are recycled, so a tap always
        // opens the cover bound at that moment.
        helper.itemView.setOnClickListener((view)->{
            openDetail(item,view);
        });
        // Taps on ll_zan go to the adapter's OnItemChildClickListener, which HomeRecommendFragment
        // sets.
        helper.addOnClickListener(R.id.ll_zan);


    }

    private void openDetail(PostCover cover, View view) {
        APPUtils.startData(mContext, PostDetailActivity.class, cover);
    }
}
