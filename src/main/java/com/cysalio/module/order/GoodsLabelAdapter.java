/*
 * Shows each goods label as a ShapeText whose text colour and fill colour both come from the
 * label's colour string.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.graphics.Color;

import com.leyi.chaoting.R;
import com.cysalio.bean.Goods;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.view.ShapeText;

public class GoodsLabelAdapter extends RecyclerAdapter<Goods.GoodsLabels> {

    public GoodsLabelAdapter(Context context) {
        super(context, R.layout.hx);
    }

    @Override
    protected void bindItem(QuickViewHolder holder, Goods.GoodsLabels item) {
        ShapeText shapeText = holder.findView(R.id.tv_tag);
        shapeText.setText(item.getLabel());
        // Color.parseColor needs a form such as "#FF5500"; an unparsable string throws
        // IllegalArgumentException.
        shapeText.setTextColor(Color.parseColor(item.getColor()));
        shapeText.setColor(Color.parseColor(item.getColor()));
    }
}
