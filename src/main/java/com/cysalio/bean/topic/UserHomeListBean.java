/*
 * Serializable post entry with counts, cover, favorite state, title and author, with ids kept as
 * strings.
 */
package com.cysalio.bean.topic;

import java.io.Serializable;

public class UserHomeListBean implements Serializable {

  public int collectNum;
  public int commentNum;
  public String cover;
  public String coverSize;
  public boolean favor;
  public int favorNum;
  public String titleHead;
  /**
   * Held as text here, unlike the long titleId in PostCover.
   */
  public String titleId;
  public String userAvatar;
  public String userId;
  public String userNick;
}
