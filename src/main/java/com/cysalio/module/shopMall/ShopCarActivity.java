/*
 * Runs the shopping cart screen: a two-column grid of recommended goods whose header holds a
 * non-scrolling list of cart entries, with a bottom bar for select-all, total price and
 * settlement, or delete in edit mode. initData builds both adapters and starts loadCart, and the
 * first successful cart load then starts the recommendation load. Selecting, changing counts and
 * deleting all go to the server through getApi(), and their callbacks refresh the bottom bar
 * through updateSummary and initLoadingDialog. In edit mode selection stays local: updateEditMode
 * saves the selection on entry and restores or reloads it on exit. Nested listener classes reach
 * the activity's shared state (editMode, openMenus, clickThrottle, selectPositions) through
 * CartAdapter.activity.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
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
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.utils.ClickGuard;
import com.cysalio.utils.JsonUtils;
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
import java.util.Map;
import java.util.Queue;
import java.util.Set;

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
     * One guard instance shared by onViewClicked, quantity changes and non-edit selection, so all
     * of them consult the same canClick.
     */
    ClickGuard clickThrottle = new ClickGuard(500L);
    /**
     * Snapshot of selected positions taken on entering edit mode; it stays null until the first
     * edit. It is used to restore the selection on exit and by changeGoodsNum.
     */
    List<Integer> selectPositions;
    /**
     * When true, selection is local only, swiping is disabled and the bottom bar shows delete
     * instead of settlement.
     */
    boolean editMode;
    private ShopAdapter shopAdapter;
    private boolean allSelectedBeforeEdit;//编辑状态前是否全选
    /**
     * Makes only the first successful non-paging cart load trigger the recommendation load;
     * onRefresh requests recommendations itself.
     */
    private boolean firstLoad = true;
    private View headerView;
    private RecyclerView topList;
    private RecyclerAdapter<ShopCarHeadInfo> cartAdapter;
    /**
     * Cart size at edit entry. On exit, a different size means rows were deleted and the saved
     * positions no longer match.
     */
    private int dataSizeBeforeEdit;
    /**
     * Compared in edit mode with the number of selected rows to drive the edit select-all icon.
     */
    int totalCount;//全部商品的总数量
    /**
     * Starts at 1. It is incremented before a load-more request, and the lambda given to reqGoods
     * decrements it again when run.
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
     * Order matters: headerView must be inflated before onNetworkChanged looks up rv_top in it,
     * and cartAdapter must exist before loadCart uses it.
     */
    @Override
    protected void initData() {
        shopAdapter = new ShopAdapter(this);
        MyStaggeredGridLayoutManager layoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        GoodsItemDecoration providerDecoration
                = new GoodsItemDecoration();
        // Header spacing is enabled because the cart list sits in this grid's header view.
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
        cartAdapter.setRefresh(!loadMore);
        getApi().getCartList(cartAdapter.getNextPage(), cartAdapter.getPageSize())
                .enqueue(new Tcallback<BaseEntity<ShopCarListInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<ShopCarListInfo> m, int errCode) {
                        // errCode > 0 counts as success. A failed refresh changes nothing, while a
                        // failed page load tells the adapter through onLoadError.
                        if (errCode > 0) {
                            if (!loadMore) {
                                String announcement = m.data.cartAnno;
                                if (TextUtils.isEmpty(announcement)) {
                                    hideView(clAnnouncement);
                                } else {
                                    showView(clAnnouncement);
                                    marqueeText.setText(announcement);
                                }
                                if (firstLoad) {
                                    firstLoad = false;
                                    loadRecommendGoods();
                                }
                            }
                            List<ShopCarHeadInfo> buyList = m.data.cartList;
                            if (buyList != null && !buyList.isEmpty()) {
                                for (ShopCarHeadInfo info : buyList) {
                                    // In edit mode the server selection flag is cleared, so newly
                                    // loaded rows start unselected like the edit-mode list they
                                    // join.
                                    if (editMode)
                                        info.isSelected = 0;
                                    info.setSelected(info.isSelected == 1);
                                    cartAdapter.setMultiSelectItem(info, info.isSelected());
                                }
                            }
                            // The summary is copied into a BaseShopInfo so the same updateSummary
                            // serves this response and the per-item callbacks that return
                            // BaseShopInfo directly.
                            totalCount = m.data.totalCount;
                            ivSelect.setSelected(m.data.isAllSelected > 0);
                            BaseShopInfo shopinfo = new BaseShopInfo();
                            shopinfo.allAmount = m.data.allAmount;
                            shopinfo.isAllSelected = m.data.isAllSelected;
                            shopinfo.allCount = m.data.allCount;
                            updateSummary(shopinfo);
                            cartAdapter.onLoadSuccess(buyList);
                            // Runs after onLoadSuccess so the bar visibility is decided from the
                            // updated data size.
                            initLoadingDialog();
                        } else if (loadMore) {
                            cartAdapter.onLoadError();
                        }
                    }
                });
    }

    /**
     * Shared by every cart callback. Only isAllSelected == 1 lights the select-all icon, and
     * allCount is formatted into the settlement label.
     */
    void updateSummary(BaseShopInfo info) {
        ivSelect.setSelected(info.isAllSelected == 1);
        priceView.setPrice(info.allAmount);
        tvSettlement.setText(getString(R.string.fb, info.allCount));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the head of openMenus is closed, so with two open rows one stays open.
        if (!openMenus.isEmpty()) {
            SwipeMenuLayout layout = openMenus.poll();
            layout.close();
        }
    }

    /**
     * Builds the cart list in the header. The outer grid does the scrolling because this list's
     * layout manager refuses vertical scrolling.
     */
    private void onNetworkChanged() {
        topList = headerView.findViewById(R.id.rv_top);
        cartAdapter = new CartAdapter(this, this, R.layout.au);

        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        cartAdapter.setMultiChoiceMode(true);
        topList.setLayoutManager(manager);
        cartAdapter.setEmptyResource(R.layout.jt);
        topList.setAdapter(cartAdapter);
        ((SimpleItemAnimator) topList.getItemAnimator()).setSupportsChangeAnimations(false);
        topList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down while a menu is open closes the oldest one and returns true,
                // consuming that touch.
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
        // Paging the cart list reuses loadCart with loadMore set.
        cartAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCart(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(MsgEvent.obtain(3032));
        super.onBackPressed();
    }

    @OnClick({R.id.iv_close, R.id.iv_select, R.id.tv_settlement, R.id.tv_delete, R.id.rightText, R.id.iv_select_edit})
    public void onViewClicked(View view) {
        // A click that fails the shared throttle is dropped for every button.
        if (!clickThrottle.canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                clAnnouncement.setVisibility(View.GONE);
                break;
            // Normal mode asks the server to toggle all rows; the edit-mode icon toggles only the
            // local selection.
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
                // Counts the adapter's local selection, so in edit mode this is what the user
                // ticked after entering edit.
                if (cartAdapter.getSelectItems().size() == 0) {
                    ToastUtils.showToast(this, "还没选择任何商品!");
                    return;
                }
                String msg = getString(R.string.fc, cartAdapter.getSelectItems().size());
                // When the edit select-all icon is on, the dialog uses a separate title instead of
                // the counted one.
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
                                // With edit select-all on, ids stays "-1" and action "delAll" is
                                // sent. Otherwise the cart ids are joined with commas and no
                                // trailing comma, e.g. ids 5, 9, 12 give "5,9,12".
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
                                        // Only code 200 closes the dialog. The selected rows are
                                        // then removed locally, but the summary is not reloaded
                                        // here.
                                        if (m.code == 200) {
                                            messageDialog.dismissAllowingStateLoss();
                                            if (!openMenus.isEmpty()) {
                                                SwipeMenuLayout layout = openMenus.poll();
                                                layout.quickClose();
                                            }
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
                // Needs at least one locally selected row. The order screen then opens only if the
                // server's own selected list comes back non-empty.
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
            // With an empty cart everything is hidden and edit mode is forced off; updateEditMode
            // then returns early after hiding ivSelect.
            hideView(rightText, bottom, tvSelectAll, tvHeji, priceView, tvCoupon, tvSettlement);
            editMode = false;
            updateEditMode();
            totalCount = 0;
            // Returns the header list to the top so the empty view is in sight.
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

    /**
     * Switches between normal and edit layouts and keeps the normal-mode selection across the
     * switch.
     */
    private void updateEditMode() {
        rightText.setText(editMode ? "完成" : "管理");
        if (editMode) {
            hideView(tvHeji, priceView, tvSettlement, ivSelect);
            showView(tvDelete, ivSelectEdit);
            // Saves the size, selected positions and select-all state before clearing every local
            // selection for editing.
            dataSizeBeforeEdit = cartAdapter.getDataSize();
            selectPositions = cartAdapter.getSelectPositions();
            allSelectedBeforeEdit = ivSelect.isSelected();
            ivSelectEdit.setSelected(false);
            cartAdapter.setAllSelectOrNot(false, true);
        } else {//完成状态编辑状态改变了
            showView(ivSelect);
            hideView(ivSelectEdit);
            // With nothing left in the cart there is no selection to restore and no select icon to
            // show.
            if (cartAdapter.getDataSize() == 0) {
                hideView(ivSelect);
                return;
            }
            // A size change means deletions happened, so the selection and totals are fetched
            // again instead of restored by position.
            if (dataSizeBeforeEdit != cartAdapter.getDataSize()) {
                //加载购物车选中状态，并获取底部信息
                loadCart(false);
            } else {//重新设置编辑前的选中商品
                // Clears the selection, then reselects each row whose index is in the snapshot;
                // with a snapshot of [0, 2] and four rows, rows 0 and 2 become selected again.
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
                // The icon is restored from the saved flag rather than recomputed.
                ivSelect.setSelected(allSelectedBeforeEdit);
            }
            showView(tvHeji, priceView, tvSettlement);
            hideView(tvDelete);
        }
    }

    /**
     * Load-more for the recommendation grid only; the cart list pages through its own listener.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        loadRecommendGoods();
    }

    /**
     * Pull-to-refresh reloads page 1 of both lists together.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        cartAdapter.setRefresh(true);
        loadCart(false);
        loadRecommendGoods();
    }

    private void loadRecommendGoods() {
        // page == 1 is passed as the refresh flag, and the lambda decrements page again when run.
        ShopUtils.getInstance().reqGoods(swipe, shopAdapter, page == 1, false, App.shopRecommendId, 0L, 0L, page, () -> page--);
    }

    /**
     * greenrobot EventBus delivers onEventMainThread handlers on the main thread. Events 3030 and
     * 3031 reload the cart from its first page.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what == 3031 || event.what == 3030) {
            loadCart(false);
        }
    }

    /**
     * Binds cart rows. It keeps the activity so its listeners can read editMode, the throttle and
     * the snapshot, and call the API.
     */
    static class CartAdapter extends RecyclerAdapter<ShopCarHeadInfo> {
        final ShopCarActivity activity;
        CartAdapter(ShopCarActivity shopCarActivity, Context context, int layoutId) {
            super(context, layoutId);
            this.activity = shopCarActivity;
        }

        /**
         * Keeps the model flag, the adapter's selection set and the row view in step.
         */
        final void setItemSelected(ShopCarHeadInfo info, boolean selected, int position) {
           info.setSelected(selected);
            if (selected)
                setSelectItem(info);
            else
                unSelectItem(info);
            notifyItemChanged(position);
        }

        /**
         * The new count is sent with a selection flag. In edit mode a row in the pre-edit snapshot
         * is sent as selected, because its local tick was only cleared for editing. The model
         * changes only when CountCallback succeeds.
         */
        final void changeGoodsNum(final QuickViewHolder helper, final ShopCarHeadInfo item, boolean add, final int goodsNum, int position) {
            if (!activity.clickThrottle.canClick()) {
                return;
            }
            boolean selected = item.isSelected();
            boolean preSelect = activity.editMode && activity.selectPositions != null && !activity.selectPositions.isEmpty() && activity. selectPositions.contains(position);
            if (preSelect) {
                selected = true;
            }
            activity.getApi().editCart(item.cartId, goodsNum, selected ? 1 : 0)
                    .enqueue(new CountCallback(this, item, goodsNum, helper));
        }

        @Override
        protected void bindItem(final QuickViewHolder helper, final ShopCarHeadInfo item) {
            // The position is captured at bind time and kept by each listener, so it goes stale if
            // rows shift without a rebind.
            final int position = helper.getLayoutPosition();
            helper.loadImage(R.id.iv_pic, item.goodsIcon);
            helper.setText2(R.id.tv_name, item.goodsName);
            helper.setPrice2(R.id.price_view, item.goodsPrice);
            boolean show = false;
            if (!TextUtils.isEmpty(item.json)) {
                // The spec JSON map's values are joined in iteration order, each followed by a
                // space, e.g. {"c":"red","s":"L"} gives "red L ".
                Map<String, String> map = JsonUtils.fromJson(item.json, Map.class);
                if (map != null && !map.isEmpty()) {
                    String parameters = "";
                    Set<Map.Entry<String, String>> set = map.entrySet();
                    for (Map.Entry<String, String> s : set) {
                        parameters += s.getValue() + " ";
                    }
                    helper.setText2(R.id.tv_parameter, parameters);
                }
                show = true;
            }
            helper.setVisible(R.id.tv_parameter, show);
            helper.setText2(R.id.tv_count, "" + item.goodsNum);
            // Add is enabled only below stock and subtract only above 1, which keeps counts in
            // 1..stock.
            helper.setEnabled2(R.id.iv_add, item.goodsNum < item.stock);
            helper.setEnabled2(R.id.iv_sub, item.goodsNum > 1);
            helper.findView(R.id.iv_select).setSelected(item.isSelected());
            if (item.status == 0) { //有效无缺货
                // The remaining-stock hint appears only when stock is 10 or less.
                helper.setVisible(R.id.tv_lave, item.stock <= 10);
                helper.setText2(R.id.tv_lave, activity.getString(R.string.br, item.stock));
                helper.showViews(R.id.iv_select, R.id.price_view,
                        R.id.iv_sub, R.id.iv_add, R.id.tv_count);
                helper.hideViews(R.id.tv_obtained, R.id.tv_invalid);
            } else {
                helper.showViews(R.id.tv_obtained, R.id.tv_invalid);
                helper.setInvisible(R.id.price_view, false);
                helper.hideViews(R.id.tv_lave, R.id.iv_select, R.id.iv_sub, R.id.iv_add, R.id.tv_count);
                String message = item.status == 1 ? activity.getString(R.string.bd) : activity.getString(R.string.be);
                helper.setText2(R.id.tv_obtained, message);
            }
            final SwipeMenuLayout layout = (SwipeMenuLayout) helper.findView(R.id.swipeLayout);
            //处于编辑状态时不能滑动
            layout.setSwipeEnable(!activity.editMode);
            layout.setSwipeStateListener(new SwipeStateListener(this, layout));

            helper.setClickListeners(new OpenDetailListener(this, layout, item), R.id.iv_pic, R.id.tv_name);
            //删除
            helper.setOnClickListener2(R.id.btnDelete, new DeleteListener(this, layout, item, position));
            //商品选择
            helper.setOnClickListener2(R.id.iv_select, new SelectListener(this, item, position));

            //已选商品数量-1
            helper.setOnClickListener2(R.id.iv_sub,new SubtractListener(this,item,helper,position));
            //已选商品数量+1
            helper.setOnClickListener2(R.id.iv_add, new AddListener(this,item,helper,position));
        }
    }

    /**
     * Commits a count change only after the server accepts it, then updates the bound holder and
     * the bottom summary from the response.
     */
    static class CountCallback extends Tcallback<BaseEntity<BaseShopInfo>> {
        final   CartAdapter adapter;

         final ShopCarHeadInfo info;
         final int goodsNum;
         final QuickViewHolder helper;
        CountCallback(CartAdapter cartAdapter, ShopCarHeadInfo item, int i, QuickViewHolder quickViewHolder) {
            adapter = cartAdapter;
            info=item;
            goodsNum=i;
            helper=quickViewHolder;
        }

        @Override
        public void onCallback(BaseEntity<BaseShopInfo> m, int errCode) {
            if (m.code == 200) {
                info.goodsNum =goodsNum;
                helper.setEnabled2(R.id.iv_add, info.goodsNum < info.stock);
                helper.setEnabled2(R.id.iv_sub, info.goodsNum > 1);
                helper.setText2(R.id.tv_count, "" +info. goodsNum);
                adapter.activity.updateSummary(m.data);
            }
        }
    }

    /**
     * Tracks open menus in the activity. onClosed removes the queue's head rather than this
     * particular layout.
     */
    static class SwipeStateListener implements SwipeMenuLayout.OnSwipeStateListener {
        final  CartAdapter adapter;

        final  SwipeMenuLayout layout;

        SwipeStateListener(CartAdapter cartAdapter, SwipeMenuLayout swipeMenuLayout) {
            adapter = cartAdapter;
            layout=swipeMenuLayout;
        }

        @Override
        public void onOpened() {
            adapter.activity.openMenus.add(layout);
        }

        @Override
        public void onClosed() {
            adapter.activity.openMenus.poll();
        }
    }

    static class OpenDetailListener implements View.OnClickListener {
        final  CartAdapter adapter;

        final  SwipeMenuLayout layout;

        final  ShopCarHeadInfo info;

        OpenDetailListener(CartAdapter cartAdapter, SwipeMenuLayout swipeMenuLayout, ShopCarHeadInfo item) {
            adapter = cartAdapter;
            layout=swipeMenuLayout;
            info=item;
        }

        /**
         * A tap on the picture or name first closes an open menu; otherwise it opens the detail
         * page unless status is 2.
         */
        @Override
        public void onClick(View v) {
            if (layout.isOpen()) {
                layout.close();
            } else {
                //有商品状态id需要排除
                if (info.status != 2)
                    ShopDetailActivity.start(adapter.activity,info.productId);

            }
        }
    }

    static class DeleteListener implements View.OnClickListener {
        final CartAdapter adapter;

        final  SwipeMenuLayout layout;

         final ShopCarHeadInfo info;

         final int position;

        DeleteListener(CartAdapter cartAdapter, SwipeMenuLayout swipeMenuLayout, ShopCarHeadInfo item, int itemPosition) {
            adapter = cartAdapter;
            layout=swipeMenuLayout;
            info=item;
            position=itemPosition;
        }

        /**
         * Deletes only when the row's menu is open, sending just this row's cart id with no
         * action.
         */
        @Override
        public void onClick(View view) {
            if (layout.isOpen()) {
                adapter.activity.getApi().deleteCarts(info.cartId, null).enqueue(new DeleteCallback(this));
            }
        }
    }

    static class DeleteCallback extends Tcallback<BaseEntity<BaseShopInfo>> {
     final DeleteListener listener;
        DeleteCallback(DeleteListener deleteListener) {
            listener=deleteListener;
        }

        /**
         * On success the row is unselected and removed at its bound position. Then the summary and
         * bottom bar are refreshed from the response.
         */
        @Override
        public void onCallback(BaseEntity<BaseShopInfo> m, int errCode) {
            if (errCode > 0) {
                listener.adapter.unSelectItem(listener. info);
                listener.adapter.removeSafety(listener. position);
                listener.adapter.activity.updateSummary(m. data);
                listener.adapter.activity.initLoadingDialog();
            }
        }
    }

    static class SelectListener implements View.OnClickListener {
        final CartAdapter adapter;

        final ShopCarHeadInfo info;

        final int position;

        SelectListener(CartAdapter cartAdapter, ShopCarHeadInfo item, int itemPosition) {
            adapter = cartAdapter;
            info = item;
            position = itemPosition;
        }

        /**
         * In edit mode the toggle is local, and the edit select-all icon turns on when every row
         * is ticked, e.g. 3 selected of totalCount 3.
         */
        @Override
        public void onClick(View v) {
            boolean s = !info.isSelected();
            if (adapter.activity.editMode) {
                adapter.setItemSelected(info, s, position);
                adapter.activity.ivSelectEdit.setSelected(adapter.getSelectItems().size() == adapter.activity. totalCount);
            } else {//非编辑情况下请求网络选中状态
                // Outside edit mode the new flag goes to the server with the current count, and
                // SelectCallback applies it only on code 200.
                if (!adapter.activity.clickThrottle.canClick()) {
                    return;
                }
                adapter.activity.getApi().editCart(info.cartId, info.goodsNum, s ? 1 : 0)
                        .enqueue(new SelectCallback(this, s));
            }


        }
    }

    static class SelectCallback extends Tcallback<BaseEntity<BaseShopInfo>> {
        final SelectListener listener;
        final boolean selected;

        SelectCallback(SelectListener selectListener, boolean isSelected) {
            listener = selectListener;
            selected = isSelected;
        }

        /**
         * Applies the confirmed selection to the row and refreshes the totals the server returned.
         */
        @Override
        public void onCallback(BaseEntity<BaseShopInfo> m, int errCode) {
            if (m.code == 200) {
                listener.adapter.setItemSelected(listener.info, selected, listener.position);
                listener.adapter.activity.updateSummary(m.data);
            }
        }
    }

    static class SubtractListener implements View.OnClickListener {
        final CartAdapter adapter;

        final  ShopCarHeadInfo info;
        final  QuickViewHolder holder;
        final int position;
        SubtractListener(CartAdapter cartAdapter, ShopCarHeadInfo item, QuickViewHolder quickViewHolder, int itemPosition) {
         adapter = cartAdapter;
            info=item;
            holder = quickViewHolder;
            position=itemPosition;
        }

        @Override
        public void onClick(View view) {
            // No lower bound is checked here; the subtract button is enabled only while the count
            // is above 1.
            int goodsNum = info.goodsNum - 1;
            adapter.changeGoodsNum(holder, info, false, goodsNum, position);
        }
    }

    static class AddListener implements View.OnClickListener {
      final   CartAdapter adapter;

         final  ShopCarHeadInfo info;

         final QuickViewHolder holder;

         final int position;
        AddListener(CartAdapter cartAdapter, ShopCarHeadInfo item, QuickViewHolder quickViewHolder, int itemPosition) {
           adapter = cartAdapter;
            info=item;
            holder=quickViewHolder;
            position=itemPosition;
        }

        @Override
        public void onClick(View view) {
            // No stock check here; the add button is enabled only while the count is below stock.
            int goodsNum = info.goodsNum + 1;
            adapter.changeGoodsNum(holder, info, true, goodsNum, position);
        }
    }
}
