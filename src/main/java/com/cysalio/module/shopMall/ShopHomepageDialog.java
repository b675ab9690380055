/*
 * Shows the host ShopHomepageActivity's cart items as rows with add and delete buttons, a nested
 * list of coloured labels, and a title giving the item count. The activity comes from newInstance
 * or, failing that, from getActivity in onViewCreated, which then builds the adapter over
 * activity.carList. Each button edits item.num, may shrink both lists, then calls
 * activity.carListChange and redraws this list, the title and the activity's list in that order.
 * Tapping the background asks the activity to dismiss.
 */
package com.cysalio.module.shopMall;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.ShopGoodsListBean;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.ShapeText;

import java.util.List;

/**
 * Cart list shown over ShopHomepageActivity. It reads and edits activity.carList and nowNum, and
 * refreshes the activity's own adapter after each change.
 */
public class ShopHomepageDialog extends BaseFragment {
    /**
     * The RecyclerView is bound from the view with id viewpager.
     */
    @BindView(R.id.viewpager)
    RecyclerView rv_goods;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Created in onViewCreated, so it is null before the view exists.
     */
    public RecyclerAdapter<ShopGoodsListBean.SellerGoodDetailInfo> recyclerAdapter;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.bg)
    View bg;

    private ShopHomepageActivity activity;

    /**
     * activity is stored only in a field, not in the arguments Bundle; when the fragment is
     * recreated without it, onViewCreated takes it from the host activity.
     */
    public static ShopHomepageDialog newInstance(ShopHomepageActivity activity, List<ShopGoodsListBean.SellerGoodDetailInfo> carList) {
        // The Bundle is left empty; neither the activity nor carList is put into it.
        Bundle args = new Bundle();
        ShopHomepageDialog fragment = new ShopHomepageDialog();
        fragment.setArguments(args);
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        // The dg layout must contain the views bound by ShopHomepageDialog_ViewBinding.
        return R.layout.dg;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the host is not a ShopHomepageActivity, activity stays null and showNum throws a
        // NullPointerException.
        if (activity == null && getActivity() instanceof ShopHomepageActivity) {
            activity = (ShopHomepageActivity) getActivity();
        }
        // Reads activity.nowNum, so activity must already be set when the view is created.
        showNum();
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not remove itself; the activity does it.
                activity.dismissDialog();
            }
        });
        // Rows are read from activity.carList; inside the adapter they are reached as data.
        recyclerAdapter = new RecyclerAdapter<ShopGoodsListBean.SellerGoodDetailInfo>(getActivity(), R.layout.gi, activity.carList) {


            @Override
            protected void bindItem(QuickViewHolder holder, ShopGoodsListBean.SellerGoodDetailInfo item) {
                holder.loadImage(R.id.iv_img, item.picture);
                holder.setText2(R.id.tv_price_num, item.price + "");
                holder.setText2(R.id.tv_title,item.productName);
                holder.setText2(R.id.tv_desc,item.formatString);
                TextView tv_tips =  (TextView) holder.findView(R.id.tv_tips);
                // TextUtils.isEmpty treats null as empty, so a null desc also hides the tips view.
                tv_tips.setVisibility(TextUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
                tv_tips.setText(item.desc);

                holder.setText2(R.id.tv_count, item.num + "");
                // At zero the count and the delete button are both hidden, so a row can then only
                // be incremented.
                holder.setVisible(R.id.tv_count, item.num != 0);
                holder.setVisible(R.id.iv_delete, item.num != 0);
                // The add icon switches at the stock limit: with stock 3, num 3 shows q0 and
                // further add clicks are ignored, while num 2 shows pz. stock is boxed, so a null
                // stock throws here.
                holder.setImageDrawable2(R.id.iv_add, item.num == item.stock.intValue() ? ContextCompat.getDrawable(context, R.drawable.q0) : ContextCompat.getDrawable(context, R.drawable.pz));
                holder.setOnClickListener2(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early when APPUtils.isFFastClick reports true, before any count
                        // changes.
                        if (APPUtils.isFFastClick()) return;
                        if (item.num == item.stock.intValue()) return;
                        // The loop only confirms that a row with this skuId is in data; it
                        // increments the bound item once and stops.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).skuId == item.skuId) {
                                item.num=item.num+1;
                                break;
                            }
                        }
                        // carListChange runs before the title reads activity.nowNum, and both
                        // this list and the activity's list are redrawn after it.
                        activity.carListChange();
                        notifyDataSetChanged();
                        tv_title.setText("共" + activity.nowNum + "件商品");
                        activity.recyclerAdapter.notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener2(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (APPUtils.isFFastClick()) return;
                        // Guards against going below zero; rows at zero stay visible only if they
                        // were never removed.
                        if (item.num == 0) return;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).skuId == item.skuId) {
                                item.num=item.num-1;
                                // When the count reaches zero, the row is removed from this list
                                // and matching entries are removed from activity.carList.
                                if (item.num == 0) {
                                    // Removing index i is safe here because the loop breaks right
                                    // after.
                                    data.remove(i);
                                    for (int j = 0; j < activity.carList.size(); j++) {
                                        if (activity.carList.get(j).skuId == item.skuId) {
                                            activity.carList.remove(j);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        // The same refresh order as for adding, so nowNum reflects the removal
                        // before the title is set.
                        activity.carListChange();
                        notifyDataSetChanged();
                        tv_title.setText("共" + activity.nowNum + "件商品");
                        activity.recyclerAdapter.notifyDataSetChanged();
                    }
                });

                // Each bind sets a fresh layout manager and label adapter on the nested list,
                // since views are reused across rows.
                RecyclerView rv_list =  (RecyclerView) holder.findView(R.id.rv_list);
                rv_list.setLayoutManager(new LinearLayoutManager(context));
                holder.setVisible(R.id.rv_list, true);
                rv_list.setAdapter(new RecyclerAdapter<ShopGoodsListBean.SellerGoodDetailInfo.ShopGoodLabelDto>
                        (context, R.layout.k0, item.labels) {
                    @Override
                    protected void bindItem(QuickViewHolder holder, ShopGoodsListBean.SellerGoodDetailInfo.ShopGoodLabelDto dto) {
                        ShapeText text =  (ShapeText) holder.findView(R.id.text);
                        // Color.parseColor throws IllegalArgumentException for an unparsable
                        // string, and the same colour is used for both text and fill.
                        text.setTextColor(Color.parseColor(dto.color));
                        text.setColor(Color.parseColor(dto.color));
                        text.setText(dto.label);
                    }
                });
            }
        };
        rv_goods.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Vertical list with a LinearDivider whose third argument is read from dimension i9.
        rv_goods.addItemDecoration(new LinearDivider(0, 0, getResources().getDimensionPixelSize(R.dimen.i9)));
        rv_goods.setAdapter(recyclerAdapter);
        recyclerAdapter.setRefresh(true);
    }

    /**
     * Puts nowNum into the title; with nowNum 3 it reads 共3件商品. It needs activity and tv_title to
     * be set.
     */
    public void showNum() {
        tv_title.setText("共" + activity.nowNum + "件商品");
    }


}
