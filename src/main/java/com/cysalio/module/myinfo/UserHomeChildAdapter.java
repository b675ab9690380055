/*
 * Binds each UserHomeListBean to one card of a two-column grid: an optional head label, the
 * nickname, a cover image sized to keep the ratio from coverSize, the avatar, and a like icon with
 * its count. convert hands every row to bindItem, so overriding bindItem changes the binding of
 * every card.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.topic.UserHomeListBean;
import com.cysalio.module.base.App;
import com.cysalio.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserHomeChildAdapter extends BaseQuickAdapter<UserHomeListBean, BaseViewHolder> {
    private final Context context;

    /**
     * The data argument is not passed to super, so the adapter starts empty and gets its rows only
     * through later setNewData or addData calls.
     */
    public UserHomeChildAdapter(Context context, int layoutResId, List<UserHomeListBean> data) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHomeListBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper,UserHomeListBean item) {
        // setGone with false removes the label from layout, so an empty titleHead takes no space,
        // while a present one is shown with its text.
        if (TextUtils.isEmpty(item.titleHead)) {
            helper.setGone(R.id.tv_presale_text, false);
        } else {
            helper.setVisible(R.id.tv_presale_text, true);
            helper.setText(R.id.tv_presale_text, item.titleHead);
        }

        helper.setText(R.id.tv_nick, item.userNick);
        // The 4-by-4 default gives a square cover when coverSize is empty or fails to parse as
        // numbers.
        float width = 4;
        float height = 4;
        try {
            if (!TextUtils.isEmpty(item.coverSize)) {
                //格式: width,height
                String[] hb = item.coverSize.split(",");
                width = Float.parseFloat(hb[0]);
                height = Float.parseFloat(hb[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each card takes half of the screen width less 15dp of spacing. The height keeps the
        // cover ratio: with a 1080px screen, a 15dp gap of 45px and coverSize "300,400", the width
        // is 517 and the height is 517 * 400 / 300 = 689.
        params.width = (App.screen_width - App.dip2px(15)) / 2;
        params.height = (int) (params.width * height / width);
        helper.getView(R.id.iv_picture).setLayoutParams(params);
        ImageUtil.loadImg(context, (ImageView) helper.getView(R.id.iv_picture), item.cover);
        CircleImageView iconView = (CircleImageView) helper.getView(R.id.iv_avatar);
        ImageView likeView = helper.getView(R.id.iv_zan);
        ImageUtil.loadImg(context, iconView, item.userAvatar);
        // favor chooses between the two like drawables, and the count is turned into a string so
        // setText takes it as text rather than as a resource id.
        likeView.setImageDrawable(ContextCompat.getDrawable(context, item.favor ? R.drawable.km : R.drawable.kl));
        helper.setText(R.id.tv_zan_num,item.favorNum+"");

    }
}
