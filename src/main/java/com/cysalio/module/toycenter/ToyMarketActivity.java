/*
 * Lets the user browse toy categories and pick a SKU, then acts on the pick according to the
 * "type" extra the screen was started with. initData reads that extra, sets the add label, builds
 * the three adapters and requests the top categories, which fill both the left list and the drawer
 * grid. Choosing a category on the left or in the drawer loads its goods into the right list,
 * where each selected group shows a three-column SKU grid; tapping a SKU calls submitToy. Goods
 * and SKU lists are kept in two maps keyed by id, so revisiting one reuses the last non-empty
 * response.
 */
package com.cysalio.module.toycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.toy.ToyMallInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpacingItemDecoration;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.search.ShopSearchActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.PositionSmoothScroller;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 玩具市场
 */
public class ToyMarketActivity extends BaseActivity {
    /**
     * initData and submitToy compare the "type" extra against these constants' names, so callers
     * pass name() strings.
     */
    public enum EnterType{
        Normal,ToyBox,HopeList,Publish
    }

    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    @BindView(R.id.rv_drawer)
    RecyclerView rvDrawer;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    /**
     * leftAdapter and drawerAdapter receive the same category list, so a position in one refers to
     * the same category in the other.
     */
    private RecyclerAdapter<ToyMallInfo> leftAdapter, rightAdapter;
    private RecyclerAdapter<ToyMallInfo> drawerAdapter;
    /**
     * Keyed by category id; holds the goods lists shown in the right list, reused only when
     * non-empty.
     */
    private Map<String,List<ToyMallInfo>> goodsCache = new HashMap<>();//商品缓存
    /**
     * Keyed by right-list group id; holds the SKU lists that loadSubGoods fetches for selected
     * groups, again reused only when non-empty.
     */
    private Map<String,List<ToyMallInfo>> drawerCache = new HashMap<>();//子分组缓存

    /**
     * type should be an EnterType name; null or empty falls back to Normal, while any other
     * unknown value gets Normal's layout but no submit action.
     */
    public static void start(Context context,String type) {
        Intent intent = new Intent(context, ToyMarketActivity.class);
        intent.putExtra("type",type);//玩具商城有多种开启方式
        context.startActivity(intent);
    }

    private String enterType;

    @Override
    protected int getLayoutId() {
        return R.layout.b7;
    }

    @Override
    protected void initData() {
        enterType = getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(enterType)){
            enterType = EnterType.Normal.name();
        }
        if(TextUtils.equals(enterType,EnterType.ToyBox.name())){
            tvAdd.setText("添加到玩具柜");
        }else if(TextUtils.equals(enterType,EnterType.HopeList.name())){
            tvAdd.setText("添加到心愿单");
        }else{
            // Normal, Publish and any unmatched value hide the add label and show the search bar
            // instead.
            hideView(tvAdd);
            showView(rlSearch);
        }

