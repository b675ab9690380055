/*
 * Dialog fragment that lists the goods given to newInstance, each with its picture, name, price
 * and ordered count, and closes on the right-hand button.
 */
package com.cysalio.module.shopMall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.chaoting.R;
import com.cysalio.bean.mall.ShopStockInfo;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;

import java.util.List;

/**
 * Shows the goods the order could not be placed for because stock ran short; the button closes it.
 */
public class OrderOutOfStockDialog extends ExposedDialogFragment {
    private List<ShopStockInfo.ShopGoodsInfo> goods;

    public static OrderOutOfStockDialog newInstance(List<ShopStockInfo.ShopGoodsInfo> goods) {
        OrderOutOfStockDialog dialog = new OrderOutOfStockDialog();
        // Kept in a field rather than in the arguments, so the list must be passed through
        // newInstance before the dialog is shown.
        dialog.goods = goods;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_stock_dialog, container, false);
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerAdapter<ShopStockInfo.ShopGoodsInfo>(getContext(), R.layout.mall_stock_item, goods) {
            @Override
            protected void bindItem(QuickViewHolder holder, ShopStockInfo.ShopGoodsInfo item) {
                holder.loadImage(R.id.iv_pic, item.pic);
                holder.setText2(R.id.tv_name, item.name);
                // The price gets a ¥ prefix and the count an x prefix, e.g. price 59 and num 2
                // show as ¥59 and x2.
                holder.setText2(R.id.tv_price, "¥" + item.price);
                holder.setText2(R.id.tv_count, "x" + item.num);
            }
        });
        // dismissAllowingStateLoss avoids an exception if the tap comes after the state was saved.
        view.findViewById(R.id.tv_right).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
