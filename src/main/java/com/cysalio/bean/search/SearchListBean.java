/*
 * Flat public-field record of a topic and its user, with a content count, follow state and
 * picture.
 */
package com.cysalio.bean.search;

public class SearchListBean {

  public String topicId;
  public String userId;
  public String topicName;
  public String userAvatar;
  public String userNick;
  public int contentNum;
  public int followStates;
  public String topicPicture;

}
