/*
 * A screen for picking items to share from either a toy box or a wish list, and for choosing how
 * they are laid out. The "type" extra decides which serialized bean initData reads.
 * onNetworkChanged turns that bean's entries into ShareSaleInfo rows, all selected at first.
 * onViewClicked handles toggle pairs that change shown info, selection and the column count. The
 * grid's span count also picks each row's layout. "Next" packs the text, span count, selected rows
 * and info flag into a SellingShareInfo for ShareToyboxNextActivity.
 */
package com.cysalio.module.toycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.myinfo.UserToyListBean;
import com.cysalio.bean.seller.SellingShareInfo;
import com.cysalio.bean.seller.ShareSaleInfo;
import com.cysalio.bean.toy.wishListBean;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.GridSpacingItemDecoration;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareToyBoxEditActivity<T> extends BaseActivity {
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.info_show)
    TextView infoShow;
    @BindView(R.id.info_unshow)
    TextView infoUnshow;
    @BindView(R.id.choose_show)
    TextView chooseShow;
    @BindView(R.id.choose_unshow)
    TextView chooseUnshow;
    @BindView(R.id.number_4)
    TextView number4;
    @BindView(R.id.number_6)
    TextView number6;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Starts empty and is replaced by the bean's list only for the Toybox type; wishItems works
     * the same way for Hopelist, and onNetworkChanged reads only the list that matches shareType.
     */
    private List<UserToyListBean.toyList> toyItems = new ArrayList<>();
    private RecyclerAdapter<ShareSaleInfo> adapter;
    private wishListBean wishBean;
    private UserToyListBean toyListBean;
    private List<wishListBean.WishList> wishItems = new ArrayList<>();

    public enum ShareType{
        Toybox,Hopelist
    }
    /**
     * Its span count, 4 or 6, is the one value that decides each row's layout and the spanCount
     * passed on to the next screen.
     */
    private GridLayoutManager layoutManager;
    /**
     * Holds the "type" extra; every branch compares it with ShareType.Toybox.name() or
     * ShareType.Hopelist.name(), so callers must pass one of those names.
     */
    private String shareType;

    /**
     * Both beans go into the same bundle, but initData reads only the one that matches type, so
     * the caller may pass null for the other.
     */
    public static void start(Context context, String type,UserToyListBean toyBean,wishListBean wishBean) {
        Intent intent = new Intent(context, ShareToyBoxEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UserToyListBean", toyBean);
        bundle.putSerializable("wishListBean", wishBean);
        bundle.putString("type",type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ar;
    }

    @Override
    protected void initData() {
        // Preselects 4 columns, shown info and the choose-all state, which match the span count of
        // 4 set below and the select-all done in onNetworkChanged.
        number4.setSelected(true);
        infoShow.setSelected(true);
        chooseShow.setSelected(true);
        shareType = getIntent().getExtras().getString("type", "");
        if (TextUtils.isEmpty(shareType)) {
            ToastUtils.showToast(this, "数据错误");
            finish();
        }
        tv_title.setText(shareType.equals(ShareType.Toybox.name())?"玩具柜":"心愿单");
        if (shareType.equals(ShareType.Toybox.name())) {
            toyListBean = (UserToyListBean) getIntent().getSerializableExtra("UserToyListBean");
            toyItems = toyListBean.toyList;
            etInfo.setHint("共收录"+toyListBean.spuNum+"个系列 "+toyListBean.skuNum+"个玩具");
        }else if (shareType.equals(ShareType.Hopelist.name())){
            wishBean = (wishListBean) getIntent().getSerializableExtra("wishListBean");
            wishItems = wishBean.list;
            etInfo.setHint("梦想很多，整理成小小心愿单，让拼搏更有动力");
        }
        // Each share type has its own pair of item layouts; the 4-column layout is also given to
        // the adapter as its default.
        final int spanLayoutRes = shareType.equals(ShareType.Toybox.name())?R.layout.gg:R.layout.gc;//4列
        final int spanLayoutResAlt = shareType.equals(ShareType.Toybox.name())?R.layout.gh:R.layout.gd;//6列
        adapter = new RecyclerAdapter<ShareSaleInfo>(this, spanLayoutRes) {
            @Override
            protected int getBaseItemViewType(int position) {
                // The view type returned here is a layout resource ID that onCreateItemViewHolder
                // inflates directly. After the span count changes to 6 and notifyDataSetChanged
                // runs, rows are rebuilt with the alternate layout.
                if (layoutManager.getSpanCount() == 4) {
                    return spanLayoutRes;
                } else {
                    return spanLayoutResAlt;
                }
            }

            @Override
            public QuickViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new QuickViewHolder(context, inflater.inflate(viewType, parent, false));
            }

            @Override
            protected void bindItem(QuickViewHolder holder, ShareSaleInfo item) {
                // The position is taken when the row is bound and is reused by the click listener
                // to refresh just that row.
                int layoutPosition = holder.getLayoutPosition();
                holder.loadImageLegacy(R.id.img, item.pic);
                holder.setText2(R.id.tv_name, (CharSequence) item.name);
                holder.setSelected2(R.id.iv_choose, item.isSelected());
                holder.setItemClickListener(view -> toggleItem(item, layoutPosition, view));
            }

            // Flips one item's selection and redraws only its row; the choose_show and
            // choose_unshow toggle views are left as they are.
            private void toggleItem(ShareSaleInfo item, int layoutPosition, View view) {
                if (item.isSelected()) {
                    unSelectItem(item);
                } else {
                    setSelectItem(item);
                }
                this.notifyItemChanged(layoutPosition);
            }
        };
        adapter.setMultiChoiceMode(true);
        // Created before setAdapter so that getBaseItemViewType can already read the span count
        // when the first rows are laid out.
        layoutManager = new GridLayoutManager(this, 4);
        rvList.setLayoutManager(layoutManager);
        int width16 = APPUtils.getWidth(this, 1.6f);
        int width15 = APPUtils.getWidth(this, 1.5f);
        int width31 = APPUtils.getWidth(this, 3.1f);
        int width05 = APPUtils.getWidth(this, 0.5f);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(width16, width31,APPUtils.getWidth(this, 2f),width15,width05);
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(adapter);
        ((DefaultItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);//关掉item刷新动画
        onNetworkChanged();
    }

    /**
     * Toybox entries with an empty skuName are dropped, but wish entries are kept either way. The
     * rows then start all selected: 5 toys with one empty name give 4 rows, all selected.
     */
    private void onNetworkChanged() {
        List<ShareSaleInfo> list = new ArrayList<>();
        if (shareType.equals(ShareType.Toybox.name())) {
            for (int i = 0; i < toyItems.size(); i++) {
                ShareSaleInfo info = new ShareSaleInfo();
                info.name = toyItems.get(i).skuName;
                info.pic = toyItems.get(i).pic;
                if (!TextUtils.isEmpty(info.name))
                list.add(info);
            }
        }else if (shareType.equals(ShareType.Hopelist.name())){

            for (int i = 0; i < wishItems.size(); i++) {
                ShareSaleInfo info = new ShareSaleInfo();
                info.name = wishItems.get(i).skuName;
                info.pic = wishItems.get(i).pic;
                list.add(info);
            }
        }
        adapter.setNewDataSimple(list);
        adapter.setAllSelectOrNot(true, true);
    }


    @OnClick({R.id.info_show, R.id.info_unshow, R.id.choose_show, R.id.choose_unshow, R.id.number_4, R.id.number_6, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.info_show:
                // Each show/unshow pair works like a radio pair: tapping the side that is already
                // selected does nothing.
                if (infoShow.isSelected()) return;
                setToggleState(infoShow, infoUnshow, false);
                break;
            case R.id.info_unshow:
                if (infoUnshow.isSelected()) return;
                setToggleState(infoShow, infoUnshow, true);
                break;
            case R.id.choose_show:
                if (chooseShow.isSelected()) return;
                setToggleState(chooseShow, chooseUnshow, false);
                // Going back to choose_show selects every item again.
                adapter.setAllSelectOrNot(true, true);
                break;
            case R.id.choose_unshow:
                // Inverts each item's selection rather than clearing it: with 5 items and 3
                // selected, 2 end up selected. It is ignored when nothing is selected. It does not
                // check its own selected state, so repeat taps invert the selection again.
                if (adapter.getSelectItemsCount() == 0) return;
                setToggleState(chooseShow, chooseUnshow, true);
                for (ShareSaleInfo item : adapter.getData()) {
                    if (item.isSelected()) {
                        adapter.unSelectItem(item);
                    } else {
                        adapter.setSelectItem(item);
                    }
                }
                // A full refresh, because any row may have changed.
                adapter.notifyDataSetChanged();
                break;
            case R.id.number_4:
                if (number4.isSelected()) return;
                setToggleState(number4, number6, false);
                layoutManager.setSpanCount(4);
                // The full refresh makes every row ask getBaseItemViewType again, so the layouts
                // switch along with the column count.
                adapter.notifyDataSetChanged();
                break;
            case R.id.number_6:
                if (number6.isSelected()) return;
                setToggleState(number4, number6, true);
                layoutManager.setSpanCount(6);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_next:
                if (adapter.getSelectItems().size()==0){
                    ToastUtils.showToast(this,"至少选择一个商品分享");
                    return;
                }
                SellingShareInfo sellingShareInfo = new SellingShareInfo();
                // Empty text falls back to the hint, so the default series/toy count text or the
                // wish-list line becomes the shared content.
                sellingShareInfo.content = TextUtils.isEmpty(etInfo.getText().toString())?etInfo.getHint().toString():etInfo.getText().toString();
                sellingShareInfo.spanCount = layoutManager.getSpanCount();
                sellingShareInfo.list = adapter.getSelectItems();
                // true only while info_show is the selected side of its pair.
                sellingShareInfo.showInfo = infoShow.isSelected();
                ShareToyboxNextActivity.start(this, sellingShareInfo,shareType);
                break;
        }
    }

    /**
     * show=true selects view2 and clears view1, and false does the reverse; for example,
     * setToggleState(number4, number6, true) leaves only number6 selected.
     */
    private void setToggleState(View view1, View view2, boolean show) {
        view1.setSelected(!show);
        view2.setSelected(show);
    }

}
