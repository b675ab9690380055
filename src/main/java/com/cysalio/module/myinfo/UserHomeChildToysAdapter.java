/*
 * Binds each row of three toys (toy1, toy2, toy3) into one list item, with names, counts, sale
 * labels, images and choice markers. clickMode switches what an image click does. Outside that
 * mode a click opens SaleGoodsActivity to add that sku. In that mode a click toggles the toy's
 * isChoice and records its skuId in deleteList. Rows padded with empty toys are recognised by a
 * null userToyId and have their views cleared.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.myinfo.UserToyListBean;
import com.cysalio.bean.myinfo.UserToysChangListBean;
import com.cysalio.module.toycenter.SaleGoodsActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class UserHomeChildToysAdapter extends BaseQuickAdapter<UserToysChangListBean, BaseViewHolder> {
    /**
     * Shown through the choice markers. Every image click reads it at click time, so changing it
     * takes effect without rebinding the listeners.
     */
    private boolean clickMode = false;
    /**
     * Holds the skuIds, as strings, of the toys chosen in click mode. It is public so callers can
     * read the selection.
     */
    public List<String> deleteList = new ArrayList<>();
    private Context context;

    public UserHomeChildToysAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserToysChangListBean item) {
        bindItem(helper, item);
    }

    /**
     * Resets isChoice on all three toys of every row and redraws, so markers start unselected
     * whenever the mode changes. deleteList is not cleared here.
     */
    public void setClickMode(boolean clickMode) {
        this.clickMode = clickMode;
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).toy1.isChoice = false;
            mData.get(i).toy2.isChoice = false;
            mData.get(i).toy3.isChoice = false;
        }
        notifyDataSetChanged();
    }

    public boolean isClickMode() {
        return clickMode;
    }

    protected void bindItem(BaseViewHolder helper, UserToysChangListBean item) {

        helper.setText(R.id.ll_toy1_name, item.toy1.skuName);
        helper.setText(R.id.ll_toy1_num, "x" + item.toy1.toyNum);
        helper.setText(R.id.tv_toy1_sale, item.toy1.saleNum + "个在售");
        // A sale count of 0 hides the "on sale" label, and any other count shows it.
        helper.setVisible(R.id.tv_toy1_sale, item.toy1.saleNum != 0);
        helper.setVisible(R.id.iv_choose1, clickMode);
        final ImageView choose1 = (ImageView) helper.getView(R.id.iv_choose1);
        choose1.setSelected(item.toy1.isChoice);
        ImageView iv_toy1 = (ImageView) helper.getView(R.id.iv_toy1);
        ImageUtil.loadImg(context, iv_toy1, item.toy1.pic);
        iv_toy1.setBackgroundColor(Color.WHITE);
        // The listener captures item and choose1, and it is set again on each bind, so a recycled
        // view always acts on the row it currently shows.
        iv_toy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMode) {
                    toggleChoice(item.toy1);
                    choose1.setSelected(item.toy1.isChoice);
                } else {
                    SaleGoodsActivity.start(mContext, item.toy1.skuId + "", null, SaleGoodsActivity.SaleType.Add.name());
                }

            }
        });

        // A null userToyId marks padding: the sale labels are hidden and the toy views are cleared,
        // and toy3 is padding as well.
        if (item.toy2.userToyId == null) {
            helper.setVisible(R.id.tv_toy2_sale, false);
            helper.setVisible(R.id.tv_toy3_sale, false);
            clearToy(helper, R.id.ll_toy2_name, R.id.ll_toy2_num, R.id.iv_choose2, R.id.iv_toy2);
            clearToy(helper, R.id.ll_toy3_name, R.id.ll_toy3_num, R.id.iv_choose3, R.id.iv_toy3);
        } else {
            helper.setText(R.id.ll_toy2_name, item.toy2.skuName);
            helper.setText(R.id.ll_toy2_num, "x" + item.toy2.toyNum);
            helper.setText(R.id.tv_toy2_sale, item.toy2.saleNum + "个在售");
            helper.setVisible(R.id.iv_choose2, clickMode);
            helper.setVisible(R.id.tv_toy2_sale, item.toy2.saleNum == 0 ? false : true);
            final ImageView choose2 = (ImageView) helper.getView(R.id.iv_choose2);
            choose2.setSelected(item.toy2.isChoice);
            ImageView iv_toy2 = (ImageView) helper.getView(R.id.iv_toy2);
            iv_toy2.setBackgroundColor(Color.WHITE);
            ImageUtil.loadImg(context, iv_toy2, item.toy2.pic);
            iv_toy2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickMode) {
                        toggleChoice(item.toy2);
                        choose2.setSelected(item.toy2.isChoice);
                    } else {
                        SaleGoodsActivity.start(mContext, item.toy2.skuId + "", null, SaleGoodsActivity.SaleType.Add.name());
                    }
                }
            });
            // Reached when toy2 is real, so only toy3 can be padding here. It happens when the
            // real toy count leaves a remainder of 2.
            if (item.toy3.userToyId == null) {
                helper.setVisible(R.id.tv_toy3_sale, false);
                clearToy(helper, R.id.ll_toy3_name, R.id.ll_toy3_num, R.id.iv_choose3, R.id.iv_toy3);
            } else {
                helper.setText(R.id.ll_toy3_name, item.toy3.skuName);
                helper.setText(R.id.ll_toy3_num, "x" + item.toy3.toyNum);
                helper.setText(R.id.tv_toy3_sale, item.toy3.saleNum + "个在售");
                helper.setVisible(R.id.tv_toy3_sale, item.toy3.saleNum == 0 ? false : true);
                helper.setVisible(R.id.iv_choose3, clickMode);
                final ImageView choose3 = (ImageView) helper.getView(R.id.iv_choose3);
                choose3.setSelected(item.toy3.isChoice);
                ImageView iv_toy3 = (ImageView) helper.getView(R.id.iv_toy3);
                iv_toy3.setBackgroundColor(Color.WHITE);
                ImageUtil.loadImg(context, iv_toy3, item.toy3.pic);
                iv_toy3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickMode) {
                            toggleChoice(item.toy3);
                            choose3.setSelected(item.toy3.isChoice);
                        } else {
                            SaleGoodsActivity.start(mContext, item.toy3.skuId + "", null, SaleGoodsActivity.SaleType.Add.name());
                        }
                    }
                });
            }
        }
    }

    /**
     * Bound views are recycled, so a padded slot must blank the text, image and listener left from
     * a previous row. Otherwise it would show, or open, someone else's toy.
     */
    private void clearToy(BaseViewHolder helper, int nameId, int numId, int chooseId, int imageId) {
        helper.setText(nameId, "");
        helper.setText(numId, "");
        helper.setVisible(chooseId, false);
        ImageView image = (ImageView) helper.getView(imageId);
        image.setImageDrawable(null);
        image.setOnClickListener(null);
    }

    /**
     * A click arriving within APPUtils' fast-click window returns without any change. Otherwise
     * the choice flips, and the skuId, for example 42 as "42", is added when the toy is chosen or
     * removed when it is unchosen.
     */
    private void toggleChoice(UserToyListBean.toyList bean) {
        if (APPUtils.isFFastClick()) return;
        bean.isChoice = !bean.isChoice;
        if (bean.isChoice) {
            deleteList.add(bean.skuId + "");
        } else {
            for (int i = 0; i < deleteList.size(); i++) {
                if ((bean.skuId + "").equals(deleteList.get(i))) {
                    deleteList.remove(i);
                }
            }
        }
    }
}
