/*
 * One bill row: id, amount, description, type name and id, and creation time.
 */
package com.cysalio.bean.wallet;

public class BillsListBean {

  public String id;
  public String amount;
  public String desc;
  public String typeName;
  public String createTime;
  public int typeId;
}
