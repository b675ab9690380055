/*
 * Holds a pay authorization id with a third-party nickname and avatar.
 */
package com.cysalio.bean.wallet;

public class AliInfoBean {

  public String userPayAuthId;
  public String thirdNick;
  public String thirdAvatar;
}
