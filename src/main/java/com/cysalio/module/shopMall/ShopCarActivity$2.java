package com.cysalio.module.shopMall;

import android.content.Context;
import android.text.TextUtils;

import com.leyi.chaoting.R;
import com.cysalio.bean.mall.ShopCarHeadInfo;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.utils.JsonUtils;
import com.cysalio.view.swipelayout.SwipeMenuLayout;

import java.util.Map;
import java.util.Set;

/**
 * Adapter for the cart rows. It keeps the activity to reach its edit state, API, click guard and
 * bottom bar.
 */
class ShopCarActivity$2 extends RecyclerAdapter<ShopCarHeadInfo> {
    final ShopCarActivity activity;
    ShopCarActivity$2(ShopCarActivity shopCarActivity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = shopCarActivity;
    }

    /**
     * Updates the model and the selection set, then redraws one row. It makes no network call.
     */
    final void setItemSelected(ShopCarHeadInfo info, boolean selected, int position) {
       info.setSelected(selected);
        if (selected)
            setSelectItem(info);
        else
            unSelectItem(info);
        notifyItemChanged(position);
    }

    final void changeGoodsNum(final QuickViewHolder helper, final ShopCarHeadInfo item, boolean add, final int goodsNum, int position) {
        if (!activity.clickThrottle.canClick()) {
            return;
        }
        boolean selected = item.isSelected();
        // Edit mode clears rows locally. A row that was selected before editing therefore still
        // sends selected=1, so changing its quantity keeps its server selection.
        boolean preSelect = activity.editMode && activity.selectPositions != null && !activity.selectPositions.isEmpty() && activity. selectPositions.contains(position);
        if (preSelect) {
            selected = true;
        }
        activity.getApi().editCart(item.cartId, goodsNum, selected ? 1 : 0)
                .enqueue(new ShopCarActivity$2$1(this, item, goodsNum, helper));
    }

    @Override
    protected void bindItem(final QuickViewHolder helper, final ShopCarHeadInfo item) {
        // Read once per bind and captured by the click listeners below.
        final int position = helper.getLayoutPosition();
        helper.loadImage(R.id.iv_pic, item.goodsIcon);
        helper.setText2(R.id.tv_name, item.goodsName);
        helper.setPrice2(R.id.price_view, item.goodsPrice);
        boolean show = false;
        // Shows the spec map's values joined by spaces, so {"color":"red","size":"L"} gives "red L
        // ". The line is visible whenever json is non-empty, even if it parses to an empty map.
        if (!TextUtils.isEmpty(item.json)) {
            Map<String, String> map = JsonUtils.fromJson(item.json, Map.class);
            if (map != null && !map.isEmpty()) {
                String parameters = "";
                Set<Map.Entry<String, String>> set = map.entrySet();
                for (Map.Entry<String, String> s : set) {
                    parameters += s.getValue() + " ";
                }
                helper.setText2(R.id.tv_parameter, parameters);
            }
            show = true;
        }
        helper.setVisible(R.id.tv_parameter, show);
        helper.setText2(R.id.tv_count, "" + item.goodsNum);
        helper.setEnabled2(R.id.iv_add, item.goodsNum < item.stock);
        helper.setEnabled2(R.id.iv_sub, item.goodsNum > 1);
        helper.findView(R.id.iv_select).setSelected(item.isSelected());
        // Only status 0 rows can be selected or have their quantity changed, and their remaining
        // stock shows only at 10 or below. Other statuses hide those controls, make the price
        // invisible, and show one message for status 1 and another for the rest.
        if (item.status == 0) { //有效无缺货
            helper.setVisible(R.id.tv_lave, item.stock <= 10);
            helper.setText2(R.id.tv_lave, activity.getString(R.string.br, item.stock));
            helper.showViews(R.id.iv_select, R.id.price_view,
                    R.id.iv_sub, R.id.iv_add, R.id.tv_count);
            helper.hideViews(R.id.tv_obtained, R.id.tv_invalid);
        } else {
            helper.showViews(R.id.tv_obtained, R.id.tv_invalid);
            helper.setInvisible(R.id.price_view, false);
            helper.hideViews(R.id.tv_lave, R.id.iv_select, R.id.iv_sub, R.id.iv_add, R.id.tv_count);
            String message = item.status == 1 ? activity.getString(R.string.bd) : activity.getString(R.string.be);
            helper.setText2(R.id.tv_obtained, message);
        }
        final SwipeMenuLayout layout = (SwipeMenuLayout) helper.findView(R.id.swipeLayout);
        //处于编辑状态时不能滑动
        layout.setSwipeEnable(!activity.editMode);
        layout.setSwipeStateListener(new ShopCarActivity$2$2(this, layout));

        helper.setClickListeners(new ShopCarActivity$2$3(this, layout, item), R.id.iv_pic, R.id.tv_name);
        //删除
        helper.setOnClickListener2(R.id.btnDelete, new ShopCarActivity$2$4(this, layout, item, position));
        //商品选择
        helper.setOnClickListener2(R.id.iv_select, new ShopCarActivity$2$5(this, item, position));

        //已选商品数量-1
        helper.setOnClickListener2(R.id.iv_sub,new ShopCarActivity$2$6(this,item,helper,position));
        //已选商品数量+1
        helper.setOnClickListener2(R.id.iv_add, new ShopCarActivity$2$7(this,item,helper,position));
    }
}
