/*
 * Dialog fragment that lists the coupons passed to newInstance and marks the one at the selected
 * index. A tap posts event 3029 with a BaseShopInfo holding the coupon's amount in extra and its
 * list index in pos, then dismisses; what happens next is up to the subscriber.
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
import com.cysalio.bean.CouponEntity;
import com.cysalio.bean.mall.BaseShopInfo;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.MsgEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Lists the usable coupons with the selected one checked. Picking one posts 3029 with its amount
 * (extra) and list index (pos), then closes.
 */
public class CouponSelectDialog extends ExposedDialogFragment {
    private List<CouponEntity.CouponsInfo> coupons;
    private int selected;

    public static CouponSelectDialog newInstance(List<CouponEntity.CouponsInfo> coupons, int selected) {
        CouponSelectDialog dialog = new CouponSelectDialog();
        // The list and the index live only in fields, not in the arguments bundle, so they must be
        // given through newInstance.
        dialog.coupons = coupons;
        dialog.selected = selected;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_coupon_dialog, container, false);
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerAdapter<CouponEntity.CouponsInfo>(getContext(), R.layout.mall_coupon_item, coupons) {
            @Override
            protected void bindItem(QuickViewHolder holder, CouponEntity.CouponsInfo item) {
                // The index comes from indexOf, so among equal entries each gets the first one's
                // index; with selected at -1 or out of range, no row is checked.
                int pos = coupons.indexOf(item);
                holder.setText2(R.id.tv_name, item.couponName);
                holder.setText2(R.id.tv_price, "¥" + item.extra);
                holder.setText2(R.id.tv_desc, item.desc);
                holder.setSelected2(R.id.iv_select, pos == selected);
                holder.setItemClickListener(v -> onPick(item, pos));
            }
        });
        return view;
    }

    private void onPick(CouponEntity.CouponsInfo item, int pos) {
        BaseShopInfo info = new BaseShopInfo();
        info.extra = item.extra;
        info.pos = pos;
        // A plain post, not sticky: only subscribers registered at this moment receive the pick.
        EventBus.getDefault().post(MsgEvent.obtain(3029, info));
        dismissAllowingStateLoss();
    }
}
