/*
 * Bill detail with order number, amount, type, time, balance, freeze, a linked AliInfoBean account
 * and a list of process steps.
 */
package com.cysalio.bean.wallet;

import java.util.List;

public class UserBillInfoBean {

  public Long id;
  public String orderNo;
  public String amount;
  public Integer typeId;
  public String typeName;
  public String createTime;

  public String balance;
  public String freeze;
  public AliInfoBean account;
  public List<ProcessBean> processes;

  public class ProcessBean {
    public String name;
    public String time;
    /**
     * Defaults to 0 on construction.
     */
    public Integer statue = 0;

  }
}
