/*
 * Holds a Serializable order record with public fee, time and logistics fields, plus private int
 * flags that are read only through boolean helpers. getOrderStatus converts the raw status int
 * through OrderStatus.valueOf, and CancelTips turns a cancelReason code into display text.
 */
package com.cysalio.bean.order;

import com.cysalio.bean.Goods;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
    public String orderNo;//订单号
    public long sellerId;//卖家id
    public String shopName;//店铺名
    public String shopIcon;//店铺头像
    public List<Goods.GoodsLabels> goodsLabels; //商品标签
    public long createTime;//订单创建时间
    public String phone;//电话
    public int postageCondition;//包邮条件
    public List<Goods> goodsList; //具体商品列表
    public int goodsNum;//商品总数量
    public float goodsTotalFee;//商品总金额
    public float couponDisRmb;//优惠券优惠
    public float postageRmb;//邮费
    public long payExpireTime;//过期支付时间
    public long deliveryExpireTime; //过期发货时间
    public long confirmReceiveTime;//过期收货时间
    public long serverTime;//服务器当前时间
    public String addr;//收货地址
    public String toName;//收货人
    public long buyer;
    public String buyerNick;
    public String buyerAvatar;
    public float orderTotalFee; // 订单总价
    public long payTime;
    public float realRmb;//实际付款
    public float sumRmb;//应付总金额
    public int payFrom;//支付来源
    private int canRefund;//是否可退款
    public int status;//订单状态
    public int orderStatus;

    public int cancelReason; //订单取消原因 0:正常，1：三个小时之前未支付 2：后台手动取消 3：用户取消 4:卖家取消 5：退款中自动取消
    private int remindSendStatus;
    private int confirmReason; //订单确认收货的原因  0:正常 1：用户手动确认收货 2：系统自动确认收货

    private int refundStatus; //退款状态 0：正常 普通订单 大于0为退款的消息列表
    private int canModifyOrderLogistics;  //可以修改快递信息
    public String refundNo;  //退款单号
    public String cancelRemark;  //取消订单备注
    public String sendCode;//物流单号
    public String sendId;//物流编号
    public String acceptStation;//物流信息
    public String acceptTime;//物流信息接收时间


    /**
     * Reads orderStatus, not status; only the value 1 counts as a buyer refund request.
     */
    public boolean isBuyerApplyRefund(){
        return orderStatus == 1;
    }

    /**
     * A remindSendStatus of 0, the default, means a reminder can still be sent; any other value
     * disables it.
     */
    public boolean isRemindAvailable(){
        return remindSendStatus == 0;
    }

    /**
     * Any positive canRefund counts, so both 1 and 2 allow a refund, while 0 or a negative value
     * does not.
     */
    public boolean canRefund(){
        return canRefund > 0;
    }

    public boolean isRefundDealing(){
        return refundStatus > 0;
    }

    /**
     * Only payFrom 1 yields true; every other source value yields false.
     */
    public boolean isPayByWx(){
        return payFrom == 1;
    }

    public boolean canModifyExpress(){
        return canModifyOrderLogistics > 0;
    }

    /**
     * Unknown codes fall back to UnDelivery, so a status of 4 gives UnDelivery, not Error.
     */
    public OrderStatus getOrderStatus(){
        return OrderStatus.valueOf(status);
    }

    /**
     * Any confirmReason other than 1, including 0 for normal, yields the automatic-confirmation
     * text.
     */
    public String getConfirmTips() {
        return  confirmReason  == 1 ? "用户手动确认收货" : "系统自动确认收货";
    }

    public enum CancelTips{
        UND("订单已作废"),
        OutTime("超时未支付自动取消"),
        BackCancel("后台手动取消"),
        BuyerCancel("买家关闭订单"),
        SellerCancel("卖家关闭订单"),
        RefundDone("买家申请退款成功");
        public String tips;
        CancelTips(String tips){
            this.tips = tips;
        }
        /**
         * Unknown codes, including 0 for a normal order, fall back to UND; for example, 3 returns
         * BuyerCancel.
         */
        public static CancelTips valueOf(int type) {
            switch (type){
                case 1: return OutTime;
                case 2: return BackCancel;
                case 3: return BuyerCancel;
                case 4: return SellerCancel;
                case 5: return RefundDone;
                default: return UND;
            }
        }
    }
}
