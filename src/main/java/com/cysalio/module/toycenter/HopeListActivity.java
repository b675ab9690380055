/*
 * Shows the user's wish list as a three-column staggered grid and offers a manage mode for
 * deleting entries. initData builds the adapter and triggers initLoadingDialog, which fetches the
 * list and refills the adapter. A successful deletion and event 4009 both end by calling
 * initLoadingDialog again. In manage mode each item shows a choice marker and its image becomes
 * tappable. toggleChoice flips the item's isChoice flag and mirrors it in selectedIds as skuId
 * strings, and the delete button sends those ids to deleteWish. Because manageMode is read only
 * while rows are bound, each mode switch must be followed by a full rebind.
 */
package com.cysalio.module.toycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.toy.wishListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.utils.TransitionTime;
import com.cysalio.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

public class HopeListActivity extends BaseActivity {

    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.v_sale)
    View vSale;
    @BindView(R.id.v_share)
    View vShare;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_shape_shadow)
    ImageView iv_shape_shadow;
    @BindView(R.id.rl_bottom_delete)
    RelativeLayout rl_bottom_delete;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private RecyclerAdapter<wishListBean.WishList> adapter;
    /**
     * Payload of the last successful load, handed to the share screen; null until the first load
     * succeeds.
     */
    private wishListBean wishListData;
    /**
     * skuIds, as strings, of the items currently chosen; emptied on each successful load so ids
     * from a previous list are not carried over.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<wishListBean.WishList> wishItems = new ArrayList<>();
    /**
     * Read in bindItem, so changing it has no visible effect until the rows are rebound.
     */
    private boolean manageMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.bb;
    }


    @Override
    protected void initData() {
        adapter = new RecyclerAdapter<wishListBean.WishList>(this, R.layout.gs) {
            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setText2(R.id.tv_empty, "还没有任何玩具");
                holder.setImageResource2(R.id.iv_empty, R.drawable.ll);
            }

            @Override
            protected void bindItem(QuickViewHolder holder, wishListBean.WishList item) {

                holder.setText2(R.id.tv_name, item.skuName);
                holder.loadImage(R.id.iv_img, item.pic);
                holder.setVisible(R.id.iv_choose, manageMode);
                // The marker's selected state comes from item.isChoice, so any rebind of the row,
                // such as after scrolling or a notify call, keeps the choice visible.
                holder.findView(R.id.iv_choose).setSelected(item.isChoice);

                holder.setOnClickListener2(R.id.tv_point, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WishDialog.newInstance(item.skuId + "",
                                item.skuName,
                                TransitionTime.convert(item.time, "yyyy-MM-dd HH:mm:ss")).showAllowingLoss(getSupportFragmentManager(), null);
                    }
                });
                ImageView itemImage = (ImageView) holder.findView(R.id.iv_img);
                itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggle first, then rebind this row so the marker reflects the new
                        // isChoice value.
                        toggleChoice(item);
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                // Must come after setOnClickListener, which makes a view clickable; outside manage
                // mode this turns taps on the image back off.
                itemImage.setClickable(manageMode);
            }
        };

        // Three vertical columns whose items may differ in height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        /** 设置布局管理器 **/
        rvList.setLayoutManager(staggeredGridLayoutManager);
        rvList.setAdapter(adapter);

        // First fetch of the list; the adapter must already be set because the callback fills it.
        initLoadingDialog();

    }


    @OnClick({R.id.tv_preview, R.id.v_sale, R.id.v_share, R.id.tv_delete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_preview:
                // Flip the mode and rebind every row so markers and image taps follow it; the rest
                // of the branch swaps the header label and trades the sale and share shortcuts for
                // the delete bar and its shadow.
                manageMode = !manageMode;
                adapter.notifyDataSetChanged();
                if (manageMode) {
                    tvPreview.setText("完成");
                    vSale.setVisibility(View.GONE);
                    vShare.setVisibility(View.GONE);

                    rl_bottom_delete.setVisibility(View.VISIBLE);
                    iv_shape_shadow.setVisibility(View.VISIBLE);
                } else {
                    tvPreview.setText("管理");
                    vSale.setVisibility(View.VISIBLE);
                    vShare.setVisibility(View.VISIBLE);

                    rl_bottom_delete.setVisibility(View.GONE);
                    iv_shape_shadow.setVisibility(View.GONE);
                }
                break;
            case R.id.v_sale:
                ToyMarketActivity.start(this, ToyMarketActivity.EnterType.HopeList.name());
                break;
            case R.id.v_share:
                ShareToyBoxEditActivity.start(this, ShareToyBoxEditActivity.ShareType.Hopelist.name(), null, wishListData);

                break;
            case R.id.tv_delete:
                // 删除选中的心愿商品
                if (!APPUtils.isListEmpty(selectedIds)) {
                    String idS = ToyBoxActivity.join(selectedIds);
                    getApi().deleteWish(idS).enqueue(new Tcallback<BaseEntity<String>>() {
                        @Override
                        public void onCallback(BaseEntity<String> m, int code) {
                            // A positive code counts as success; otherwise the mode and the
                            // selection stay as they were.
                            if (code > 0) {
                                ToastUtils.showToast(HopeListActivity.this, "删除成功");
                                manageMode = false;
                                tvPreview.setText("管理");
                                vSale.setVisibility(View.VISIBLE);
                                vShare.setVisibility(View.VISIBLE);
                                rl_bottom_delete.setVisibility(View.GONE);
                                iv_shape_shadow.setVisibility(View.GONE);
                                // Reload the list; its success callback clears selectedIds and
                                // rebinds the rows, so the markers disappear with manage mode off.
                                initLoadingDialog();
                            }
                        }
                    }.acceptNullData(true));
                } else
                    ToastUtils.showToast(this, "还没选择任何商品");
                break;
        }

    }

    private void initLoadingDialog() {
        getApi().getWishList().enqueue(new Tcallback<BaseEntity<wishListBean>>() {
            @Override
            public void onCallback(BaseEntity<wishListBean> m, int code) {
                // Only a positive code updates anything; a failed fetch leaves the old list and
                // selection in place.
                if (code > 0) {
                    wishListData = m.data;
                    // Empty the previous list and the selection before wishItems is pointed at the
                    // new list.
                    wishItems.clear();
                    onNetworkChanged();
                    wishItems = m.data.list;
                    int itemNum = 0;
                    // A null list counts as zero items; with none, the title and the manage button
                    // are hidden, so manage mode cannot be entered.
                    if (wishItems != null)
                        itemNum = wishItems.size();
                    tv_title.setVisibility(itemNum == 0 ? View.GONE : View.VISIBLE);
                    tvPreview.setVisibility(itemNum == 0 ? View.GONE : View.VISIBLE);
                    // Clear before loading so the new list replaces the old rows instead of being
                    // appended to them.
                    adapter.clear();
                    adapter.setAutoLoadMore(false, true);
                    adapter.onLoadSuccess(m.data.list, false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Ignored when APPUtils reports a fast repeat click, though the caller still rebinds the row.
     * Example: choosing an item with skuId 12 sets isChoice and adds "12"; choosing it again
     * clears isChoice and removes the matching "12".
     */
    private void toggleChoice(wishListBean.WishList entity) {
        if (APPUtils.isFFastClick())
            return;
        entity.isChoice = !entity.isChoice;
        if (entity.isChoice) {
            selectedIds.add(entity.skuId + "");
        } else {
            for (int i = 0; i < selectedIds.size(); i++) {
                if ((entity.skuId + "").equals(selectedIds.get(i))) {
                    selectedIds.remove(i);
                }
            }
        }
    }

    public void onNetworkChanged() {
        // Clears the chosen ids; called on each successful load.
        selectedIds.clear();
    }

    public void onEventMainThread(Integer event) {
        // Event 4009 leaves manage mode, restores the normal header and bottom views, shows a
        // toast and reloads the list.
        if (event == 4009) {
            manageMode = false;
            tvPreview.setText("管理");
            vSale.setVisibility(View.VISIBLE);
            vShare.setVisibility(View.VISIBLE);
            rl_bottom_delete.setVisibility(View.GONE);
            iv_shape_shadow.setVisibility(View.GONE);
            ToastUtils.showToast(this, "添加成功");
            initLoadingDialog();
        }
    }
}
