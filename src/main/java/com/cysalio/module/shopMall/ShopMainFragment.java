/*
 * Hosts one shop tab page: a product list in a two-column staggered grid, topped by a header that
 * holds a banner carousel (first page only) and a five-column grid of subcategories. The page's
 * ShopMallType comes from newInstance or, after the fragment is recreated, from the parent
 * ShopMallFragment by position. A refresh resets paging, asks the parent to reload the tab types,
 * reloads the banners and fetches page 1, while load-more raises pageNum and fetches the next
 * page. EventBus messages 2012 and 2010 from the parent make the page re-check its type or reapply
 * its subcategories.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cysalio.bean.BannerWrap;
import com.cysalio.bean.ShopMallType;
import com.cysalio.bean.ToyType;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.mall.ShopMallInfo;
import com.cysalio.bean.mall.ShopUtils;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.FooterSpanSizeLookup;
import com.cysalio.module.adapter.GridSpacingItemDecoration;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.home.BannerAdapter;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.DotIndicator;
import com.cysalio.view.LoopViewPager;
import com.cysalio.view.MyStaggeredGridLayoutManager;
import com.cysalio.view.RefreshFragment2;
import com.cysalio.view.RefreshLottieHeader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopMainFragment extends RefreshFragment2 implements BaseQuickAdapter.RequestLoadMoreListener {
    private ShopMallType mallType;
    @BindView(R.id.refresh_header)
    RefreshLottieHeader refreshHeader;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;

    /**
     * Page index sent with each product request; it starts at 1 and is reset to 1 on refresh or
     * when the type changes.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    private View headerView;
    private LoopViewPager bannerPager;
    private RecyclerView headerRecycler;
    private BannerAdapter bannerAdapter;
    private ToyTypeAdapter headerAdapter;
    private ShopAdapter adapter;

    private View rootView;

    private int position;

    /**
     * Only position goes into the arguments; mallType is set only on this instance, so a fragment
     * the system recreates has a null mallType until loadGoods or an event fetches it from the
     * parent.
     */
    public static ShopMainFragment newInstance(ShopMallType mallType, int position) {

        Bundle args = new Bundle();
        args.putInt("position", position);

        ShopMainFragment fragment = new ShopMainFragment();
        fragment.setArguments(args);
        fragment.mallType = mallType;
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over the field so that a recreated fragment gets its position back.
        if (getArguments() != null) {
            position = getArguments().getInt("position", position);
        }
        EventBus.getDefault().register(this);
        // The first tab marks a refresh as pending, and onViewCreated runs it once the list
        // exists.
        if (position == 0) {
            setPendingRefresh(true);
        }
        // The adapter and header are built here, before any view exists, so that a reused rootView
        // keeps the same adapter and its header across view recreation.
        adapter = new ShopAdapter(getContext());
        adapter.setOnLoadMoreListener(this);
        headerView = getLayoutInflater().inflate(R.layout.du, rvList, false);
        adapter.addHeaderView(headerView);
        adapter.setHeaderAndEmpty(true);
        initHeader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * isRefresh is passed on to ShopUtils.showGoodsData, which is given the adapter and pageNum so
     * it can place the loaded products.
     */
    private void loadGoods(final boolean isRefresh) {
        // Resolves a type that is still missing by asking the parent for the type at this
        // position; if the parent has not loaded its types yet, the load just ends.
        if (mallType == null && getParentFragment() instanceof ShopMallFragment) {
            mallType = ((ShopMallFragment) getParentFragment()).getTypeAt(position);
        }
        if (mallType == null) {
            onLoadFinished();
            return;
        }
        // The two 0L arguments are sent as they are; only the type id and pageNum vary.
        getApi2().getShopProductList(mallType.id, 0L, 0L, pageNum).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int code) {
                onGoodsLoaded((BaseEntity<ShopMallInfo>) o, code);
            }

            public void onGoodsLoaded(BaseEntity<ShopMallInfo> response, int code) {
                onLoadFinished();
                setPendingRefresh(false);
                // The lambda lets ShopUtils step pageNum back by one, which undoes the increment
                // made in onLoadMoreRequested.
                ShopUtils.getInstance().showGoodsData(response, code, isRefresh, adapter, pageNum, () -> pageNum--);
            }
        });

    }

    /**
     * The header grid appears only with at least 5 subcategories. Lists of 5 to 9 are cut to 5 and
     * lists over 10 are cut to 10, so the five-column grid fills one or two whole rows. For
     * example, 7 gives 5, 12 gives 10, exactly 10 stays 10, and 4 hides the grid.
     */
    private void refreshCategories() {
        if (mallType != null && mallType.lowGrades != null && !mallType.lowGrades.isEmpty() && mallType.lowGrades.size() >= 5) {
            headerRecycler.setVisibility(View.VISIBLE);
            if (mallType.lowGrades.size() < 10) {
                // subList replaces the type's own list with a view of it, so later calls see the
                // trimmed size.
                mallType.lowGrades = mallType.lowGrades.subList(0, 5);
            } else if (mallType.lowGrades.size() > 10) {
                mallType.lowGrades = mallType.lowGrades.subList(0, 10);
            }
            headerAdapter.setNewData(mallType.lowGrades);
        } else {
            headerRecycler.setVisibility(View.GONE);
        }
    }

    private void loadBanners() {
        // Only the first tab has a banner adapter (see initHeader), so other tabs must never reach
        // bannerAdapter.
        if (position > 0) {
            return;
        }
        getApi2().getBannerList().enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int code) {
                onBannerLoaded((BaseEntity<BannerWrap>) o, code);
            }

            public void onBannerLoaded(BaseEntity<BannerWrap> response, int code) {
                // A positive code means success; on failure the banners already shown stay as they
                // are.
                if (code > 0 && response != null && response.data != null) {
                    if (response.data.getList() != null && !response.data.getList().isEmpty()) {
                        showViews(bannerPager);
                    } else {
                        hideViews(bannerPager);
                    }

                    List<BannerWrap.Bean> banners = response.data.getList() != null ? response.data.getList() : new ArrayList<BannerWrap.Bean>();
                    // At most 8 banners are shown; for example, 11 items become the first 8.
                    if (banners.size() > 8) {
                        banners = response.data.getList().subList(0, 8);
                    }
                    bannerAdapter.setItems(banners);

                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh restarts paging at 1 before any request goes out, so that loadGoods asks for
        // the first page.
        pageNum = 1;
        if (getParentFragment() instanceof ShopMallFragment) {
            ((ShopMallFragment) getParentFragment()).initPresenter();
        }
        if (!dataLoaded) {
            refreshCategories();
        }
        loadBanners();
        // Load-more stays off while the refresh runs, which stops a next-page request from racing
        // with page 1.
        adapter.setEnableLoadMore(false);
        loadGoods(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept and reused, so ButterKnife binds only once even when the pager
        // destroys and rebuilds this page's view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dv, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips setup when the reused RecyclerView already has a layout manager, which would
        // otherwise stack a second item decoration.
        if (rvList.getLayoutManager() == null) {
            //第一个参数是列数，第二个参数是方向
            MyStaggeredGridLayoutManager layoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvList.setLayoutManager(layoutManager);
            GoodsItemDecoration itemDecoration = new GoodsItemDecoration();
            itemDecoration.setHeaderEnabled(true);
            rvList.addItemDecoration(itemDecoration);

        }
        rvList.setAdapter(adapter);
        // Runs the refresh deferred from onCreate now that rvList and the refresh layout exist.
        if (pendingRefresh) {
            onRefresh(refreshLayout);
        }

    }

    private void initHeader() {
        MagicIndicator magicIndicator = (MagicIndicator) headerView.findViewById(R.id.indicator);
        bannerPager = (LoopViewPager) headerView.findViewById(R.id.viewpager);
        headerRecycler = (RecyclerView) headerView.findViewById(R.id.rv_head);
        // Only position 0 wires the loop pager, dot indicator and banner adapter; other tabs hide
        // the pager for good.
        if (position == 0) {
            bannerAdapter = new BannerAdapter(getContext(), R.layout.js);
            DotIndicator commonNavigator = bannerAdapter.createCommonNavigator();
            commonNavigator.setDotSizeAndSpacing(10.0f, 10.0f);
            commonNavigator.setColors(0x43000000, 0xe0ffffff, 0);
            magicIndicator.setNavigator(commonNavigator);
            bannerAdapter.setLoopViewPager(bannerPager);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setIndicator(magicIndicator);
        } else {
            bannerPager.setVisibility(View.GONE);
        }


        headerAdapter = new ToyTypeAdapter(getContext(), R.layout.jw);

        // The 5 here matches the 5 and 10 item limits in refreshCategories.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        layoutManager.setSpanSizeLookup(new FooterSpanSizeLookup(headerAdapter, 5));
        headerRecycler.setLayoutManager(layoutManager);
        int space1 = APPUtils.getWidth(getContext(), 3.2f);
        int space2 = APPUtils.getWidth(getContext(), 5.1f);
        headerRecycler.addItemDecoration(new GridSpacingItemDecoration(space1, 0, space2, 0, 0, layoutManager.getSpanSizeLookup()));
        headerRecycler.setAdapter(headerAdapter);

    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is raised before the request; the rollback lambda in loadGoods undoes it.
        pageNum++;
        loadGoods(false);
    }

    @Override
    protected void loadData() {

    }

    /**
     * A page with no type yet counts as matching, so it is not replaced or switched before it has
     * loaded; once mallType is set, type must not be null.
     */
    public boolean isSameType(ShopMallType type) {
        if (mallType == null) {
            return true;
        }
        return mallType.id == type.id;
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // 2012 follows a full replacement of the parent's type list, and 2010 follows an update in
        // place with the same ids and names.
        if (event.what == 2012) {
            checkTypeChanged();
        } else if (event.what == 2010) {
            ShopMallFragment mallFragment = (ShopMallFragment) getParentFragment();
            if (mallFragment != null) {
                // Takes the refreshed type object so that its subcategory list is reapplied
                // without reloading products.
                mallType = mallFragment.getTypeAt(position);
                refreshCategories();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (bannerPager != null) {
                bannerPager.startAutoScroll();
            }
        } else {
            if (position == 0) {
                // Leaving the first tab drops its deferred refresh so that it does not fire later.
                setPendingRefresh(false);
            }
            if (bannerPager != null) {
                bannerPager.stopAutoScroll();
            }
        }
        checkTypeChanged();
    }

    private void checkTypeChanged() {
        // Only the visible page reacts, so hidden pages do not fetch products for a new type.
        if (getUserVisibleHint()) {
            ShopMallFragment mallFragment = (ShopMallFragment) getParentFragment();
            if (mallFragment != null) {
                ShopMallType type = mallFragment.getTypeAt(position);
                if (!isSameType(type)) {
                    switchType(type);
                }
            }
        }
    }

    /**
     * Resets paging and marks data as not loaded before it fetches the new type's first page.
     */
    private void switchType(ShopMallType type) {
        pageNum = 1;
        mallType = type;
        dataLoaded = false;
        refreshCategories();
        loadGoods(true);
    }

    private class ToyTypeAdapter extends RecyclerAdapter<ToyType> {

        public ToyTypeAdapter(Context context, @LayoutRes int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindItem(QuickViewHolder holder, ToyType toyType) {
            holder.loadImageLegacy(R.id.iv_icon, toyType.getIcon());
            holder.setText2(R.id.tv_name, (CharSequence) toyType.getName());

            holder.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An id of -1 stands for the entry that opens the full category screen; any
                    // other id opens that subcategory's screen.
                    if (toyType.getId() == -1L) {
                        startActivity(new Intent(ShopMainFragment.this.getContext(), ShopClassifyActivity.class));
                    } else {
                        ShopSecondClassifyActivity.startWithToyType(ShopMainFragment.this.getContext(), toyType);
                    }
                }
            });
        }
    }
}
