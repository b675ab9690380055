/*
 * Shows the sellers offering one product, identified by the sku and productId passed to start,
 * under a collapsing header that shows the product's picture, name and attributes. initData sets
 * up the list and first asks for the header info and the first page of offers. The wish and toy
 * toggles in the list header send add or delete requests chosen by the current state, and update
 * the local state and count only when a request succeeds. Each offer row switches between a mall
 * layout and a seller layout depending on whether the seller's userId is 0, and that same test
 * decides what tapping the order button or the avatar does.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.leyi.chaoting.R;
import com.cysalio.bean.SysIcon;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.mall.ShopUtils;
import com.cysalio.bean.seller.SellerGoodsInfo;
import com.cysalio.bean.seller.SellerHeadInfo;
import com.cysalio.behavior.AppBarTextBehavior;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.ShapeText;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ChooseSellerActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * SKU id from the header response, used by the wish and toy requests; it stays null until
     * loadHeaderInfo succeeds.
     */
    private String sellerSkuId;
    private long productId;
    private String sku;
    /**
     * True while a wish add or delete is in flight, so a second tap is ignored until the callback
     * clears it.
     */
    private boolean wishRequesting;
    /**
     * 0 means not wished, so a tap sends addWish; any other value means wished, so a tap sends
     * deleteWish.
     */
    private int wishState;
    /**
     * Same guard as wishRequesting, for the toy requests.
     */
    private boolean toyRequesting;
    private int toyState;
    private GoodsAdapter adapter;
    /**
     * The header views below come from the list's top view and are set in bindHeaderViews, not by
     * view binding.
     */
    TextView recommendTipView;
    TextView wishCountView;
    LinearLayout wishLayout;
    TextView toyCountView;
    LinearLayout toyGuiLayout;
    private int wishNum;
    private int toyNum;
    @BindView(R.id.img_destination)
    View imgDestination;
    @BindView(R.id.name_destination)
    TextView nameDestination;
    @BindView(R.id.param_destination)
    TextView paramDestination;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.riv_img)
    ImageView rivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_parameter)
    TextView tvParameter;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    @Override
    public void onPointerCaptureChanged(boolean p0) {
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity; the view-bound fields below must exist in it.
        return R.layout.a6;
    }

    @Override
    protected void initData() {
        // Both extras are written by start; productId falls back to 0 if the activity is launched
        // without it.
        this.sku = getIntent().getStringExtra("sku");
        this.productId = getIntent().getLongExtra("productId", 0L);
        // On API 21+ the AppBarLayout's state list animator drives its elevation, so it is removed
        // and elevation set to 0 to keep the bar flat.
        if (Build.VERSION.SDK_INT >= 21) {
            this.appBar.setStateListAnimator(null);
            this.appBar.setElevation(0.0f);
        }
        // On full-screen phones each header view is pushed down by the status bar height; for
        // example a 40px dimen with a 24px status bar gives a 64px top margin.
        if (App.isFullScreenPhone) {
            ((CoordinatorLayout.LayoutParams) this.rivImg.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.j7) + APPUtils.getSatusBarHeight();
            ((CoordinatorLayout.LayoutParams) this.tvName.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.in) + APPUtils.getSatusBarHeight();
            ((CoordinatorLayout.LayoutParams) this.tvParameter.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.ip) + APPUtils.getSatusBarHeight();
        }
        // Title and up arrow are disabled, so the toolbar shows no default action-bar content.
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        this.adapter = new GoodsAdapter(this, R.layout.g_);
        this.rvList.setLayoutManager(new LinearLayoutManager(this));
        // Divider between offer rows, using the same dimen for both size arguments.
        this.rvList.addItemDecoration(new LinearDivider(0, getResources().getDimensionPixelSize(R.dimen.ji), getResources().getDimensionPixelSize(R.dimen.ji)));
        this.rvList.setAdapter(this.adapter);
        loadHeaderInfo();
        // The refresh flag marks the first page load; the load callback clears it whether or not
        // the request succeeded.
        this.adapter.setRefresh(true);
        onLoadMoreRequested();
        // The header holding the recommendation tip and the wish and toy toggles is inflated into
        // the list as its top view, not placed in the activity layout.
        View headerView = getLayoutInflater().inflate(R.layout.a7, this.rvList, false);
        bindHeaderViews(headerView);
        this.adapter.setTopView(headerView);
        this.adapter.setOnLoadMoreListener(this);
    }

    /**
     * Looks up the header's views and routes taps on the wish and toy layouts to onViewClicked,
     * which is also the handler for the close button.
     */
    private void bindHeaderViews(View headerView) {
        this.recommendTipView = (TextView) headerView.findViewById(R.id.tv_recommend_tip);
        this.wishCountView = (TextView) headerView.findViewById(R.id.tv_wish_count);
        this.wishLayout = (LinearLayout) headerView.findViewById(R.id.ll_wish);
        this.toyCountView = (TextView) headerView.findViewById(R.id.tv_toy_count);
        this.toyGuiLayout = (LinearLayout) headerView.findViewById(R.id.ll_toy_gui);
        this.wishLayout.setOnClickListener(v -> {
            onWishClicked(v);
        });
        this.toyGuiLayout.setOnClickListener(v2 -> {
            onToyGuiClicked(v2);
        });
    }

    private void onWishClicked(View v2) {
        onViewClicked(this.wishLayout);
    }

    private void onToyGuiClicked(View v2) {
        onViewClicked(this.toyGuiLayout);
    }

    /**
     * Requests the product header; on success it fills the image and name, stores the SKU id, wish
     * and toy state and counts, and formats the attribute line. On failure nothing changes, so the
     * toggles keep state 0 and a null SKU id.
     */
    private void loadHeaderInfo() {
        getApi().getMarketGoodInfo(this.sku, this.productId).enqueue(new Tcallback<BaseEntity<SellerHeadInfo>>() {
            @Override
            public void onCallback(BaseEntity<SellerHeadInfo> entity, int result) {
                if (result > 0) {
                    ImageUtil.loadImg(ChooseSellerActivity.this, ChooseSellerActivity.this.rivImg, entity.data.picture);
                    ChooseSellerActivity.this.sellerSkuId = entity.data.skuId;
                    ChooseSellerActivity.this.tvName.setText(entity.data.productName);
                    ChooseSellerActivity.this.wishState = entity.data.isWish;
                    ChooseSellerActivity.this.wishNum = entity.data.wishNum;
                    ChooseSellerActivity.this.toyState = entity.data.isToy;
                    ChooseSellerActivity.this.toyNum = entity.data.toyNum;
                    ChooseSellerActivity.this.refreshWishView();
                    ChooseSellerActivity.this.refreshToyView();
                    // Comma-separated attributes are joined with four spaces; for example
                    // "Red,XL,Cotton" becomes "Red    XL    Cotton", with no separator after the
                    // last item. A string without a comma is shown as is.
                    if (!TextUtils.isEmpty(entity.data.formatString)) {
                        String str = "";
                        if (entity.data.formatString.contains(",")) {
                            String[] attr = entity.data.formatString.split(",");
                            for (int i = 0; i < attr.length; i++) {
                                if (i == attr.length - 1) {
                                    str = str + attr[i];
                                } else {
                                    str = str + attr[i] + "    ";
                                }
                            }
                        } else {
                            str = entity.data.formatString;
                        }
                        ChooseSellerActivity.this.tvParameter.setText(str);
                    }
                    // Turned on only after the header data has arrived; finish turns it off again.
                    AppBarTextBehavior.beginScrolled = true;
                }
            }
        });
    }

    /**
     * Only the close button is bound here; the wish and toy layouts reach this method through the
     * listeners set in bindHeaderViews.
     */
    @OnClick({R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                return;
            case R.id.ll_toy_gui:
                if (this.toyRequesting) {
                    return;
                }
                // The flag is cleared in the callback whatever the result, so a failed request
                // still lets the user try again.
                this.toyRequesting = true;
                if (this.toyState == 0) {
                    getApi().addUserToy(this.sellerSkuId).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(BaseEntity<JSONObject> entity, int result) {
                            ChooseSellerActivity.this.toyRequesting = false;
                            if (result > 0) {
                                // State and count change only after the server reports success;
                                // for example, toyNum 5 with state 0 becomes 6 with state 1.
                                ChooseSellerActivity.this.toyState = 1;
                                ChooseSellerActivity.this.toyNum++;
                                ChooseSellerActivity.this.refreshToyView();
                            }
                        }
                    }.acceptNullData(true));
                    return;
                } else {
                    getApi().deleteUserToy(this.sellerSkuId).enqueue(new Tcallback<BaseEntity<String>>() {
                        @Override
                        public void onCallback(BaseEntity<String> entity, int result) {
                            ChooseSellerActivity.this.toyRequesting = false;
                            if (result > 0) {
                                ChooseSellerActivity.this.toyState = 0;
                                // After a successful delete the count drops by one, for example
                                // from 6 to 5, and the state returns to 0.
                                ChooseSellerActivity.this.toyNum--;
                                ChooseSellerActivity.this.refreshToyView();
                            }
                        }
                    }.acceptNullData(true));
                    return;
                }
            case R.id.ll_wish:
                if (this.wishRequesting) {
                    return;
                }
                this.wishRequesting = true;
                if (this.wishState == 0) {
                    getApi().addWish(this.sellerSkuId).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(BaseEntity<JSONObject> entity, int result) {
                            ChooseSellerActivity.this.wishRequesting = false;
                            if (result > 0) {
                                ChooseSellerActivity.this.wishState = 1;
                                ChooseSellerActivity.this.wishNum++;
                                ChooseSellerActivity.this.refreshWishView();
                            }
                        }
                    }.acceptNullData(true));
                    return;
                } else {
                    getApi().deleteWish(this.sellerSkuId).enqueue(new Tcallback<BaseEntity<String>>() {
                        @Override
                        public void onCallback(BaseEntity<String> entity, int result) {
                            ChooseSellerActivity.this.wishRequesting = false;
                            if (result > 0) {
                                ChooseSellerActivity.this.wishState = 0;
                                ChooseSellerActivity.this.wishNum--;
                                ChooseSellerActivity.this.refreshWishView();
                            }
                        }
                    }.acceptNullData(true));
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The count view is drawn as activated while the item is wished, and its text is the current
     * count.
     */
    private void refreshWishView() {
        this.wishCountView.setActivated(this.wishState > 0);
        this.wishCountView.setText("" + this.wishNum);
    }

    private void refreshToyView() {
        this.toyCountView.setActivated(this.toyState > 0);
        this.toyCountView.setText("" + this.toyNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter transition is set before super.onCreate so it applies to this activity's
        // opening.
        overridePendingTransition(R.anim.o, R.anim.q);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the flag set by loadHeaderInfo, so a later screen starts without it.
        AppBarTextBehavior.beginScrolled = false;
        overridePendingTransition(R.anim.q, R.anim.p);
    }

    @Override
    public void onLoadMoreRequested() {
        getApi().getMarketGoodList(this.sku, this.productId, this.adapter.getNextPage()).enqueue(new Tcallback<BaseEntity<SellerGoodsInfo>>() {
            @Override
            public void onCallback(BaseEntity<SellerGoodsInfo> entity, int result) {
                if (result > 0) {
                    if (entity.data.isSame == 0) {
                        ChooseSellerActivity.this.showView(ChooseSellerActivity.this.recommendTipView);
                    } else {
                        ChooseSellerActivity.this.hideView(ChooseSellerActivity.this.recommendTipView);
                    }
                    ChooseSellerActivity.this.adapter.onLoadSuccess(entity.data.page.getList());
                } else {
                    ChooseSellerActivity.this.adapter.onLoadError();
                }
                ChooseSellerActivity.this.adapter.setRefresh(false);
            }
        });
    }

    public void onEventMainThread(MsgEvent event) {
        // On event 8005 the list is emptied and reloaded from its first page with the refresh flag
        // set.
        if (event.what == 8005) {
            this.adapter.setRefresh(true);
            this.adapter.clear();
            onLoadMoreRequested();
        }
    }

    /**
     * Binds one seller offer per row. A userId of 0 selects the mall presentation: launcher-icon
     * avatar, the iv_ziying badge and a row of system icons. Any other seller gets their own
     * avatar and a row of coloured labels.
     */
    private class GoodsAdapter extends RecyclerAdapter<SellerGoodsInfo.SellerGoodDetailInfo> {
        public GoodsAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindItem(QuickViewHolder holder, SellerGoodsInfo.SellerGoodDetailInfo info) {
            if (info != null) {
                if (info.userDto.userId.longValue() == 0) {
                    holder.setImageResource2(R.id.cv_avatar, (int) R.drawable.ic_launcher);
                } else {
                    holder.loadImageLegacy(R.id.cv_avatar, info.userDto.userAvatar);
                }
                holder.setText2(R.id.tv_name, (CharSequence) info.userDto.userNick);
                holder.setVisible(R.id.iv_ziying, info.userDto.userId.longValue() == 0);
                holder.loadImageLegacy(R.id.rv_goods, info.picture);
                holder.setText2(R.id.tv_goods_name, (CharSequence) info.formatString);
                holder.setText2(R.id.tv_goods_tips, (CharSequence) info.desc);
                holder.setVisible(R.id.tv_goods_tips, !TextUtils.isEmpty(info.desc));
                holder.setPrice2(R.id.price_view, info.price);
                // Each row holds a horizontal list; its layout manager and divider are set only
                // while it has no adapter, so a recycled row does not stack another divider.
                RecyclerView rvList = (RecyclerView) holder.findView(R.id.rv_list);
                if (rvList.getAdapter() == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
                    // 0 is LinearLayoutManager's horizontal orientation.
                    linearLayoutManager.setOrientation(0);
                    rvList.setLayoutManager(linearLayoutManager);
                    rvList.addItemDecoration(new LinearDivider(0, this.context.getResources().getDimensionPixelSize(R.dimen.gr)));
                }
                if (info.userDto.userId.longValue() == 0) {
                    if (info.icons == null || info.icons.isEmpty()) {
                        holder.setVisible(R.id.rv_list, false);
                    } else {
                        holder.setVisible(R.id.rv_list, true);
                        rvList.setAdapter(new RecyclerAdapter<String>(this.context, R.layout.jz, info.icons) {
                            @Override
                            protected void bindItem(QuickViewHolder holder2, String item) {
                                // Each icon id is matched against the app-wide icon list and the
                                // first match's image is loaded; with no match, or an empty list,
                                // the item's image is left unchanged.
                                if (App.sysIconList != null && !App.sysIconList.isEmpty()) {
                                    Iterator<SysIcon> it = App.sysIconList.iterator();
                                    while (true) {
                                        if (!it.hasNext()) {
                                            break;
                                        }
                                        SysIcon sysIcon = it.next();
                                        if (TextUtils.equals(sysIcon.id, item)) {
                                            holder2.loadImageLegacy(R.id.iv_sign, sysIcon.image);
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // The label list is hidden when there are no labels, but an adapter is still
                    // set with the possibly empty list.
                    holder.setVisible(R.id.rv_list, (info.labels == null || info.labels.isEmpty()) ? false : true);
                    rvList.setAdapter(new RecyclerAdapter<SellerGoodsInfo.ShopGoodLabelDto>(this.context, R.layout.k0, info.labels) {
                        @Override
                        protected void bindItem(QuickViewHolder holder2, SellerGoodsInfo.ShopGoodLabelDto item) {
                            ShapeText view = (ShapeText) holder2.findView(R.id.text);
                            // Each label's text and shape use the color string it carries;
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse.
                            view.setTextColor(Color.parseColor(item.color));
                            view.setColor(Color.parseColor(item.color));
                            view.setText(item.label);
                        }
                    });
                }
                holder.setOnClickListener2(R.id.v_order, v -> {
                    onOrderClicked(info, v);
                });
                holder.setOnClickListener2(R.id.v_avatar, v2 -> {
                    onAvatarClicked(info, v2);
                });
            }
        }

        /**
         * Mall offers go to the mall purchase check with the whole item. For a seller offer, a new
         * item carrying only skuId and num is put in a one-element list and passed with the
         * seller's userId.
         */
        private void onOrderClicked(SellerGoodsInfo.SellerGoodDetailInfo info, View v) {
            if (info.userDto.userId.longValue() == 0) {
                ShopUtils.getInstance().checkBuyMallGoods(this.context, info);
                return;
            }
            ArrayList<SellerGoodsInfo.SellerGoodDetailInfo> list = new ArrayList<>();
            SellerGoodsInfo.SellerGoodDetailInfo sgd = new SellerGoodsInfo.SellerGoodDetailInfo();
            sgd.skuId = info.skuId;
            sgd.num = info.num;
            list.add(sgd);
            ShopUtils.getInstance().checkBuyMarketGoods(this.context, info.userDto.userId, list);
        }

        /**
         * A mall offer starts the mall purchase check, the same as the order button; for any other
         * seller it opens that seller's shop page at this SKU.
         */
        private void onAvatarClicked(SellerGoodsInfo.SellerGoodDetailInfo info, View v) {
            if (info.userDto.userId.longValue() == 0) {
                ShopUtils.getInstance().checkBuyMallGoods(this.context, info);
            } else {
                ShopHomepageActivity.start(this.context, "" + info.userDto.userId, info.skuId);
            }
        }
    }

    /**
     * Writes the two extras that initData reads back.
     */
    public static void start(Context activity, String sku, long productId) {
        Intent intent = new Intent(activity, ChooseSellerActivity.class);
        intent.putExtra("sku", sku);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }
}
