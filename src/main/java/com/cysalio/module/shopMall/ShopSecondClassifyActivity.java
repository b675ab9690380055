/*
 * Shows a shop goods list that comes either from a toy category or from a keyword search, with
 * four sort tabs and paged loading. The static start methods put either a ToyType or a keyword and
 * search type into the Intent, and initData reads them back, builds the tab bar, then loads page
 * one. Tab clicks and load-more both go through loadGoods, which either hands the category query
 * to ShopUtils or calls one of two search APIs. All of these share pageNum, selectedTab and
 * priceSortOrder as the current query state.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.cysalio.bean.ToyType;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.mall.ShopMallInfo;
import com.cysalio.bean.mall.ShopUtils;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.search.ShopSearchActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.MyStaggeredGridLayoutManager;
import com.cysalio.view.TabTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ShopSecondClassifyActivity  extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Created in initLoadingDialog, so loadGoods must not run before that call.
     */
    private ShopAdapter adapter;
    /**
     * Page counter starting at 1; reset on refresh, raised on load-more, and lowered by the
     * callbacks passed to ShopUtils.
     */
    private int pageNum = 1;
    private ToyType toyType;

    private String[] sortLabels = {"综合" ,"销量","价格","新品"};
    /**
     * Parallel to sortLabels by index, and only sent in the category path; the search path maps
     * the tab index to field names itself.
     */
    private int[] sortIds = {0 ,1 ,2,3};
    private int selectedTab;
    // 0 = descending, 1 = ascending (only used by the price tab)
    private int priceSortOrder = 0;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * 0 selects searchGoods and the Second empty state; any other value selects searchSku and
     * Second4Market.
     */
    private int searchType;
    private String keyword;



    /**
     * Passing a ToyType makes the screen a category list with a title; keyword and type extras
     * stay unset, so searchType reads as 0.
     */
    public static void startWithToyType(Context context, ToyType toyType){
        Intent intent = new Intent(context, ShopSecondClassifyActivity.class);
        intent.putExtra("info", toyType);
        context.startActivity(intent);
    }
    /**
     * Without the "info" extra, toyType is null and the screen runs in search mode with the
     * keyword shown in the search bar.
     */
    public static void startWithKeyword(Context context, String keyword, int searchType){
        Intent intent = new Intent(context, ShopSecondClassifyActivity.class);
        intent.putExtra("key", keyword);
        intent.putExtra("type",searchType);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.b2;
    }

    @Override
    protected void initData() {

        initLoadingDialog();
        onNetworkChanged();
        loadGoods(true);
    }

    /**
     * Despite its name, this builds the sort tab bar; each title view has its own click handler
     * that updates the sort state and reloads from page one.
     */
    private void onNetworkChanged(){
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return sortLabels.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                TabTitleView simplePagerTitleView =
                        new TabTitleView(context, R.layout.jy, index);
                simplePagerTitleView.getTextView().setText(sortLabels[index]);
                simplePagerTitleView.setSelectedColor(0xff2c2c2c);

                simplePagerTitleView.setNormalColor(0xff9b9b9b);
                // Only the price tab (index 2) gets the extra image.
                if (index == 2) {
                    simplePagerTitleView.setUseImg(true);
                    simplePagerTitleView.setMulitImgPos(index);
                }
                simplePagerTitleView.setSelectedSize(context.getResources().getDimension(R.dimen.fs));
                simplePagerTitleView.setNormalSize(context.getResources().getDimension(R.dimen.fr));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-clicking the price tab toggles the sort direction
                        if (selectedTab == index) {
                            // A repeat click on any tab other than price does nothing and skips
                            // the reload.
                            if (index != 2) {
                                return;
                            }
                            priceSortOrder = priceSortOrder == 0 ? 1 : 0;
                        } else {
                            priceSortOrder = 0;
                        }
                        selectedTab = index;
                        // The navigator is told by hand because no ViewPager drives it.
                        commonNavigator.onPageSelected(index);
                        loadGoods(true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // Returning null supplies no indicator, so only the title colours and sizes mark
                // the selected tab.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);

    }

    /**
     * Despite its name, this reads the Intent extras, switches the header between title and search
     * bar, and sets up the list and its adapter.
     */
    private void initLoadingDialog(){
        toyType = getIntent().getParcelableExtra("info");

        keyword = getIntent().getStringExtra("key");
        searchType = getIntent().getIntExtra("type", 0);
        if (toyType != null){
            title.setText(toyType.getName());
        }
        else {
            hideView(title);
            showView(rlSearch);

            tvSearch.setText(keyword);

        }

        // Empty state: Normal for a category, otherwise Second when searchType is 0 and
        // Second4Market for any other value.
        adapter = new ShopAdapter(this,toyType != null ?  ShopAdapter.ShopEmptyType.Normal
                :searchType==0 ?  ShopAdapter.ShopEmptyType.Second : ShopAdapter.ShopEmptyType.Second4Market);

        MyStaggeredGridLayoutManager manager = new MyStaggeredGridLayoutManager(2,1);
        rvList.setLayoutManager(manager);
        rvList.addItemDecoration(new GoodsItemDecoration());

        rvList.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; the decrement callback in loadGoods can step it back.
        pageNum++;
        loadGoods(false);
    }

    /**
     * With refresh true, pageNum goes back to 1, so a tab change always starts from the first
     * page.
     */
    private void loadGoods( final  boolean refresh){
        if (refresh)
            pageNum = 1;
        // Category path: sends the category id, the sort id from sortIds and priceSortOrder, plus
        // a callback that decrements pageNum.
        if (toyType != null)
            ShopUtils.getInstance().reqGoods(null, adapter, refresh, false, toyType.getId(), sortIds[selectedTab], priceSortOrder, pageNum, () -> pageNum--);
       else {
            String sort = null;
            String order = null;
            // Search path: tab 0 sends neither sort nor order, tab 1 sorts by sendNum, and tab 3
            // sorts by createTime, all with a null order. Only tab 2 sends minPrice with desc when
            // priceSortOrder is 0 and asc when it is 1.
            switch (selectedTab){
                case 1:
                    sort = "sendNum";
                    order =null;
                    break;
                case 2:
                    sort = "minPrice";

                    order = priceSortOrder == 0 ?  "desc" :"asc";
                    break;
                case 3:
                    sort = "createTime";
                    break;
                default:
                    break;
            }
            // Both branches pass the same arguments and differ only in which API method they call.
            if (searchType == 0)
            getApi().searchGoods(keyword, sort, order,pageNum).enqueue(new Tcallback<BaseEntity<ShopMallInfo>>() {
                @Override
                public void onCallback(BaseEntity<ShopMallInfo> data, int status) {
                    showGoods(data, status);
                }

                public void showGoods(BaseEntity<ShopMallInfo> data, int status){
                    ShopUtils.getInstance().showGoodsData(data, status, refresh, adapter, pageNum, () -> pageNum--);
                }
            });
            else {
                getApi().searchSku(keyword, sort, order, pageNum).enqueue(new Tcallback<BaseEntity<ShopMallInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<ShopMallInfo> data, int status) {
                        showGoods(data, status);
                    }

                    public void showGoods(BaseEntity<ShopMallInfo> data, int status){
                        ShopUtils.getInstance().showGoodsData(data, status, refresh, adapter, pageNum, () -> pageNum--);
                    }
                });
                
            }

        }

    }

    @OnClick({R.id.iv_cart, R.id.rl_search})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_cart:
                // The cart opens only if checkLogin returns true.
                if (!APPUtils.checkLogin(this))
                    return;
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
            case R.id.rl_search:
                // Reopens search with the current searchType and keyword, so the search screen can
                // start from them.
                ShopSearchActivity.start(this, searchType,keyword);
                break;
        }
    }





}
