/*
 * Shows an order card in the chat from the ChatOrder that ChatAdapter parsed, and on tap opens the
 * order detail screen in seller or buyer mode depending on the current user.
 */
package com.cysalio.module.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.leyi.chaoting.R;
import com.cysalio.bean.Goods;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.order.OrderStatus;
import com.cysalio.im.protocol.json.chat.ChatOrder;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.module.order.OrderDetailActivity;
import com.cysalio.utils.FormatUtils;

public class OrderViewHolder extends ChatViewHolder {
    public OrderViewHolder(Context mContext, ViewGroup parent, boolean isRightAlignment) {
        super(mContext, inflateItem(mContext, parent, isRightAlignment ? R.layout.hp : R.layout.hq));
    }

    @Override
    void bindContent(ChatAdapter adapter, SingleCommunity community, int position) {

        FormatUtils.setDatePattern("yyyy-MM-dd HH:mm:ss");
        ChatOrder order = (ChatOrder) community.getMsgObject();
        setText2(R.id.tv_order_date, FormatUtils.formatTime(order.getCreateTime()));
        // The status text comes from the OrderStatus matching the order's status value.
        OrderStatus status = OrderStatus.valueOf(order.getStatus());
        setText2(R.id.tv_status, status.getDesc());

        // Name, spec, photo and price are set only when the order carries a good.
        if (order.getGood()!=null) {
            Goods good = order.getGood();
            setText2(R.id.tv_name, good.getName());
            setText2(R.id.tv_spec, good.getSkuAttr());
            loadImage(R.id.iv_photo, good.getPic());
            // Example: 3 items with realRmb 59.9 render as 共3件商品，合计59.90元.
            setText2(R.id.tv_price, String.format("共%d件商品，合计%.2f元", good.getNum(), order.getRealRmb()));
        }

        setItemClickListener((view) -> openOrderDetail(order, view));
    }

    private void openOrderDetail(ChatOrder order, View view) {
        // Copies the chat order's fields into an OrderInfo, the type the detail screen takes.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderNo = order.getOrderNo();
        orderInfo.buyer = order.getBuyer();
        orderInfo.sellerId = order.getSellerId();
        orderInfo.createTime = order.getCreateTime();
        orderInfo.realRmb = order.getRealRmb();
        orderInfo.status = order.getStatus();
        // Seller mode when the seller id, turned into a string, equals the current uid, or when
        // the seller id is 0; e.g. sellerId 1024 with uid "1024" opens as seller.
        if (Account.curUid().equals(order.getSellerId() + "") || order.getSellerId() == 0) {
            //商户 或者 系统消息
            OrderDetailActivity.startAsSeller(getContext(), orderInfo);
        } else {
            OrderDetailActivity.startAsBuyer(getContext(), orderInfo);
        }
    }
}
