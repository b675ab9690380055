package com.cysalio.module.shopMall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.mall.BaseShopInfo;
import com.cysalio.bean.mall.ShopCarHeadInfo;
import com.cysalio.bean.mall.ShopCarListInfo;
import com.cysalio.bean.mall.ShopUtils;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.utils.ClickGuard;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.MarqueeText;
import com.cysalio.view.MyStaggeredGridLayoutManager;
import com.cysalio.view.PriceView;
import com.cysalio.view.RefreshLottieHeader;
import com.cysalio.view.swipelayout.SwipeMenuLayout;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Cart screen. A header list of cart rows (cartAdapter, paged, multi-select) sits above a
 * two-column grid of recommended goods (shopAdapter). Pull-to-refresh reloads both. The grid's
 * load-more pages only the recommendations; cart paging runs through cartAdapter's own listener.
 */
public class ShopCarActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.marquee_text)
    MarqueeText marqueeText;
    @BindView(R.id.cl_announcement)
    ConstraintLayout clAnnouncement;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_header)
    RefreshLottieHeader refreshHeader;
    @BindView(R.id.price_view)
    PriceView priceView;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.cl_select)
    ConstraintLayout clSelect;
    @BindView(R.id.tv_heji)
    TextView tvHeji;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.iv_select_edit)
    ImageView ivSelectEdit;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    @BindView(R.id.bottom)
    View bottom;
    //open状态的itemView
    Queue<SwipeMenuLayout> openMenus = new LinkedList<>();
    /**
     * One guard is shared by the toolbar and bottom buttons, the row select taps and the quantity
     * buttons. A second tap within 500 ms of any of them is dropped.
     */
    ClickGuard clickThrottle = new ClickGuard(500L);
    /**
     * Positions selected when edit mode was entered. They are restored on exit only if the row
     * count is unchanged.
     */
    List<Integer> selectPositions;
    boolean editMode;
    private ShopAdapter shopAdapter;
    private boolean allSelectedBeforeEdit;//编辑状态前是否全选
    private boolean firstLoad = true;
    private View headerView;
    private RecyclerView topList;
    private RecyclerAdapter<ShopCarHeadInfo> cartAdapter;
    /**
     * Row count when edit mode was entered, compared on exit.
     */
    private int dataSizeBeforeEdit;
    int totalCount;//全部商品的总数量
    /**
     * Reset to 1 by pull-to-refresh and incremented by the grid's load-more.
     */
    private int page = 1;//推荐商品的页数

    @Override
    protected int getLayoutId() {
        return R.layout.as;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Order matters here. The header must be inflated before onNetworkChanged, which looks up
     * rv_top inside it and creates cartAdapter. loadCart must come after that, because it uses
     * cartAdapter at once.
     */
    @Override
    protected void initData() {
        shopAdapter = new ShopAdapter(this);
        MyStaggeredGridLayoutManager layoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        GoodsItemDecoration providerDecoration
                = new GoodsItemDecoration();
        providerDecoration.setHeaderEnabled(true);
        rvList.addItemDecoration(providerDecoration);
        headerView = getLayoutInflater().inflate(R.layout.at, rvList, false);
        rvList.setAdapter(shopAdapter);
        shopAdapter.addHeaderView(headerView);
        shopAdapter.setHeaderAndEmpty(true);
        shopAdapter.setOnLoadMoreListener(this);
        swipe.setOnRefreshListener(this);
        onNetworkChanged();
        loadCart(false);
    }

    /*请求购物车列表*/
    private void loadCart(boolean loadMore) {
        // false reloads from the first page and refreshes the announcement; true appends the next
        // page. The refresh flag is set before getNextPage() is read.
        cartAdapter.setRefresh(!loadMore);
        getApi().getCartList(cartAdapter.getNextPage(), cartAdapter.getPageSize())
                .enqueue(new Tcallback<BaseEntity<ShopCarListInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<ShopCarListInfo> m, int errCode) {
                        if (errCode > 0) {
                            if (!loadMore) {
                                String announcement = m.data.cartAnno;
                                if (TextUtils.isEmpty(announcement)) {
                                    hideView(clAnnouncement);
                                } else {
                                    showView(clAnnouncement);
                                    marqueeText.setText(announcement);
                                }
                                // Recommendations are requested only after the first successful
                                // cart load. Later refreshes request them from onRefresh.
                                if (firstLoad) {
                                    firstLoad = false;
                                    loadRecommendGoods();
                                }
                            }
                            List<ShopCarHeadInfo> buyList = m.data.cartList;
                            if (buyList != null && !buyList.isEmpty()) {
                                for (ShopCarHeadInfo info : buyList) {
                                    // In edit mode the server's selection is discarded and every
                                    // reloaded row comes in unselected, since edit-mode selection
                                    // is kept only locally.
                                    if (editMode)
                                        info.isSelected = 0;
                                    info.setSelected(info.isSelected == 1);
                                    cartAdapter.setMultiSelectItem(info, info.isSelected());
                                }
                            }
                            totalCount = m.data.totalCount;
                            ivSelect.setSelected(m.data.isAllSelected > 0);
                            BaseShopInfo shopinfo = new BaseShopInfo();
                            shopinfo.allAmount = m.data.allAmount;
                            shopinfo.isAllSelected = m.data.isAllSelected;
                            shopinfo.allCount = m.data.allCount;
                            updateSummary(shopinfo);
                            cartAdapter.onLoadSuccess(buyList);
                            // Runs after onLoadSuccess so the bars are chosen from the new data
                            // size.
                            initLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Applies the server totals to the bottom bar. isAllSelected counts as all-selected only when
     * it is exactly 1.
     */
    void updateSummary(BaseShopInfo info) {
        ivSelect.setSelected(info.isAllSelected == 1);
        priceView.setPrice(info.allAmount);
        tvSettlement.setText(getString(R.string.fb, info.allCount));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes at most one menu, the head of openMenus.
        if (!openMenus.isEmpty()) {
            SwipeMenuLayout layout = openMenus.poll();
            layout.close();
        }
    }

    private void onNetworkChanged() {
        topList = headerView.findViewById(R.id.rv_top);
        cartAdapter = new ShopCarActivity$2(this, this, R.layout.au);

        // Vertical scrolling is off so the outer grid, which hosts this list in its header, does
        // all the scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        cartAdapter.setMultiChoiceMode(true);
        topList.setLayoutManager(manager);
        cartAdapter.setEmptyResource(R.layout.jt);
        // Change animations are turned off next, so per-row notifyItemChanged calls after
        // selection or quantity updates redraw without a crossfade.
        topList.setAdapter(cartAdapter);
        ((SimpleItemAnimator) topList.getItemAnimator()).setSupportsChangeAnimations(false);
        topList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down while a swipe menu is open only closes that menu; returning true
                // consumes the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!openMenus.isEmpty()) {
                        SwipeMenuLayout layout = openMenus.poll();
                        layout.close();
                        return true;
                    }
                }
                return false;
            }
        });
        cartAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCart(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Event 3032 is posted on every back press, before the activity finishes.
        EventBus.getDefault().post(MsgEvent.obtain(3032));
        super.onBackPressed();
    }

    @OnClick({R.id.iv_close, R.id.iv_select, R.id.tv_settlement, R.id.tv_delete, R.id.rightText, R.id.iv_select_edit})
    public void onViewClicked(View view) {
        if (!clickThrottle.canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                clAnnouncement.setVisibility(View.GONE);
                break;
            case R.id.iv_select:
                selectAll(!ivSelect.isSelected());
                break;
            case R.id.iv_select_edit:
                selectAll(!ivSelectEdit.isSelected());
                break;
            case R.id.rightText:
                editMode = !editMode;
                updateEditMode();
                break;
            case R.id.tv_delete:
                if (cartAdapter.getSelectItems().size() == 0) {
                    ToastUtils.showToast(this, "还没选择任何商品!");
                    return;
                }
                String msg = getString(R.string.fc, cartAdapter.getSelectItems().size());
                // When edit-mode select-all is on, the dialog shows the delete-everything message
                // and the request carries "delAll".
                if (ivSelectEdit.isSelected()) {
                    msg = getString(R.string.bc);
                }
                MessageDialog.create()
                        .setTitle(msg)
                        .setCallback(new MessageDialog.ButtonCallback() {
                            @Override
                            public void onLeftClick(MessageDialog messageDialog) {
                                messageDialog.dismissAllowingStateLoss();
                            }

                            @Override
                            public void onRightClick(final MessageDialog messageDialog) {
                                String ids = "-1";
                                if (!ivSelectEdit.isSelected()) {
                                    ids = "";
                                    List<ShopCarHeadInfo> selectItems = cartAdapter.getSelectItems();
                                    for (int i = 0; i < selectItems.size(); i++) {
                                        //拼接需要删除购物车的id
                                        if (i == selectItems.size() - 1)
                                            ids += selectItems.get(i).cartId;
                                        else
                                            ids += (selectItems.get(i).cartId + ",");
                                    }
                                }
                                getApi().deleteCarts(ids, ivSelectEdit.isSelected() ? "delAll" : null).enqueue(new Tcallback<BaseEntity<BaseShopInfo>>() {

                                    @Override
                                    public void onCallback(BaseEntity<BaseShopInfo> m, int errCode) {
                                        if (m.code == 200) {
                                            messageDialog.dismissAllowingStateLoss();
                                            if (!openMenus.isEmpty()) {
                                                SwipeMenuLayout layout = openMenus.poll();
                                                layout.quickClose();
                                            }
                                            // Rows are removed locally only after the server
                                            // returns 200; on any other code the dialog stays
                                            // open. initLoadingDialog then hides the bars if the
                                            // cart is now empty.
                                            cartAdapter.deleteSelectItem();
                                            cartAdapter.notifyDataSetChanged();
                                            initLoadingDialog();
                                        }
                                    }
                                });
                            }
                        }).showAllowingLoss(getSupportFragmentManager(), null);

                break;
            case R.id.tv_settlement:
                // At least one row must be selected locally. The order itself is built from the
                // server's settlement cart and opens only if that has at least one row.
                if (cartAdapter.getSelectItemsCount() == 0) {
                    ToastUtils.showToast(this, "还没选择任何商品!");
                    return;
                }
                getApi().getSelectedCarts().enqueue(new Tcallback<BaseEntity<ShopCarListInfo>>() {

                    @Override
                    public void onCallback(BaseEntity<ShopCarListInfo> m, int errCode) {
                        if (m != null && m.code == 200 && m.data != null && m.data.cartList != null && !m.data.cartList.isEmpty()) {
                            m.data.fromType = 1;
                            OrderPayActivity.startWithCart(ShopCarActivity.this, m.data);
                        }

                    }
                });
                break;
        }
    }

    /**
     * 显示隐藏去支付栏和删除栏
     */
    final void initLoadingDialog() {
        if (cartAdapter.getDataSize() == 0) {
            hideView(rightText, bottom, tvSelectAll, tvHeji, priceView, tvCoupon, tvSettlement);
            // An empty cart forces edit mode off, hides both bottom bars, zeroes totalCount and
            // posts a badge count of 0 under event 3025.
            editMode = false;
            updateEditMode();
            totalCount = 0;
            topList.scrollTo(0, 0);
            EventBus.getDefault().post(MsgEvent.obtainInt(3025, 0));//未购物时移除角标
        } else if (editMode) {//由于有rightText，bottom是肯定显示的
            hideView(tvHeji, priceView, tvSettlement);
            showView(rightText, bottom, tvDelete);
        } else {
            showView(rightText, bottom, tvHeji, priceView, tvSettlement);
            hideView(tvDelete);
        }
    }

    /**
     * 全选购物车，编辑状态下不发起网络请求
     */
    private void selectAll(final boolean selected) {
        // In edit mode only the local state changes. Otherwise the server is updated first and the
        // cart reloaded, so the totals come from the server.
        if (editMode) {
            cartAdapter.setAllSelectOrNot(selected, true);
            ivSelectEdit.setSelected(selected);
        } else {
            getApi().chooseAllCarts(selected ? 1 : 0).enqueue(new Tcallback<BaseEntity<String>>() {

                @Override
                public void onCallback(BaseEntity<String> m, int errCode) {
                    if (m != null && m.code == 200) {
                        ivSelect.setSelected(selected);
                        loadCart(false);
                    }
                }
            }.acceptNullData(true));
        }
    }

    private void updateEditMode() {
        rightText.setText(editMode ? "完成" : "管理");
        // Entering edit mode saves the row count, the selected positions and the select-all state,
        // then clears every selection locally so deletion picks start empty.
        if (editMode) {
            hideView(tvHeji, priceView, tvSettlement, ivSelect);
            showView(tvDelete, ivSelectEdit);
            dataSizeBeforeEdit = cartAdapter.getDataSize();
            selectPositions = cartAdapter.getSelectPositions();
            allSelectedBeforeEdit = ivSelect.isSelected();
            ivSelectEdit.setSelected(false);
            cartAdapter.setAllSelectOrNot(false, true);
        } else {//完成状态编辑状态改变了
            showView(ivSelect);
            hideView(ivSelectEdit);
            if (cartAdapter.getDataSize() == 0) {
                hideView(ivSelect);
                return;
            }
            // A changed row count means rows were deleted during editing, so the saved positions
            // no longer line up and the cart is fetched again instead.
            if (dataSizeBeforeEdit != cartAdapter.getDataSize()) {
                //加载购物车选中状态，并获取底部信息
                loadCart(false);
            } else {//重新设置编辑前的选中商品
                // Each saved position reselects the row at that index. For example, saved [0, 2]
                // with 3 rows reselects rows 0 and 2. An empty list leaves every row cleared, as
                // edit mode left them.
                if (!selectPositions.isEmpty()) {
                    cartAdapter.setAllSelectOrNot(false, false);
                    for (int i = 0; i < cartAdapter.getDataSize(); i++) {
                        for (int j = 0; j < selectPositions.size(); j++) {
                            if (i == selectPositions.get(j)) {
                                cartAdapter.getData().get(i).setSelected(true);
                                cartAdapter.setSelectItem(i);
                                break;
                            }
                        }
                    }
                    cartAdapter.notifyDataSetChanged();
                }
                // The select-all icon is restored from the saved state without asking the server.
                ivSelect.setSelected(allSelectedBeforeEdit);
            }
            showView(tvHeji, priceView, tvSettlement);
            hideView(tvDelete);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The grid's load-more pages only the recommended goods, never the cart.
        page++;
        loadRecommendGoods();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        cartAdapter.setRefresh(true);
        loadCart(false);
        loadRecommendGoods();
    }

    private void loadRecommendGoods() {
        ShopUtils.getInstance().reqGoods(swipe, shopAdapter, page == 1, false, App.shopRecommendId, 0L, 0L, page);
    }

    public void onEventMainThread(MsgEvent event) {
        // Events 3030 and 3031 both reload the cart from its first page.
        if (event.what == 3031 || event.what == 3030) {
            loadCart(false);
        }
    }
}