        initAdapters();
        loadDrawerCategories();
    }

    /**
     * 初始化adapters
     */
    private void initAdapters() {
        leftAdapter = new RecyclerAdapter<ToyMallInfo>(this, R.layout.fw) {
            @Override
            protected void bindItem(QuickViewHolder holder, ToyMallInfo item) {
                TextView tvName = (TextView) holder.findView(R.id.tv_name);
                View vSelect = holder.findView(R.id.v_select);
                ImageView img = (ImageView) holder.findView(R.id.img);

                tvName.setText(item.name);
                holder.loadImageLegacy(R.id.img,item.pic);
                // The selected row is drawn opaque, bold and larger with its indicator visible;
                // others are half transparent with the smaller size.
                tvName.setSelected(item.isSelected());
                if(item.isSelected()){
                    img.setAlpha(1f);
                    vSelect.setVisibility(View.VISIBLE);
                    tvName.setTypeface(Typeface.DEFAULT_BOLD);
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning
                    // pixels.
                    tvName.setTextSize(0,getResources().getDimension(R.dimen.fo));
                }else{
                    img.setAlpha(0.5f);
                    vSelect.setVisibility(View.GONE);
                    tvName.setTypeface(Typeface.DEFAULT);
                    tvName.setTextSize(0,getResources().getDimension(R.dimen.fn));
                }
                // The listener is replaced on every bind so it captures the item now in this
                // holder.
                holder.setItemClickListener(v -> handleItemClick(holder,item,v));
            }

            private void handleItemClick(QuickViewHolder holder,ToyMallInfo item,View view){
                // Tapping the row that is already selected does nothing, so the same category is
                // not reloaded.
                if(holder.getLayoutPosition() != getSelectPosition()){
                    setSelectItem(item);
                    notifyDataSetChanged();
                    loadCategoryGoods(item.id);
                }
            }

        };

        rightAdapter = new RecyclerAdapter<ToyMallInfo>(this, R.layout.fx) {
            @Override
            protected void bindItem(QuickViewHolder holder, ToyMallInfo item) {
                // Captured at bind time and used later as the smooth-scroll target when this group
                // is opened.
                int position = holder.getLayoutPosition();
                RecyclerView rvList = (RecyclerView) holder.findView(R.id.rv_list);

                holder.setText2(R.id.tv_name,(CharSequence) item.name);
                holder.setSelected2(R.id.tv_name,item.isSelected());
                holder.setSelected2(R.id.iv_jiantou,item.isSelected());

                // Recycled row views keep their layout manager, so the null check stops a second
                // spacing decoration from stacking on each rebind.
                if(rvList.getLayoutManager() == null){
                    GridLayoutManager girlayoutManager = new GridLayoutManager(context,3);
                    int itemLeftWidth = APPUtils.getWidth(context,4.5f);
                    int itemTopWidth = APPUtils.getWidth(context,5.1f);
                    int itemRightWidth = APPUtils.getWidth(context,4.5f);
                    int itemBottomWidth = APPUtils.getWidth(context,4.5f);
                    rvList.setLayoutManager(girlayoutManager);
                    rvList.addItemDecoration(new GridSpacingItemDecoration(itemLeftWidth,itemRightWidth,itemTopWidth,itemBottomWidth,itemBottomWidth));
                }

                // A fresh SKU adapter is built on every bind; its contents come from loadSubGoods
                // below, from cache or the network.
                RecyclerAdapter<ToyMallInfo> detailsAdapter = new RecyclerAdapter<ToyMallInfo>(context, R.layout.fy) {
                    @Override
                    protected void bindItem(QuickViewHolder holder, ToyMallInfo sku) {
                        holder.setText2(R.id.tv_name,(CharSequence) sku.skuName);
                        holder.loadImageLegacy(R.id.img,sku.pic);
                        holder.setItemClickListener(v -> handleSkuClick(sku,v));
                    }

                    /**
                     * 点击玩具sku
                     */
                    private void handleSkuClick(ToyMallInfo sku,View view){
                        submitToy(sku.skuId);
                    }
                };
                rvList.setAdapter(detailsAdapter);

                // Only selected groups show their grid and trigger a load; collapsed rows leave
                // the new adapter empty.
                if(item.isSelected()){
                    rvList.setVisibility(View.VISIBLE);
                    loadSubGoods(item.id,detailsAdapter);
                }else{
                    rvList.setVisibility(View.GONE);
                }

                holder.setOnClickListener2(R.id.base,v -> handleGroupClick(item,position,v));
            }

            /**
             * 点击分组，如果分组已经展开，则收缩，否则展开
             */
            private void handleGroupClick(ToyMallInfo item,int position,View view){
                // Tapping an open group closes it; tapping a closed one selects it and scrolls the
                // right list toward its row.
                if(item.isSelected()){
                    unSelectItem(item);
                }else{
                    setSelectItem(item);

                    LinearSmoothScroller scroller = new PositionSmoothScroller(context);
                    scroller.setTargetPosition(position);
                    rvRight.getLayoutManager().startSmoothScroll(scroller);
                }
                // Rebinding every row rebuilds each grid, which is how a newly opened group gets
                // its SKUs loaded.
                notifyDataSetChanged();
            }
        };

        // Reuses the SKU cell layout to show category names and pictures in the drawer grid.
        drawerAdapter = new RecyclerAdapter<ToyMallInfo>(this, R.layout.fy) {
            @Override
            protected void bindItem(QuickViewHolder holder, ToyMallInfo item) {
                int position = holder.getLayoutPosition();

                holder.setText2(R.id.tv_name, (CharSequence) item.name);
                holder.loadImageLegacy(R.id.img,item.pic);

                holder.setItemClickListener(v -> handleDrawerClick(position,item,v));
            }

            private void handleDrawerClick(int position,ToyMallInfo item,View view){
                // The drawer position is applied directly to leftAdapter, which works because both
                // adapters hold the same list.
                leftAdapter.setSelectItem(position);
                drawerLayout.closeDrawer(rvDrawer);

                LinearSmoothScroller scroller = new PositionSmoothScroller(context);
                scroller.setTargetPosition(position);
                rvLeft.getLayoutManager().startSmoothScroll(scroller);
                leftAdapter.notifyDataSetChanged();

                loadCategoryGoods(item.id);
            }

        };

        // The drawer grid has three columns, with spacing values computed by APPUtils.getWidth.
        GridLayoutManager girlayoutManager = new GridLayoutManager(this,3);
        int itemLeftWidth = APPUtils.getWidth(this,3.7f);
        int itemTopWidth = APPUtils.getWidth(this,5.1f);
        int itemRightWidth = APPUtils.getWidth(this,3.6f);
        int itemBottomWidth = APPUtils.getWidth(this,5.3f);
        rvDrawer.setLayoutManager(girlayoutManager);
        rvDrawer.addItemDecoration(new GridSpacingItemDecoration(itemLeftWidth,itemRightWidth,itemTopWidth,itemBottomWidth,itemBottomWidth));
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        rvRight.setLayoutManager(new LinearLayoutManager(this));

        rvLeft.setAdapter(leftAdapter);
        rvRight.setAdapter(rightAdapter);
        rvDrawer.setAdapter(drawerAdapter);
    }

    /**
     * 提交玩具
     */
    private void submitToy(String skuId){
        // Normal and Publish open SaleGoodsActivity with different sale types; ToyBox and HopeList
        // call the API and close on success; any other type does nothing.
        if(TextUtils.equals(enterType,EnterType.Normal.name())){
            SaleGoodsActivity.start(this,skuId,null, SaleGoodsActivity.SaleType.Add.name());
        }else if(TextUtils.equals(enterType,EnterType.Publish.name())){
            SaleGoodsActivity.start(this,skuId,null,SaleGoodsActivity.SaleType.AddForFlush.name());
            // Publish closes this screen one second after opening SaleGoodsActivity rather than
            // waiting for a result.
            AppExecutors.mainThread().post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
        }else if(TextUtils.equals(enterType,EnterType.ToyBox.name())){
            getApi().addUserToy(skuId).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                @Override
                public void onCallback(BaseEntity<JSONObject> data, int code) {
                    // A positive code is success; the posted integer lets other EventBus
                    // subscribers react before this screen finishes. Failure leaves the screen
                    // open.
                    if(code>0){
                        EventBus.getDefault().post(4008);
                        finish();
                    }
                }
            }.acceptNullData(true));
        }else if(TextUtils.equals(enterType,EnterType.HopeList.name())){
            getApi().addWish(skuId).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                @Override
                public void onCallback(BaseEntity<JSONObject> data, int code) {
                    if(code>0){
                        EventBus.getDefault().post(4009);
                        finish();
                    }
                }
            }.acceptNullData(true));
        }
    }

    /**
     * 获取某个分类下的所有商品
     */
    private void loadCategoryGoods(String categoryId){
        // A cache hit needs a non-empty list, so for example a category that last returned no
        // goods is fetched again on each visit. On a failed request the right list keeps whatever
        // it showed before.
        if(!goodsCache.isEmpty() && goodsCache.get(categoryId)!=null && !goodsCache.get(categoryId).isEmpty()){
            showGoods(goodsCache.get(categoryId));
        }else{
            getApi().getGoodsCategory2(categoryId).enqueue(new Tcallback<BaseEntity<PageWrap<ToyMallInfo>>>() {
                @Override
                public void onCallback(BaseEntity<PageWrap<ToyMallInfo>> data, int code) {
                    if(code>0){
                        goodsCache.put(categoryId,data.data.getList());
                        showGoods(data.data.getList());
                    }
                }
            });
        }
    }

    /**
     * 获取右侧列表某分组下的子分组
     */
    private void loadSubGoods(String subGoodsId,RecyclerAdapter<ToyMallInfo> adapter){
        // Same rule as loadCategoryGoods, but the result goes into the given row adapter instead
        // of the right list.
        if(!drawerCache.isEmpty() && drawerCache.get(subGoodsId)!=null && !drawerCache.get(subGoodsId).isEmpty()){
            adapter.setNewData(drawerCache.get(subGoodsId));
        }else{
            getApi().getGoodsList(subGoodsId).enqueue(new Tcallback<BaseEntity<List<ToyMallInfo>>>() {
                @Override
                public void onCallback(BaseEntity<List<ToyMallInfo>> data, int code) {
                    if(code>0){
                        drawerCache.put(subGoodsId,data.data);
                        adapter.setNewData(data.data);
                    }
                }
            });
        }
    }

    /**
     * 展示商品信息
     */
    private void showGoods(List<ToyMallInfo> goods){
        // Marks the first group as selected so that, on the rebind below, its grid is shown and
        // loadSubGoods runs for it.
        rightAdapter.setNewDataSimple(goods);
        rightAdapter.setSelectItem(0);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 加载抽屉分类
     */
    private void loadDrawerCategories(){
        // Runs once from initData; a failed response sets no data and selects nothing.
        getApi().getCategory1Goods().enqueue(new Tcallback<BaseEntity<PageWrap<ToyMallInfo>>>() {
            @Override
            public void onCallback(BaseEntity<PageWrap<ToyMallInfo>> data, int code) {
                if (code>0){
                    leftAdapter.setNewDataSimple(data.data.getList());
                    drawerAdapter.setNewData(data.data.getList());
                    leftAdapter.setSelectItem(0);
                    leftAdapter.notifyDataSetChanged();
                    // Auto-selects the first category. An empty category list loads no goods.
                    if(!data.data.getList().isEmpty()){
                        loadCategoryGoods(data.data.getList().get(0).id);
                    }
                }
            }
        });
    }

    @OnClick({R.id.et_search, R.id.iv_all})
    public void onViewClicked(View v) {
        // Search closes the drawer before opening ShopSearchActivity; iv_all opens the drawer;
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.et_search:
                drawerLayout.closeDrawer(rvDrawer);
                //商品搜索
                ShopSearchActivity.start(this, 1);
                break;
            case R.id.iv_all:
                drawerLayout.openDrawer(rvDrawer);
                break;
        }
    }



}
