/*
 * Wraps a single OrderInfo in a field named order, which may be null.
 */
package com.cysalio.bean.order;

public class OrderWrap {

    public OrderInfo order;

}
