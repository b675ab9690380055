/*
 * Serializable payment record carrying order numbers, a signature and a source type code.
 */
package com.cysalio.bean.account;

import java.io.Serializable;

public class PayEntity implements Serializable {

    public String orderNum;
    public String sign;
    public int fromType; //1=zhifubao,2=weixin
    public String orderNo;


}
