/*
 * Binds each Goods item to a row: photo, name, price, quantity, spec text and a nested list of
 * label chips. When setSelectedFlag(true) has been called, tapping a row opens the product detail
 * screen. The flag is read at bind time, so changing it affects only rows bound afterwards.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.leyi.chaoting.R;
import com.cysalio.bean.Goods;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.shopMall.ShopDetailActivity;

public class GoodsAdapter extends RecyclerAdapter<Goods> {

    /**
     * Read in bindItem and false by default, so this adapter attaches no click listener until
     * setSelectedFlag(true).
     */
    private boolean clickable;

    public GoodsAdapter(Context context) {
        super(context, R.layout.hn);
    }

    public void setSelectedFlag(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    protected void bindItem(QuickViewHolder holder, Goods item) {
        holder.loadImage(R.id.iv_photo, item.getPic());
        holder.setText2(R.id.tv_name, item.getName());
        // Two-decimal price with a ¥ prefix, for example 12.5 becomes "¥12.50".
        holder.setText2(R.id.tv_price, String.format("¥%.2f", item.getPrice()));
        holder.setText2(R.id.tv_count, "X" + item.getNum());
        holder.setText2(R.id.tv_spec,item.getSkuAttr());

        RecyclerView rv_tag = holder.findView(R.id.rv_tag);
        // The label adapter is created once per row view and reused when the row is rebound; only
        // its data is replaced.
        GoodsLabelAdapter adapter = (GoodsLabelAdapter) rv_tag.getAdapter();
        if (adapter == null) {
            adapter = new GoodsLabelAdapter(context);
            rv_tag.setAdapter(adapter);
        }

        adapter.setNewData(item.getGoodsLabels());

        if (clickable) {
            holder.setItemClickListener(view ->openShopDetail(item,view));
        }
    }

    private void openShopDetail(Goods item, View view) {
        ShopDetailActivity.start(context, item.getProductId());
    }
}
