/*
 * Binds each sale tag of a listing to a ShapeText, showing its label and using the same color
 * string for both the text and the shape.
 */
package com.cysalio.module.publish;

import android.content.Context;
import android.graphics.Color;

import com.leyi.chaoting.R;
import com.cysalio.bean.ShopSellingBean;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.view.ShapeText;

public class SaleTagAdapter extends RecyclerAdapter<ShopSellingBean.SaleTags> {
    public SaleTagAdapter(Context context) {
        super(context, R.layout.hx);
    }

    @Override
    protected void bindItem(QuickViewHolder holder, ShopSellingBean.SaleTags item) {
        ShapeText textView = (ShapeText) holder.findView(R.id.tv_tag);
        textView.setText(item.getLabel());
        // Color.parseColor expects a form such as "#RRGGBB" and throws IllegalArgumentException
        // for a string it cannot parse.
        textView.setTextColor(Color.parseColor(item.getColor()));
        textView.setColor(Color.parseColor(item.getColor()));
    }
}
