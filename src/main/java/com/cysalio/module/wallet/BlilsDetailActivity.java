/*
 * Shows a paged list of bills and opens PayDetailActivity with the bill id when one is tapped.
 * initData builds the adapter and attaches it. onRefresh and onLoadMoreRequested set the adapter's
 * refresh flag and then call onNetworkChanged. onNetworkChanged requests the page the adapter
 * reports as next, hands the result or the error back to the adapter, then stops the refresh
 * indicator.
 */
package com.cysalio.module.wallet;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.wallet.BillsListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.RefreshActivity;
import com.cysalio.utils.APPUtils;

//账单明细
public class BlilsDetailActivity extends RefreshActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private RecyclerAdapter<BillsListBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.bf;
    }

    @Override
    protected void onNetworkChanged() {
        // adapter is created in initData, so a call before that would dereference null.
        getApi().getBillList(adapter.getNextPage()).enqueue(new Tcallback<BaseEntity<PageWrap<BillsListBean>>>() {
            @Override
            public void onCallback(BaseEntity<PageWrap<BillsListBean>> data, int code1) {
                if (code1 > 0) adapter.onLoadSuccess(data.data.getList());
                else adapter.onLoadError();
                stopRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new RecyclerAdapter<BillsListBean>(this, R.layout.fn) {
            @Override
            protected void bindItem(QuickViewHolder holder, BillsListBean item) {
                holder.setText2(R.id.tv_name, item.desc);
                holder.setText2(R.id.tv_date, item.createTime);

                // Type 4 amounts are shown exactly as given. For other types a value without a
                // minus sign gets a plus, so 12.00 shows as +12.00 and -12.00 stays as is.
                if (item.typeId != 4) {
                    holder.setText2(R.id.tv_price, item.amount.contains("-") ? item.amount : "+" + item.amount);
                } else {
                    holder.setText2(R.id.tv_price, item.amount);
                }

                holder.setText2(R.id.tv_type, item.typeName);
                // Types 1 and 2 get a red label colour, and every other type gets grey.
                holder.setTextColor2(R.id.tv_type, (item.typeId == 1 || item.typeId == 2) ? 0xFFFF4F5F : 0xFF7F7F7F);

                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("billId", item.id);
                        APPUtils.start(context, PayDetailActivity.class, bundle);

                    }
                });
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                super.onBindEmptyView(holder);
                holder.setImageResource2(R.id.iv_empty, R.drawable.l8);
                holder.setText2(R.id.tv_empty, "还没有任何数据");
            }
        };
        // The activity itself receives load-more requests, which arrive in onLoadMoreRequested
        // with the refresh flag cleared.
        adapter.setOnLoadMoreListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        initLoadingDialog();
    }

    @Override
    public void onRefresh() {
        adapter.setRefresh(true);
        onNetworkChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        onNetworkChanged();
    }
}
