/*
 * Wraps a list of PostCover rooms together with a total count, each reached through a getter and
 * setter.
 */
package com.cysalio.bean.search;

import com.cysalio.bean.topic.PostCover;

import java.util.List;

public class SearchWrap {

  /**
   * Null until setRooms is called; getRooms returns the very list reference stored here.
   */
  private List<PostCover> rooms;

  public List<PostCover> getRooms() {
    return rooms;
  }

  public void setRooms(List<PostCover> rooms) {
    this.rooms = rooms;
  }

  private int num; // 总条数

  public int getNum() {
    return num;
  }

  public void setNum(int num) {
    this.num = num;
  }

}
