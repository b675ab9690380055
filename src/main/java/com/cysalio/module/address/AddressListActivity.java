/*
 * Shows the user's saved addresses from the server in a list with swipe menus for delete and edit.
 * onRefresh marks the adapter for a refresh and calls onNetworkChanged, which fetches the whole
 * list and passes it to the adapter. A reload also follows a successful delete and a 3020 event.
 * Tapping an item closes its open swipe menu, or returns the address to the caller under
 * ACTION_PICK, or else opens the edit screen.
 */
package com.cysalio.module.address;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.address.Address;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.base.RefreshActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.swipelayout.SwipeMenuLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 地址列表
 */
public class AddressListActivity extends RefreshActivity {
    @BindView(R.id.recycle)
    RecyclerView recycle;

    private RecyclerAdapter<Address> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.bc;
    }

    @Override
    protected void initData() {
        setTitle("收货地址管理");
        initAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        initLoadingDialog();
    }

    /**
     * EventBus calls this on the main thread, matching it by method name. Event 3020 triggers a
     * reload.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what == 3020) {
            onRefresh();
        }
    }

    @Override
    protected void onNetworkChanged() {
        getApi().getUserAddressList().enqueue(new Tcallback<BaseEntity<List<Address>>>() {
            @Override
            public void onCallback(BaseEntity<List<Address>> data, int rspCode) {
                // A non-positive rspCode leaves the list unchanged, and the refresh indicator
                // stops either way.
                if (rspCode > 0) {
                    adapter.onLoadSuccess(data.data, false);
                }
                stopRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        adapter.setRefresh(true);
        onNetworkChanged();
    }

    /**
     * Left empty because the whole list comes back in one request with no paging.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    private void initAdapter() {
        adapter = new RecyclerAdapter<Address>(this, R.layout.h3) {
            @Override
            protected void bindItem(QuickViewHolder holder, Address item) {
                holder.setText2(R.id.tv_name, item.getName());
                holder.setText2(R.id.tv_phone, item.getPhone());
                // Region text from getFullAddress is followed directly by the street detail, with
                // no separator.
                holder.setText2(R.id.tv_address, item.getFullAddress() + item.getAddress());
                holder.setVisible(R.id.tv_default, item.isDefault());
                holder.setOnClickListener2(R.id.bn_delete, view -> onDeleteClick(item, view));
                holder.setOnClickListener2(R.id.bn_edit, view -> onEditClick(item, view));
                // Looked up per bind so the item click can close this row's open menu first.
                SwipeMenuLayout layout = (SwipeMenuLayout) holder.findView(R.id.swipeLayout);
                holder.setOnClickListener2(R.id.cl_item, view -> onItemClick(layout, item, view));
            }

            private void onDeleteClick(Address address, View view) {
                // logout sends the delete for this address id to the server.
                logout(address.addressId);
            }

            private void onEditClick(Address address, View view) {
                APPUtils.startData(context, EditAddressActivity.class, address);
            }

            /**
             * 若地址列表项正常展开，则先收起；
             * 否则在选择模式下返回所选地址，不然进行编辑地址跳转
             */
            private void onItemClick(SwipeMenuLayout layout,Address address, View view) {
                if (layout.isOpen()) {
                    layout.close();
                    return;
                }
                // ACTION_PICK marks picker mode: the tapped address goes back under the "data"
                // extra and the screen closes.
                if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
                    Intent intent = new Intent();
                    intent.putExtra("data", address);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                APPUtils.startData(context, EditAddressActivity.class, address);
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setText2(R.id.tv_empty, "还没有收货地址");
                holder.setImageResource2(R.id.iv_empty, R.drawable.iz);
            }

        };
    }

    /**
     * 删除地址
     */
    private void logout(String id) {
        // The progress dialog stays up until the reply arrives, and a successful delete reloads
        // the list.
        showLoadingProgress();
        getApi().deleteUserAddress(id).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> data, int rspCode) {
                dismissLoadingProgress();
                if (rspCode > 0) {
                    onRefresh();
                }
            }
        }.acceptNullData(true));
    }

    @OnClick(R.id.bn_add_address)
    public void onViewClicked() {
        // Opens the edit screen with no address, so it starts empty for a new entry.
        APPUtils.start(this, EditAddressActivity.class);
    }
}
