/*
 * Holds one post's detail: its PostInfo title, a related-list string, a TitleGoods entry and its
 * comment list. Each is reached through a plain getter and setter with no checks.
 */
package com.cysalio.bean.topic;

import java.util.List;

public class PostDetail {

  // 标题信息
  private PostInfo titleInfo;

  // 相关信息
  private String relatedList;

  private TitleGoods titleGoods;

  /**
   * Null until setCommentList is called; getCommentList hands back that same list.
   */
  private List<Comment> commentList;

  public List<Comment> getCommentList() {
    return commentList;
  }

  public void setCommentList(List<Comment> commentList) {
    this.commentList = commentList;
  }

  public PostInfo getTitleInfo() {
    return titleInfo;
  }

  public void setTitleInfo(PostInfo titleInfo) {
    this.titleInfo = titleInfo;
  }

  public String getRelatedList() {
    return relatedList;
  }

  public void setRelatedList(String relatedList) {
    this.relatedList = relatedList;
  }

  public TitleGoods getTitleGoods() {
    return titleGoods;
  }

  public void setTitleGoods(TitleGoods titleGoods) {
    this.titleGoods = titleGoods;
  }

}
