/*
 * Lets the user choose which sale items go into a shared grid and set its options before
 * continuing. The options are 4 or 6 columns, whether the info text is shown, whether each item's
 * tag is shown, and selecting everything or inverting the selection. Each option is a pair of
 * TextViews whose selected states act as a two-way switch, kept in step by setToggleState. After
 * loading, setAllSelectOrNot(true, true) applies the same state as the default choose_show option.
 * tv_next packs the selected items, typed text, column count and info flag into a SellingShareInfo
 * and opens ShareSaleNextActivity, stopping with a toast when nothing is selected.
 */
package com.cysalio.module.toycenter;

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
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.seller.SellingShareInfo;
import com.cysalio.bean.seller.ShareSaleInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpacingItemDecoration;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;

import java.util.List;

public class ShareSaleEditActivity extends BaseActivity {
    @BindView(R.id.number_4)
    TextView number4;
    @BindView(R.id.number_6)
    TextView number6;
    @BindView(R.id.info_show)
    TextView infoShow;
    @BindView(R.id.info_unshow)
    TextView infoUnshow;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.status_show)
    TextView statusShow;
    @BindView(R.id.status_unshow)
    TextView statusUnshow;
    @BindView(R.id.choose_show)
    TextView chooseShow;
    @BindView(R.id.choose_unshow)
    TextView chooseUnshow;

    private RecyclerAdapter<ShareSaleInfo> adapter;
    /**
     * The adapter reads this to pick the item layout, so it is assigned before setAdapter and must
     * not be null when rows bind.
     */
    private GridLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.ap;
    }

    @Override
    protected void initData() {
        number4.setSelected(true);
        infoShow.setSelected(true);
        statusShow.setSelected(true);
        chooseShow.setSelected(true);
        adapter = new RecyclerAdapter<ShareSaleInfo>(this, R.layout.ge) {
            @Override
            protected void bindItem(QuickViewHolder holder, ShareSaleInfo data) {
                final int layoutPosition = holder.getLayoutPosition();
                holder.loadImageLegacy(R.id.img, data.pic);
                holder.setText2(R.id.tv_sign, data.goodsTypeTag);
                holder.setText2(R.id.tv_name, data.name);
                holder.setPrice2(R.id.price_view, data.price);
                holder.setSelected2(R.id.iv_choose, data.isSelected());
                holder.setInvisible(R.id.tv_sign, data.show);
                // The position captured at bind time is the one refreshed after a toggle.
                holder.setItemClickListener(v -> toggleItemSelect(data, layoutPosition, v));
            }

            // Flips this item's selection and redraws only its row.
            private void toggleItemSelect(ShareSaleInfo data, int layoutPosition, View v) {
                if (data.isSelected()) {
                    unSelectItem(data);
                } else {
                    setSelectItem(data);
                }
                notifyItemChanged(layoutPosition);
            }

            @Override
            public QuickViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // The view type is itself a layout resource id, so it is inflated directly.
                return new QuickViewHolder(context, inflater.inflate(viewType, parent, false));
            }

            @Override
            protected int getBaseItemViewType(int position) {
                // With 4 columns rows use the ge layout, otherwise gf; changing the span count and
                // calling notifyDataSetChanged rebinds every row with the other layout.
                return ShareSaleEditActivity.this.layoutManager.getSpanCount() == 4 ? R.layout.ge : R.layout.gf;
            }
        };
        adapter.setMultiChoiceMode(true);
        layoutManager = new GridLayoutManager(this, 4);
        rvList.setLayoutManager(layoutManager);
        int width = APPUtils.getWidth(this, 1.6f);
        int space_4 = APPUtils.getWidth(this, 17.2f / 4f);
        int space_6 = APPUtils.getWidth(this, 24.6f / 6f);
        int space_bottom = APPUtils.getWidth(this, 2f / 4f);
        rvList.addItemDecoration(
                new GridSpacingItemDecoration(
                        width, space_6,
                        space_4, space_4, space_bottom));
        rvList.setAdapter(adapter);
        ((DefaultItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        requestShareSaleList();
    }

    private void requestShareSaleList() {
        getApi().getShareAllSales().enqueue(new Tcallback<BaseEntity<List<ShareSaleInfo>>>() {
            @Override
            public void onCallback(BaseEntity<List<ShareSaleInfo>> entity, int resultFail) {
                if (resultFail > 0) {
                    adapter.setNewDataSimple(entity.data);
                    adapter.setAllSelectOrNot(true, true);
                }
            }
        });
    }

    @OnClick({R.id.choose_show, R.id.choose_unshow, R.id.number_4, R.id.number_6, R.id.info_show, R.id.info_unshow, R.id.status_show, R.id.status_unshow, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_show:
                // Each toggle first returns when its button is already selected, so a repeated tap
                // does nothing.
                if (chooseShow.isSelected()) {
                    return;
                }
                setToggleState(chooseShow, chooseUnshow, false);
                adapter.setAllSelectOrNot(true, true);

                break;
            case R.id.choose_unshow:
                // Unlike the other buttons, this one returns only when no item is selected.
                // Otherwise it inverts every item, e.g. A selected and B not becomes A not and B
                // selected, and it then redraws the whole list once.
                if (adapter.getSelectItemsCount() == 0) {
                    return;
                }
                setToggleState(chooseShow, chooseUnshow, true);
                List<ShareSaleInfo> data = adapter.getData();
                for (ShareSaleInfo info : data) {
                    if (info.isSelected()) {
                        adapter.unSelectItem(info);
                    } else {
                        adapter.setSelectItem(info);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.number_4:
                if (number4.isSelected()) {
                    return;
                }
                setToggleState(number4, number6, false);
                // The column count changes on the existing layout manager, and the full rebind
                // swaps the item layout to match.
                layoutManager.setSpanCount(4);
                adapter.notifyDataSetChanged();
                break;
            case R.id.number_6:
                if (number6.isSelected()) {
                    return;
                }
                setToggleState(number4, number6, true);
                layoutManager.setSpanCount(6);
                adapter.notifyDataSetChanged();
                break;
            case R.id.info_show:
                if (infoShow.isSelected()) {
                    return;
                }
                // The info buttons only change their own state; infoShow's state is read later
                // when tv_next builds the share info.
                setToggleState(infoShow, infoUnshow, false);

                break;
            case R.id.info_unshow:
                if (infoUnshow.isSelected()) {
                    return;
                }
                setToggleState(infoShow, infoUnshow, true);
                break;
            case R.id.status_show:
                if (statusShow.isSelected()) {
                    return;
                }
                setToggleState(statusShow, statusUnshow, false);
                // The status buttons set every loaded item's show flag, which each row uses when
                // it binds its tag.
                setAllShow(true);
                break;
            case R.id.status_unshow:
                if (statusUnshow.isSelected()) {
                    return;
                }
                setToggleState(statusShow, statusUnshow, true);
                setAllShow(false);
                break;
            case R.id.tv_next:
                List<ShareSaleInfo> selectItems = adapter.getSelectItems();
                // At least one selected item is required; otherwise a toast is shown and nothing
                // opens.
                int size = selectItems.size();
                if (size == 0) {
                    ToastUtils.showToast(this, "至少选择一个出售的商品分享");
                    return;
                }
                SellingShareInfo shareInfo = new SellingShareInfo();
                shareInfo.content = etInfo.getText().toString();
                shareInfo.spanCount = layoutManager.getSpanCount();
                shareInfo.list = selectItems;
                shareInfo.showInfo = infoShow.isSelected();
                ShareSaleNextActivity.start(this, shareInfo);

                break;
        }
    }

    /**
     * Sets show on every loaded item and rebinds all rows; with nothing loaded it only triggers an
     * empty redraw.
     */
    private void setAllShow(boolean showOrNot) {
        List<ShareSaleInfo> data = adapter.getData();
        for (ShareSaleInfo info : data) {
            info.show = showOrNot;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves exactly one button of the pair selected: true selects unShow, e.g.
     * setToggleState(number4, number6, true) selects number6 and deselects number4.
     */
    private void setToggleState(View show, View unShow, boolean isShowSelect) {
        show.setSelected(!isShowSelect);
        unShow.setSelected(isShowSelect);
    }
}
