/*
 * Lists the user's products on sale page by page in a pull-to-refresh list and returns the tapped
 * product to the calling screen as its result. A pull or automatic refresh resets pageIndex to 1,
 * and the adapter's load-more callback advances it; both paths go through onNetworkChanged, which
 * fetches that page and hands the list to the adapter. A failed load-more steps pageIndex back so
 * the same page is asked for again. Two bottom rows open the publish and toy box screens, and an
 * event with what 4010 reloads the list.
 */
package com.cysalio.module.publish;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cysalio.bean.ShopSellingBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.toycenter.ToyBoxActivity;
import com.cysalio.module.toycenter.ToyMarketActivity;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.RefreshLottieHeader;

public class ShopSellingActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.refresh_header)
    RefreshLottieHeader refreshHeader;
    @BindView(R.id.ll_add_sell)
    LinearLayout llAddSell;
    @BindView(R.id.ll_wanju_gui)
    LinearLayout llWanjuGui;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Created in initData; onRefresh and the network callback both use it, so it must exist before
     * the first refresh starts.
     */
    private RecyclerAdapter<ShopSellingBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.b3;
    }

    /**
     * Page size given to the adapter; the request itself sends only pageIndex.
     */
    private int pageSize = 20;
    /**
     * 1-based page number of the current request; onRefresh resets it, onLoadMoreRequested
     * increments it, and a failed load-more decrements it again.
     */
    private int pageIndex = 1;

    @Override
    protected void initData() {
        // The listener is registered before autoRefresh at the end of this method, so the first
        // load also goes through onRefresh.
        swipe.setOnRefreshListener(this);

        adapter = new RecyclerAdapter<ShopSellingBean>(this, R.layout.gk) {
            @Override
            protected void bindItem(QuickViewHolder holder, ShopSellingBean item) {
                holder.loadImage(R.id.iv_img, item.getPic());
                holder.setText2(R.id.tv_title, item.getProductName());
                holder.setText2(R.id.tv_price_num, item.getPrice());
                // SKUs are joined with a trailing space, so ["Red", "XL"] becomes "Red XL ". When
                // the list is empty, tv_desc is cleared.
                if (!item.getSkuList().isEmpty()) {
                    String str = "";
                    for (String s : item.getSkuList()) {
                        str = str + s + " ";
                    }
                    holder.setText2(R.id.tv_desc, str);
                } else {
                    holder.setText2(R.id.tv_desc, "");
                }
                if (item.getSaleTags() != null && !item.getSaleTags().isEmpty()) {
                    RecyclerView rvTag = (RecyclerView) holder.findView(R.id.rv_tag);
                    // Each row view keeps its own tag list; the tag adapter is created the first
                    // time a row view is bound and reused when that view is recycled for another
                    // product.
                    SaleTagAdapter tagAdapter = (SaleTagAdapter) rvTag.getAdapter();
                    if (tagAdapter == null) {
                        tagAdapter = new SaleTagAdapter(context);
                        rvTag.setAdapter(tagAdapter);
                    }
                    tagAdapter.setNewData(item.getSaleTags());
                }

                // Tapping a row hands the product back in the "item" extra with RESULT_OK and
                // closes the screen; putExtra needs ShopSellingBean to be Serializable or
                // Parcelable.
                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("item", item);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setImageResource2(R.id.iv_empty, R.drawable.in);
                holder.setText2(R.id.tv_empty, "你还没有发布商品");
            }
        };
        adapter.setPageSize(pageSize);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // Triggers onRefresh through the listener set above, which loads page 1.
        swipe.autoRefresh();
    }

    @OnClick({R.id.ll_add_sell, R.id.ll_wanju_gui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_sell:
                ToyMarketActivity.start(this, ToyMarketActivity.EnterType.Publish.name());
                break;
            case R.id.ll_wanju_gui:
                startActivity(new Intent(this, ToyBoxActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloading restarts from the first page, and the adapter is flagged as refreshing before
        // the request goes out.
        pageIndex = 1;
        adapter.setRefresh(true);
        onNetworkChanged();
    }

    private void onNetworkChanged() {
        getApi().getSellingSales(pageIndex).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object obj, int httpStatus) {
                BaseEntity<PageWrap<ShopSellingBean>> result = (BaseEntity<PageWrap<ShopSellingBean>>) obj;
                // The refresh indicator is stopped on every response, success or failure.
                swipe.finishRefresh();
                // A positive httpStatus is treated as success. A failed page 1 needs nothing more;
                // a failed later page rolls pageIndex back, so if page 3 fails it returns to 2 and
                // the next load-more asks for page 3 again.
                if (httpStatus > 0) {
                    adapter.onLoadSuccess(result.data.getList());
                } else if (pageIndex > 1) {
                    pageIndex--;
                    adapter.onLoadError();
                }

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before the request, so from page 1 this asks for page 2.
        pageIndex++;
        onNetworkChanged();
    }

    public void onEventMainThread(MsgEvent event) {
        // Any other event is ignored.
        if (event.what == 4010) {
            onRefresh(swipe);
        }
    }
}
