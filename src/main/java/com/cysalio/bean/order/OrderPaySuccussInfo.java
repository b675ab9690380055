/*
 * Holds the payment-success page data: entry type, order number and paid price, all as Strings.
 */
package com.cysalio.bean.order;

import java.io.Serializable;

// 支付成功完成的页面
public class OrderPaySuccussInfo implements Serializable{
    public String fromType; // 跳入方式
    public String orderNo;// 订单号
    public String price;// 支付的价格
}
