/*
 * Shows one shop product, whose id comes from the launching intent, as a single scrolling page.
 * loadDetail fetches the product and fills the banner pager, the price and spec rows, the buy
 * bars, the parameter and guarantee rows and the detail-image list. It also starts the paged
 * recommendation grid that loadGoods and onLoadMoreRequested feed. A scroll listener fades in the
 * head bar and keeps the three-tab indicator in step with the section on screen. Tapping a tab
 * scrolls to its section, and isClickScrolling holds back indicator updates until the scroll
 * arrives. Most clicks first require login, then either act at once for single-spec products or
 * open ShopSpecificDialog.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.mall.ShopDetailInfo;
import com.cysalio.bean.mall.ShopUtils;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.module.kefu.KefuLauncher;
import com.cysalio.module.toycenter.SaleGoodsActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.JsonUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.MyStaggeredGridLayoutManager;
import com.cysalio.view.PriceView;
import com.cysalio.view.TabTitleView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Serves as the banner's page listener, which keeps the image counter current, and as the
 * load-more listener, which the scroll listener calls directly when the page reaches its bottom.
 */
public class ShopDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.bn_back)
    ImageView bnBack;
    @BindView(R.id.bn_share)
    ImageView bnShare;
    @BindView(R.id.cl_goods_detail)
    ConstraintLayout clGoodsDetail;
    @BindView(R.id.cl_recommend)
    ConstraintLayout clRecommend;
    @BindView(R.id.tv_look_more)
    TextView tvLookMore;
    @BindView(R.id.tv_add_car)
    TextView tvAddCar;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.iv_kefu)
    ImageView ivKefu;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.indicator_head)
    MagicIndicator indicatorHead;
    /**
     * Shared by the activity and BannerPagerAdapter; the adapter reads and replaces this list
     * directly, and onPageSelected uses its size for the counter.
     */
    private List<String> bannerImages = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.price_view)
    PriceView priceView;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.cl_ziying_buy)
    ConstraintLayout clZiyingBuy;
    @BindView(R.id.tv_sale_buy)
    TextView tvSaleBuy;
    @BindView(R.id.cl_sale_buy)
    ConstraintLayout clSaleBuy;
    @BindView(R.id.cl_head)
    ConstraintLayout clHead;
    @BindView(R.id.bn_head_back)
    ImageView bnHeadBack;
    private ShopAdapter shopAdapter;
    /**
     * 1-based recommendation page; onLoadMoreRequested raises it before a request and its failure
     * callback lowers it again; reload events reset it to 1.
     */
    private int page = 1;
    private long productId;
    /**
     * Null until loadDetail's callback succeeds, which is why the click handlers check it before
     * use.
     */
    private ShopDetailInfo detailInfo;
    @BindView(R.id.tv_relevant)
    TextView tvRelevant;
    @BindView(R.id.cl_relevant)
    ConstraintLayout clRelevant;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.rv_relevant)
    RecyclerView rvRelevant;
    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.rv_good_detail)
    RecyclerView rvGoodDetail;
    private DetailImageAdapter detailAdapter;
    @BindView(R.id.v_line3)
    View vLine3;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.ll_canshu)
    LinearLayout llCanshu;
    @BindView(R.id.ll_baozhang)
    LinearLayout llBaozhang;
    @BindView(R.id.ll_kefu)
    ConstraintLayout llKefu;
    /**
     * Indices 0, 1 and 2 match the scroll sections: the top of the page, clGoodsDetail and
     * clRecommend.
     */
    private String[] tabTitles = {"商品", "详情", "推荐"};
    /**
     * Set by scrollToTab; while true, the scroll listener leaves the indicator alone, so the
     * sections passed during a smooth scroll do not flash in the tabs.
     */
    private boolean isClickScrolling;
    private int currentTabIndex = 0;
    /**
     * Lets updateSelectedGoods fall back to the first SKU only once, since it is set and never
     * cleared here; this stops the recursion.
     */
    private boolean hasRetriedDefault;

    /**
     * The product id travels under the extra "id", which initData reads back.
     */
    public static void start(Context context, long productId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("id", productId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Gives 0 when the extra is missing.
        productId = getIntent().getLongExtra("id", 0);
        bannerAdapter = new BannerPagerAdapter(this);
        viewpager.setAdapter(bannerAdapter);
        viewpager.addOnPageChangeListener(this);
        detailAdapter = new DetailImageAdapter(this, R.layout.ju);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With nested scrolling off, the detail list lays out inside the NestedScrollView and is
        // scrolled by it; the same is done for rvList below.
        rvGoodDetail.setNestedScrollingEnabled(false);
        rvGoodDetail.setLayoutManager(layoutManager);
        rvGoodDetail.setAdapter(detailAdapter);
        shopAdapter = new ShopAdapter(this);
        MyStaggeredGridLayoutManager gridLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(gridLayoutManager);
        ShopItemDecoration itemDecoration = new ShopItemDecoration();
        itemDecoration.setIncludeEdge(false);
        rvList.addItemDecoration(itemDecoration);
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(shopAdapter);
        // With no item animator, changes to the recommendation list appear without add or change
        // animations.
        rvList.setItemAnimator(null);
        bnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bnHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The head bar's back button reuses bnBack's handler, so both go back the same
                // way.
                bnBack.callOnClick();
            }
        });
        setupIndicator();
        loadDetail();
        // Posted so the code runs after layout, when toolbar.getHeight() has a real value; the
        // head bar is sized to the toolbar and the scroll listener is installed only then.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams headParams = clHead.getLayoutParams();
                headParams.height = toolbar.getHeight();
                clHead.setLayoutParams(headParams);
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        int headHeight = toolbar.getHeight();
                        // The fade starts when the scroll passes the bottom of bnBack and ends one
                        // toolbar height later.
                        int bannerHeight = bnBack.getBottom();
                        float alpha = 255f;
                        // Example: bannerHeight 100, headHeight 50, scrollY 125 gives alpha 255 ×
                        // 25 / 50 = 127.5, so the background alpha is 127 and the view alpha 0.5;
                        // past 150 alpha keeps its initial 255.
                        if (scrollY <= bannerHeight) {
                            clHead.setBackgroundColor(Color.argb(0, 242, 242, 242));
                            alpha = 0f;
                        } else if (scrollY > bannerHeight && scrollY <= bannerHeight + headHeight) {
                            alpha = 255f * ((float) (scrollY - bannerHeight) / (float) headHeight);
                            clHead.setBackgroundColor(Color.argb((int) alpha, 242, 242, 242));
                        } else {
                            clHead.setBackgroundColor(Color.argb(255, 242, 242, 242));
                        }
                        clHead.setAlpha(alpha / 255f);
                        // A section counts as reached once its top slides under the head bar, so
                        // each threshold is the section top minus the head height.
                        int _relevant = clGoodsDetail.getTop() - headHeight;
                        int _recommend = clRecommend.getTop() - headHeight;
                        // Any position not matched below, including one above the end of the fade,
                        // keeps the default tab 0.
                        int index = 0;
                        if (scrollY >= bannerHeight + headHeight && scrollY < _relevant) {
                            index = 0;
                        } else if (scrollY >= _relevant && scrollY < _recommend) {
                            index = 1;
                        } else if (scrollY >= _recommend) {
                            index = 2;
                        }
                        // After a tab click, indicator updates wait until the scroll reaches the
                        // clicked tab's section; the flag then clears.
                        if (isClickScrolling) {
                            if (index == currentTabIndex) {
                                isClickScrolling = false;
                            }
                            return;
                        }
                        LogUtils.debug("滑动index: lastIndex=" + currentTabIndex + "index=" + index);
                        if (currentTabIndex != index) {
                            currentTabIndex = index;
                            // The runnable reads currentTabIndex when it runs, not when the scroll
                            // event arrived.
                            indicatorHead.post(new Runnable() {
                                @Override
                                public void run() {
                                    indicatorHead.getNavigator().onPageSelected(currentTabIndex);
                                }
                            });

                        }
                        //滑动到底时加载数据
                        int offset = (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight());
                        // The child height minus the viewport height is the largest possible
                        // scrollY. For example, 3000 − 1800 = 1200, so more recommendations are
                        // requested only when the page rests exactly at the bottom.
                        if (scrollY == offset) {
                            onLoadMoreRequested();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds three TabTitleViews. A click selects the tab in the navigator at once and then
     * scrolls the page, while the scroll listener keeps its hands off the indicator.
     */
    private void setupIndicator() {
        CommonNavigator commonNavigator2 = new CommonNavigator(this);
        commonNavigator2.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TabTitleView indicatorView = new TabTitleView(context, R.layout.jv, index);
                TextView txtTitle = indicatorView.getTextView();
                txtTitle.setText(tabTitles[index]);
                indicatorView.setUseBold(true);
                indicatorView.setNormalColor(ContextCompat.getColor(ShopDetailActivity.this, R.color.aw));
                indicatorView.setSelectedColor(ContextCompat.getColor(ShopDetailActivity.this, R.color.an));
                indicatorView.setSelectedSize(context.getResources().getDimension(R.dimen.fv));
                indicatorView.setNormalSize(context.getResources().getDimension(R.dimen.fs));
                indicatorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tab that is already selected does nothing, so no scroll
                        // starts and isClickScrolling is left as it was.
                        if (currentTabIndex == index) return;
                        currentTabIndex = index;
                        commonNavigator2.onPageSelected(index);
                        scrollToTab(index);
                    }
                });
                return indicatorView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Line indicator drawn under the selected tab, 25dp wide, 3dp high and offset
                // 7.5dp.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(getResources().getColor(R.color.bb));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setYOffset(UIUtil.dip2px(context, 7.5));
                return indicator;
            }
        });
        indicatorHead.setNavigator(commonNavigator2);
    }

    /**
     * The targets are the same thresholds the scroll listener uses, so arriving at a target yields
     * the clicked index and clears isClickScrolling. clHead's height equals the toolbar height
     * once the post in initData has run. Example: clGoodsDetail top 1400 and head 120 give 1280.
     */
    private void scrollToTab(int index) {
        isClickScrolling = true;
        int scroolY = 0;
        if (index == 0) {
            scroolY = bnBack.getBottom() + clHead.getHeight();
        } else if (index == 1) {
            scroolY = clGoodsDetail.getTop() - clHead.getHeight();
        } else if (index == 2) {
            scroolY = clRecommend.getTop() - clHead.getHeight();
        }
        scrollView.smoothScrollTo(0, scroolY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.az;
    }

    /**
     * When checkLogin returns false, every listed click stops here. Only the cart icon sets cls;
     * it opens through APPUtils.start with an empty bundle, and the other cases act in place.
     */
    @OnClick({R.id.bn_share, R.id.tv_add_car, R.id.tv_buy, R.id.iv_kefu, R.id.iv_shop_car, R.id.ll_choose, R.id.tv_sale, R.id.tv_sale_buy, R.id.ll_canshu, R.id.ll_baozhang})
    public void onViewClicked(View view) {
        if (!APPUtils.checkLogin(this)) return;
        Class cls = null;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.bn_share:
                // Sharing needs the first image for both the picture URL and the dialog icon, so a
                // product without images shares nothing.
                if (detailInfo == null || detailInfo.images == null || detailInfo.images.isEmpty())
                    break;
                WebShareParam param = new WebShareParam();
                param.setTitle("我在乐购APP发现了一个不错的商品，赶快来看看吧");
                param.setContent(detailInfo.name);
                param.setLinkurl(APPUtils.getShareUrl(null, "shop_detail", detailInfo.productId + ""));
                param.setPicurl(APPUtils.getImgUrl(detailInfo.images.get(0)));
                // The share dialog opens either way: with the loaded bitmap as its icon on
                // success, without it on failure.
                ImageUtil.loadOnly(this, detailInfo.images.get(0), new ImageUtil.ImageLoadCallback() {
                    @Override
                    public void failed() {
                        ShareDialog.newInstance(ShopDetailActivity.this, param).showAllowingLoss(getSupportFragmentManager(), null);
                    }

                    @Override
                    public void success(Bitmap bitmap) {
                        ShareDialog.newInstance(ShopDetailActivity.this, param).setCustomIcon(bitmap).showAllowingLoss(getSupportFragmentManager(), null);
                    }
                });
                break;
            case R.id.iv_kefu:
                KefuLauncher.create(this).start(null);
                break;
            case R.id.iv_shop_car:
                cls = ShopCarActivity.class;
                break;
            //添加到购物车
            case R.id.tv_add_car:
                if (detailInfo == null) return;
                // Single-spec products go straight to the cart with quantity 1; otherwise the spec
                // dialog opens, with mode 1 for add-to-cart here, 0 for buy and 2 from the choose
                // row.
                if (isSingleSpec()) {
                    //单一规格直接添加
                    ShopUtils.getInstance().addCartOrBuyDirect(this, detailInfo, 1, true);
                } else {
                    ShopSpecificDialog.newInstance(1, detailInfo).showAllowingLoss(getSupportFragmentManager(), null);
                }
                break;
            case R.id.tv_buy:
                if (detailInfo == null) return;
                if (isSingleSpec()) {
                    //单一规格直接购买
                    ShopUtils.getInstance().addCartOrBuyDirect(this, detailInfo, 1, false);
                } else {
                    ShopSpecificDialog.newInstance(0, detailInfo).showAllowingLoss(getSupportFragmentManager(), null);
                }
                break;
            case R.id.tv_sale:
                // Selling reads goodsList by index, so an empty list stops here.
                if (detailInfo == null || detailInfo.goodsList.isEmpty()) return;
                if (isSingleSpec()) {
                    //单一规格直接出售
                    if (detailInfo.selectIndex == -1) {
                        detailInfo.selectIndex = 0;
                    }
                    SaleGoodsActivity.start(this, detailInfo.goodsList.get(detailInfo.selectIndex).parentSkuId, null, SaleGoodsActivity.SaleType.Add.name());
                } else {
                    ShopSpecificDialog.newInstance(1, ShopSpecificDialog.GoodsType.market, detailInfo).showAllowingLoss(getSupportFragmentManager(), null);
                }
                break;
            case R.id.tv_sale_buy:
                if (detailInfo == null) return;
                if (isSingleSpec()) {
                    //单一规格直接购买
                    ChooseSellerActivity.start(this, detailInfo.selectGoodsKey, productId);
                } else {
                    ShopSpecificDialog.newInstance(0, ShopSpecificDialog.GoodsType.market, detailInfo).showAllowingLoss(getSupportFragmentManager(), null);
                }
                break;
            case R.id.ll_choose:
                if (detailInfo == null) return;
                // The product type chooses the goods type in the same way loadDetail chooses the
                // buy bar: 0 is normal, anything else is market.
                ShopSpecificDialog.newInstance(2, detailInfo.productType == 0 ? ShopSpecificDialog.GoodsType.normal : ShopSpecificDialog.GoodsType.market, detailInfo).showAllowingLoss(getSupportFragmentManager(), null);
                break;
            case R.id.ll_canshu:
                if (detailInfo != null) {

                    // The second argument is 0 for the parameter row; the guarantee row below
                    // passes 1.
                    ShopGoodParameterDialog.newInstance(detailInfo, 0).showAllowingLoss(getSupportFragmentManager(), null);

                }
                break;
            case R.id.ll_baozhang:
                if (detailInfo != null) {
                    ShopGoodParameterDialog.newInstance(detailInfo, 1).showAllowingLoss(getSupportFragmentManager(), null);

                }
                break;
        }
        if (cls != null) {
            APPUtils.start(this, cls, bundle);
        }
    }

    /**
     * Multiplies the number of values across all spec attributes; the product is single-spec only
     * when the product is 1. Example: two colours and one size give 2, so the dialog opens. A null
     * value list counts as 1, an empty one as 0, an empty attribute list gives true and a null
     * list gives false.
     */
    private boolean isSingleSpec() {
        if (detailInfo.productFormatList == null) return false;
        //判断是不是单一规格
        int count = 1;
        for (ShopDetailInfo.ProductAttrInfo productAttrInfo : detailInfo.productFormatList) {
            count = count * (productAttrInfo.valJsonList != null ? productAttrInfo.valJsonList.size() : 1);
        }
        return count == 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows the 1-based position and the total, for example 3 and 5 on the third of five
        // images, through a string resource.
        tvCount.setText(getString(R.string.b_, position + 1, bannerImages.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class BannerPagerAdapter extends PagerAdapter {
        /**
         * Pages removed in destroyItem go into this pool, and instantiateItem takes a view from it
         * before it inflates a new one.
         */
        private LinkedList<View> recycledViews = new LinkedList<>();
        private Context context;

        public BannerPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the URLs into the shared list; null or empty input leaves the banner with no
         * pages.
         */
        public void setImages(List<String> urls) {
            bannerImages.clear();
            if (urls != null && !urls.isEmpty()) {
                bannerImages.addAll(urls);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bannerImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = recycledViews.poll();
            if (view == null) {
                // The layout is inflated into container with attachToRoot false; the view is added
                // below whether it was reused or new.
                view = getLayoutInflater().inflate(R.layout.h8, container, false);
            }
            ImageView imageView = view.findViewById(R.id.iv_photo);
            ImageUtil.loadImg(context, imageView, bannerImages.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            recycledViews.add(view);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The grid is taken to have more data only if it holds at least 20 items per requested
        // page. For example, page 2 with 40 items requests page 3, but with 35 items it stops.
        boolean hasMore = shopAdapter.getData().size() >= page * 20;
        if (hasMore) {
            page++;
            // If the request fails, the callback moves page back, so the next try asks for the
            // same page.
            loadGoods(() -> page--);
        }
    }

    /**
     * The detail request runs asynchronously; the recommendation request at the end starts at
     * once, without waiting for it, using the current page.
     */
    private void loadDetail() {
        getApi().getShopProductInfo(productId).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object tag, int code) {
                BaseEntity<ShopDetailInfo> result = (BaseEntity<ShopDetailInfo>) tag;
                // A non-positive code closes the activity.
                if (code > 0) {
                    detailInfo = result.data;
                    // Copied onto the result because the share link is built from
                    // detailInfo.productId.
                    detailInfo.productId = productId;
                    // Type 0 shows the first buy bar; every other type shows the sale bar.
                    if (detailInfo.productType == 0) {
                        showView(clZiyingBuy);
                        hideView(clSaleBuy);
                    } else {
                        showView(clSaleBuy);
                        hideView(clZiyingBuy);
                    }
                    bannerAdapter.setImages(detailInfo.images);
                    // The counter is hidden for zero or one image; otherwise it is set for the
                    // first page by hand, because no page-selected callback comes for the initial
                    // page.
                    if (bannerAdapter.getCount() <= 1) {
                        hideView(tvCount);
                    } else {
                        onPageSelected(0);
                    }
                    if (detailInfo.cartNum > 0) {
                        tvCartCount.setText(detailInfo.cartNum + "");
                        tvCartCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCartCount.setVisibility(View.GONE);
                    }

                    // Hiding the detail section also affects the section thresholds read from
                    // clGoodsDetail's top.
                    if (detailInfo.detailsImages.isEmpty()) {
                        hideView(clGoodsDetail);
                    } else {
                        showView(clGoodsDetail);
                        detailAdapter.setNewData(detailInfo.detailsImages);
                    }

                    if (detailInfo.goodsList != null && !detailInfo.goodsList.isEmpty()) {
                        // Each SKU's attribute-key JSON becomes a map for updateSelectedGoods. Any
                        // SKU whose key equals selectGoodsKey sets selectIndex, a later match
                        // replacing an earlier one, and if none matches, the earlier value stays.
                        for (int i = 0; i < detailInfo.goodsList.size(); i++) {
                            ShopDetailInfo.GoodInfo goodsInfo = detailInfo.goodsList.get(i);
                            if (!TextUtils.isEmpty(goodsInfo.goodsAttrKey)) {
                                goodsInfo.map = JsonUtils.fromJson(goodsInfo.goodsAttrKey, Map.class);
                            }
                            if (TextUtils.equals(goodsInfo.goodsAttrKey, detailInfo.selectGoodsKey)) {
                                detailInfo.selectIndex = i;
                            }
                        }
                    }
                    updateSelectedGoods();
                    if (detailInfo.productAttrList != null && !detailInfo.productAttrList.isEmpty()) {
                        showView(llCanshu);
                    } else {
                        hideView(llCanshu);
                    }

                    if (detailInfo.guaranteeList != null && !detailInfo.guaranteeList.isEmpty()) {
                        showView(llBaozhang);
                        // Names are joined with " · ", so A, B and C show as "A · B · C".
                        String guarantee = "";
                        for (int i = 0; i < detailInfo.guaranteeList.size(); i++) {
                            if (i == detailInfo.guaranteeList.size() - 1) {
                                guarantee = guarantee + detailInfo.guaranteeList.get(i).name;
                            } else {
                                guarantee = guarantee + detailInfo.guaranteeList.get(i).name + " · ";
                            }
                        }
                        tvService.setText(guarantee);
                    } else {
                        hideView(llBaozhang);
                    }
                } else {
                    finish();
                }
            }
        });
        loadGoods(null);
    }

    /**
     * Always sets the name, then stops when no SKU is selected. Otherwise it shows the price and
     * builds the spec text by mapping each pair of attribute id and value id in the SKU's map to a
     * value name from productFormatList.
     */
    private void updateSelectedGoods() {
        tvName.setText(detailInfo.name);
        if (detailInfo.selectIndex == -1) return;
        ShopDetailInfo.GoodInfo selectInfo = detailInfo.goodsList.get(detailInfo.selectIndex);
        //市场寄售
        if (detailInfo.productType == 1) {
            // Type 1 shows the price range, for example "10-25", collapsed to "10" when both ends
            // are equal; the sale button shows the selected SKU's own price.
            String price = detailInfo.minPrice + "-" + detailInfo.maxPrice;
            if (TextUtils.equals(detailInfo.minPrice, detailInfo.maxPrice)) {
                price = detailInfo.minPrice;
            }
            priceView.setPrice(price);
            tvSaleBuy.setText(getString(R.string.fe, selectInfo.price));
        } else {
            priceView.setPrice(selectInfo.price);
        }

        if (detailInfo.productFormatList == null) return;
        List<String> attrList = new ArrayList<>();
        if (selectInfo.map != null && !selectInfo.map.isEmpty()) {
            // The names follow the map's key order. A matching attribute with no value list ends
            // the search for that key and moves on to the next key.
            for (String key : selectInfo.map.keySet()) {
                for (ShopDetailInfo.ProductAttrInfo attrInfo : detailInfo.productFormatList) {
                    if (!TextUtils.equals(key, attrInfo.id)) continue;
                    if (attrInfo.valJsonList == null) break;
                    for (ShopDetailInfo.ValJsonInfo valInfo : attrInfo.valJsonList) {
                        if (TextUtils.equals(selectInfo.map.get(key), valInfo.id)) {
                            attrList.add(valInfo.name);
                        }
                    }
                }
            }
            String format = "";
            // Joined with a full-width comma, with none after the last name.
            for (int i = 0; i < attrList.size(); i++) {
                if (i == attrList.size() - 1) {
                    format = format + attrList.get(i);
                } else {
                    format = format + attrList.get(i) + "，";
                }
            }
            // If no name resolved, the method retries once with the first SKU; an empty result
            // after that is shown as is. With a null or empty map, tvFormat is not changed.
            if (TextUtils.isEmpty(format) && !hasRetriedDefault) {
                detailInfo.selectIndex = 0;
                hasRetriedDefault = true;
                updateSelectedGoods();
            } else {
                tvFormat.setText(format);
            }
        }
    }

    private void loadGoods(Runnable onLoadMoreFail) {
        // Passes page == 1 to mark a first-page request, and forwards the failure callback used by
        // load-more.
        ShopUtils.getInstance().reqGoods(null, shopAdapter, page == 1, true, App.shopRecommendId, 0, 0, page, onLoadMoreFail);
    }

    /**
     * Event 3025 carries the new cart count. The selection is refreshed first, and -1 means leave
     * the badge unchanged. Events 3030 and 3032 reload the detail, which also requests the
     * recommendations again from page 1.
     */
    public void onEventMainThread(MsgEvent eventBean) {
        //购物车数量变更
        if (eventBean.what == 3025) {
            int size = eventBean.arg;
            updateSelectedGoods();
            if (size == -1) return;
            if (size > 0) {
                tvCartCount.setText(size + "");
                tvCartCount.setVisibility(View.VISIBLE);
            } else {
                tvCartCount.setVisibility(View.GONE);
            }
        } else if (eventBean.what == 3030 || eventBean.what == 3032) {
            // Resetting page before loadDetail makes its loadGoods call a first-page request.
            page = 1;
            loadDetail();
        }
    }

    /**
     * One row per detail-image URL, each loaded into iv_pic.
     */
    private class DetailImageAdapter extends RecyclerAdapter<String> {
        public DetailImageAdapter(Context con, int resourceId) {
            super(con, resourceId);
        }

        @Override
        protected void bindItem(QuickViewHolder helper, String item) {
            helper.loadImage(R.id.iv_pic, item);
        }
    }
}
