/*
 * Wallet state: balance, freeze amount, pay-password flag as text, and linked AliInfoBean
 * accounts.
 */
package com.cysalio.bean.wallet;

import java.util.List;

public class UserWallet {

  public String balance;
  public String freeze;
  public String isPayPassword;
  public List<AliInfoBean> buildPayThirdList;

}
