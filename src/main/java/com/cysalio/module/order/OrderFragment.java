/*
 * Shows one tab of orders as a paged, pull-to-refresh list, with the type argument choosing the
 * request endpoints, the status texts and the action buttons. newInstance stores the tab position
 * and type, onCreate turns the position into a server status code and builds the row adapter, and
 * onViewCreated attaches that adapter to the list. Refresh and load-more both go through loadData,
 * and its shared callback feeds each page into the adapter. Row buttons route through
 * OrderClickListener to network actions, and on success these post event 1011, which makes this
 * list reload through onEventMainThread.
 */
package com.cysalio.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.cysalio.bean.ExpressBill;
import com.cysalio.bean.Goods;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.mall.AddCartBean;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.order.OrderStatus;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.base.RefreshFragment;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.shopMall.ShopCarActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.FormatUtils;
import com.cysalio.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OrderFragment extends RefreshFragment {
    @BindView(R.id.recycle) RecyclerView rvOrder;
    private RecyclerAdapter<OrderInfo> adapter;
    /**
     * Tab index from the arguments, used only to pick an entry from the status tables in onCreate.
     */
    private int position;
    /**
     * The value 1 is what isSellerMode tests for; any other value takes the other branch
     * everywhere.
     */
    private int type;
    /**
     * Server status code sent with every page request for this tab.
     */
    private int status;
    private SimpleDateFormat dateFormat=new SimpleDateFormat("下单时间：yyyy-MM-dd");
    /**
     * The two values are read back in onCreate under the same keys, defaulting to 0.
     */
    public static OrderFragment newInstance(int position, int type){
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        bundle.putInt("type", type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced without a check, so the fragment must be created through
        // newInstance.
        position = getArguments().getInt("pos", 0);
        type = getArguments().getInt("type", 0);
        // Both tables have five entries, so position must be 0 to 4 or the lookup below throws;
        // for example, position 2 gives status 2 when type is 1 and status 3 otherwise.
        int []sellerStatus = new int[]{0, 1,2,3,4};
        int []buyerStatus = new int[]{1, 2,3,4,5};

        status=isSellerMode()? sellerStatus[position]:buyerStatus[position];

        adapter =new RecyclerAdapter<OrderInfo>(getContext(), R.layout.hm) {
            @Override protected void bindItem(QuickViewHolder holder, OrderInfo info) {
                RecyclerView recycleView=(RecyclerView)holder.findView(R.id.rv_order);
                // A recycled row keeps its nested adapter, so it is created only on the row's
                // first bind and later binds just swap the goods list.
                GoodsAdapter goodsAdapter=(GoodsAdapter)recycleView.getAdapter();
                if(goodsAdapter==null){
                    goodsAdapter=new GoodsAdapter(context);
                    recycleView.setAdapter(goodsAdapter);
                }
                goodsAdapter.setNewData(info.goodsList);

                OrderStatus orderStatus=info.getOrderStatus();
                // The text is changed for this row only: the shared constant keeps its own. Canceled
                // and Invalid both show the same text.
                String desc = orderStatus.getDesc();
                // The status text is replaced only when type is not 1; with type 1 the constant's
                // own text is shown.
                if(!isSellerMode()){
                    if(orderStatus.getValue()== OrderStatus.Delivered.getValue()){
                        desc = "已发货";
                    }else if(orderStatus.getValue()== OrderStatus.Done.getValue()){
                        desc = "交易完成";
                    }else if(orderStatus.getValue()== OrderStatus.Canceled.getValue()||
                            orderStatus.getValue()==OrderStatus.Invalid.getValue()){
                        desc = "交易失败";
                    }
                }
                // The pattern is set right before formatting so that the row date is formatted
                // with it.
                FormatUtils.setDatePattern("下单时间：yyyy-MM-dd");
                holder.setText2(R.id.tv_date,FormatUtils.formatTime(info.createTime));
                holder.setText2(R.id.tv_status, desc);
                // The default grey is set first because a recycled row may still carry the red or
                // light grey of an earlier bind; these checks compare the constant itself, so
                // Invalid keeps the default grey.
                holder.setTextColor2(R.id.tv_status,0xFF4B4B4B);
                if(orderStatus==OrderStatus.Done){
                    holder.setTextColor2(R.id.tv_status,0xFFFF5349);
                }else if(orderStatus==OrderStatus.Canceled){
                    holder.setTextColor2(R.id.tv_status,0xFF9B9B9B);
                }

                holder.setText2(R.id.tv_count, String.format("共%d件商品", info.goodsNum));
                holder.setText2(R.id.tv_price, String.format("合计金额：¥%.2f", info.sumRmb));

                // The first flag is true when type is 1, and the second is true only when sellerId
                // is 0; for example, type 1 with sellerId 0 takes the branch that shows buy-again.
                updateActionButtons(type==1,info.sellerId==0?true:false,orderStatus,holder);
                if(isSellerMode()){
                    holder.setVisible(R.id.bn_delete,orderStatus.isFinish());
                }else{
                    holder.setVisible(R.id.bn_delete,orderStatus.isShowSellerDelete());
                }

                // Listeners are set again on every bind so that each one holds the order currently
                // shown in this row.
                holder.setItemClickListener(view -> onItemClick(info, view));
                ViewGroup frame = (ViewGroup) holder.findView(R.id.bn_frame);
                // Every child of bn_frame gets the same kind of listener, which dispatches on the
                // clicked view's id.
                for (int i = 0; i < frame.getChildCount(); i++) {
                    frame.getChildAt(i).setOnClickListener(new OrderClickListener(info));
                }
                holder.setOnClickListener2(R.id.bn_delete,new OrderClickListener(info));

            }

            private void onItemClick(OrderInfo order, View view) {
                openDetail(order);
            }

            @Override protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setImageResource2(R.id.iv_empty, R.drawable.is);
                holder.setText2(R.id.tv_empty, "没有订单");
            }
        };
        // Pages hold 20 orders.
        adapter.setPageSize(20);
        adapter.setOnLoadMoreListener(this);
        // Registration here is paired with the unregister in onDestroy, so events reach the
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * Each branch sets visibility only for its own button set; buttons of the other set keep
     * whatever visibility the row layout gives them.
     */
    private void updateActionButtons(boolean isSeller, boolean isPlatform,
                                     OrderStatus status, QuickViewHolder holder) {
        if(isSeller){
            // In this branch buy-again shows for every status except UnPay, and the remind button
            // is always hidden.
            if(isPlatform){
                holder.setVisible(R.id.bn_pay,status==OrderStatus.UnPay);
                holder.setVisible(R.id.bn_buy,status!=OrderStatus.UnPay);
                holder.setVisible(R.id.bn_remind,false);
                holder.setVisible(R.id.bn_receive,status==OrderStatus.Delivered);
                holder.setVisible(R.id.bn_logistic,status==OrderStatus.Delivered);
                holder.setVisible(R.id.bn_check_detail,false);
            }else{
                holder.setVisible(R.id.bn_pay,status==OrderStatus.UnPay);
                holder.setVisible(R.id.bn_buy,false);
                holder.setVisible(R.id.bn_remind,status==OrderStatus.UnDelivery);
                holder.setVisible(R.id.bn_receive,status==OrderStatus.Delivered);
                holder.setVisible(R.id.bn_logistic,status==OrderStatus.Delivered);
                holder.setVisible(R.id.bn_check_detail,status.isFinish());
            }
        }else{
            holder.setVisible(R.id.bn_close_order,status==OrderStatus.UnPay);
            holder.setVisible(R.id.bn_modify_price,status==OrderStatus.UnPay);
            holder.setVisible(R.id.bn_send_goods,status==OrderStatus.UnDelivery);
            holder.setVisible(R.id.bn_check_express,status==OrderStatus.Delivered);
            holder.setVisible(R.id.bn_check_detail,status.isFinish());
        }
    }
    private final static int REQUEST_MODIFY_ORDER=1004;
    private final static int REQUEST_SEND_POST=1005;
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the modify-price result is handled, and data is read without a null check, so that
        // screen must return it with RESULT_OK.
        if (requestCode == REQUEST_MODIFY_ORDER && resultCode == Activity.RESULT_OK) {
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("data");
            for (OrderInfo order : adapter.getData()) {
                // Rows are matched by orderNo; the first match gets the three money fields copied
                // over and is redrawn, and the loop then stops.
                if (order.orderNo.equals(orderInfo.orderNo)) {
                    order.sumRmb=orderInfo.sumRmb;
                    order.postageRmb = orderInfo.postageRmb;
                    order.orderTotalFee = orderInfo.orderTotalFee;
                    adapter.notifyItemChanged(adapter.getItemIndex(order));
                    break;
                }
            }
        }
    }

    @Override public void onDestroy() {
        // Unregistered before the superclass teardown so that no event reaches the fragment while
        // it is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override protected int getLayoutId() { return R.layout.k3; }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int margin = APPUtils.getWidth(getContext(), 2.6666667f);
        // The computed margin is applied to both sides of each divider.
        rvOrder.addItemDecoration(new LinearDivider(margin,margin,50));
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
    }

    /**
     * When type is 1, getMyOrders is used, otherwise getSellerOrders; both ask for the adapter's
     * next page with this tab's status.
     */
    @Override protected void loadData() {
        if(isSellerMode())
            getApi2().getMyOrders(status,adapter.getNextPage()).enqueue(loadCallback);
        else
            getApi2().getSellerOrders(status,adapter.getNextPage()).enqueue(loadCallback);
    }
    /**
     * This one callback serves refresh and load-more alike; the refresh flag set just before the
     * request tells the adapter which kind of load it answers.
     */
    Tcallback<BaseEntity<PageWrap<OrderInfo>>> loadCallback=new Tcallback<BaseEntity<PageWrap<OrderInfo>>>() {

        @Override
        public void onCallback(BaseEntity<PageWrap<OrderInfo>> result, int errCode) {
            // A positive errCode means success here, and result.data is then read without a null
            // check.
            if(errCode>0){
                adapter.onLoadSuccess(result.data.getList());
            }else{
                adapter.onLoadError();
            }
            // Runs on both paths so the refresh indicator stops even after an error.
            stopRefresh();
        }
    };

    @Override public void onRefresh() {
        adapter.setRefresh(true);
        loadData();
    }

    @Override public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        loadData();
    }
    boolean isSellerMode(){
        return type==1;
    }
    @Override public void onEventMainThread(MsgEvent event) {
        // Event 1011 is posted after a delete, close or confirm, so any of these reloads the list
        // from page one.
        if(event.what==1011){
            onRefresh();
        }
    }
    private void openDetail(OrderInfo order){
        // When type is 1 the detail opens through startAsBuyer, otherwise through startAsSeller.
        if(isSellerMode()){
            OrderDetailActivity.startAsBuyer(getContext(),order);
        }else{
            OrderDetailActivity.startAsSeller(getContext(),order);
        }
    }

    private void remindSeller(OrderInfo orderInfo){
        getApi2().remindSend(orderInfo.orderNo).enqueue(new Tcallback<BaseEntity<JSONObject>>(this) {
            @Override
            public void onCallback(BaseEntity<JSONObject> result, int errCode) {
                // Nothing is shown on failure; the toast appears only when errCode is positive.
                if(errCode>0){
                    ToastUtils.showToast(getContext(),"已提醒卖家发货");
                }
            }
        }.acceptNullData(true));
    }
    private void buyAgain(OrderInfo orderInfo){
        // The activity is held in a local so that the callback dismisses the progress on the same
        // activity it was shown on.
        BaseActivity activity= (BaseActivity) getActivity();
        activity.showLoadingProgress();
        AddCartBean addCartBean=new AddCartBean();
        addCartBean.cartAddMos=new ArrayList<>();
        // One cart item is built per goods line, carrying its quantity and SKU; for example, an
        // order with two goods lines adds two items in one request.
        for(Goods goods:orderInfo.goodsList){
            AddCartBean.AddCartItem item=new AddCartBean.AddCartItem();
            item.num=goods.getNum();
            item.skuId=goods.getSkuId();
            addCartBean.cartAddMos.add(item);
        }
        // The bean is serialised with fastjson and sent as a JSON request body.
        RequestBody requestBody=RequestBody.create(MediaType.get("application/json"), JSON.toJSONString(addCartBean));
        getApi2().addGoodsToCart(requestBody).enqueue(new Tcallback<BaseEntity<AddCartBean.AddCartItem>>(this) {
            @Override
            public void onCallback(BaseEntity<AddCartBean.AddCartItem> result, int errCode) {
                // Progress is dismissed before errCode is checked, so it closes on failure too;
                // the cart screen opens only on success.
                activity.dismissLoadingProgress();
                if(errCode>0){
                    APPUtils.start(getContext(),ShopCarActivity.class);
                }
            }
        });
    }

    /**
     * The callback is built once and shared by both endpoints: deleteOrder when type is 1,
     * deleteSellerOrder otherwise.
     */
    private void deleteOrder(OrderInfo orderInfo){
        BaseActivity activity= (BaseActivity) getActivity();
        activity.showLoadingProgress();
        Tcallback<BaseEntity<JSONObject>> deleteCallback=new Tcallback<BaseEntity<JSONObject>>(this) {
            @Override
            public void onCallback(BaseEntity<JSONObject> result, int errCode) {
                activity.dismissLoadingProgress();
                if(errCode>0){
                    // The row is removed locally at once, and the posted event then also reloads
                    // this list from the server.
                    adapter.removeItem(orderInfo);
                    ToastUtils.showToast(getContext(),"订单已删除");
                    EventBus.getDefault().post(MsgEvent.obtain(1011));
                }
            }
        }.acceptNullData(true);
        if(isSellerMode()){
            getApi2().deleteOrder(orderInfo.orderNo).enqueue(deleteCallback);
        }else{
            getApi2().deleteSellerOrder(orderInfo.orderNo).enqueue(deleteCallback);
        }
    }

    private void closeOrder(OrderInfo orderInfo){
        BaseActivity activity= (BaseActivity) getActivity();
        activity.showLoadingProgress();
        // On success the order leaves this tab's list, since its status has changed.
        getApi2().cancelSellerOrder(orderInfo.orderNo).enqueue(new Tcallback<BaseEntity<JSONObject>>(this) {
            @Override
            public void onCallback(BaseEntity<JSONObject> result, int errCode) {
                activity.dismissLoadingProgress();
                if(errCode>0){
                    adapter.removeItem(orderInfo);
                    ToastUtils.showToast(getContext(),"订单已关闭");
                    EventBus.getDefault().post(MsgEvent.obtain(1011));
                }
            }
        }.acceptNullData(true));
    }

    private void showConfirmReceiveDialog(OrderInfo orderInfo){
        MessageDialog.create().setMessage("是否确认收货").setGravity(Gravity.CENTER).setTitle("温馨提示").setRightClickListener(view -> {
            onConfirmReceiveClick(orderInfo,view);
        }).show(getChildFragmentManager(),null);
    }

    private void onConfirmReceiveClick(OrderInfo orderInfo,View view){
        confirmReceive(orderInfo);
    }

    private void confirmReceive(OrderInfo orderInfo){
        BaseActivity activity= (BaseActivity) getActivity();
        activity.showLoadingProgress();
        getApi2().confirmReceipt(orderInfo.orderNo).enqueue(new Tcallback<BaseEntity<JSONObject>>(this) {
            @Override
            public void onCallback(BaseEntity<JSONObject> result, int errCode) {
                activity.dismissLoadingProgress();
                if(errCode>0){
                    // The local OrderInfo is not changed, so this redraw shows the old status; the
                    // new one comes from the reload that event 1011 triggers.
                    adapter.notifyItemChanged(adapter.getItemIndex(orderInfo));
                    EventBus.getDefault().post(MsgEvent.obtain(1011));
                }
            }
        }.acceptNullData(true));
    }
    /**
     * One instance is made per bound row and button; it holds that row's order for the actions
     * below.
     */
    private class OrderClickListener implements View.OnClickListener{
        private final OrderInfo orderInfo;

        public OrderClickListener(OrderInfo orderInfo){
            this.orderInfo = orderInfo;
        }

        @Override public void onClick(View view) {
            // Both bn_pay and bn_check_detail open the detail screen; ids not listed here do
            // nothing.
            switch (view.getId()) {
                case R.id.bn_pay:
                    openDetail(orderInfo);
                    break;
                case R.id.bn_remind:
                    remindSeller(orderInfo);
                    break;
                case R.id.bn_buy:
                    buyAgain(orderInfo);
                    break;
                case R.id.bn_receive:
                    showConfirmReceiveDialog(orderInfo);
                    break;
                // Both tracking buttons open the same screen with the order's express id and code.
                case R.id.bn_logistic:
                case R.id.bn_check_express:
                    ExpressBill bill = new ExpressBill(orderInfo.sendId, orderInfo.sendCode);
                    APPUtils.startData(getContext(), LogisterActivity.class, bill);
                    break;
                case R.id.bn_delete:
                    // Deletion runs only after the dialog's right button is pressed.
                    MessageDialog.create().setTitle("温馨提示").setGravity(Gravity.CENTER).setMessage("确定删除订单，删除后不可恢复")
                            .setRightClickListener(view1 -> onDeleteConfirm(view1)).show(getChildFragmentManager(), null);
                    break;
                case R.id.bn_close_order: //卖家关闭订单
                    MessageDialog.create().setTitle("温馨提示").setMessage("请与买家达成一致前提下关闭订单，\n关闭订单后不可支付")
                            .setRightClickListener(view1 -> onCloseOrderConfirm(view1)).show(getChildFragmentManager(), null);
                    break;
                // The edited order comes back through onActivityResult under REQUEST_MODIFY_ORDER.
                case R.id.bn_modify_price: {
                    Intent intent = new Intent(getContext(), ModifyPriceActivity.class)
                            .putExtra("data", orderInfo);
                    startActivityForResult(intent, REQUEST_MODIFY_ORDER);
                    break;
                }
                // The post screen receives the order and a type extra of 0.
                case R.id.bn_send_goods: { // 发货
                    Intent intent = new Intent(getContext(), PostActivity.class)
                            .putExtra("data", orderInfo).putExtra("type", 0);
                    startActivityForResult(intent, REQUEST_SEND_POST);
                    break;
                }
                case R.id.bn_check_detail:
                    openDetail(orderInfo);
                    break;
            }
        }
        private void onDeleteConfirm(View view){
            deleteOrder(orderInfo);
        }
        private void onCloseOrderConfirm(View view){
            closeOrder(orderInfo);
        }
    }
}
