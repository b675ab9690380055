package com.cysalio.bean.topic;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Inserting a row that repeats an existing titleId and ownerId pair violates this index; the
 * outcome follows the conflict strategy of the insert used.
 */
@Entity(indices = {@Index(value = {"titleId", "ownerId"}, unique = true)})
public class PostCover implements Serializable {

  // With autoGenerate, Room treats 0 as unset and assigns the next row id on insert.
  @PrimaryKey(autoGenerate = true)
  public long id;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  // Forms the unique key together with titleId.
  private long ownerId;

  public long getOwnerId() {
    return ownerId;
  }

  public void setOwnerId(long ownerId) {
    this.ownerId = ownerId;
  }

  // 封面信息
  private String cover;

  // 封面大小
  private String coverSize;

  // 是否收藏
  private boolean favor;

  // 收藏次数
  private int favorNum;

  // 标题头
  private String titleHead;

  // Public and part of the unique index; NewestPostCover reads it directly when comparing.
  public long titleId;

  private String userAvatar;

  private long userId;

  private String userNick;

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public String getCoverSize() {
    return coverSize;
  }

  public void setCoverSize(String coverSize) {
    this.coverSize = coverSize;
  }

  public boolean isFavor() {
    return favor;
  }

  public void setFavor(boolean favor) {
    this.favor = favor;
  }

  public int getFavorNum() {
    return favorNum;
  }

  public void setFavorNum(int favorNum) {
    this.favorNum = favorNum;
  }

  public String getTitleHead() {
    return titleHead;
  }

  public void setTitleHead(String titleHead) {
    this.titleHead = titleHead;
  }

  // Decimal text of titleId; for example 42 gives "42".
  public String getTitleIdStr() {
    return String.valueOf(titleId);
  }

  public long getTitleId() {
    return titleId;
  }

  public void setTitleId(long titleId) {
    this.titleId = titleId;
  }

  // Parses decimal text with Long.parseLong; null, empty or non-numeric text throws
  // NumberFormatException and leaves titleId unchanged.
  public void setTitleId(String titleId) {
    this.titleId = Long.parseLong(titleId);
  }

  public String getUserAvatar() {
    return userAvatar;
  }

  public void setUserAvatar(String userAvatar) {
    this.userAvatar = userAvatar;
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public String getUserNick() {
    return userNick;
  }

  public void setUserNick(String userNick) {
    this.userNick = userNick;
  }

  @Override
  public String toString() {
    // Includes every field except the row id.
    return "PostCover{" +
            ", ownerId=" + ownerId +
            ", titleId=" + titleId +
            ", cover='" + cover + '\'' +
            ", coverSize='" + coverSize + '\'' +
            ", favor=" + favor +
            ", favorNum=" + favorNum +
            ", titleHead='" + titleHead + '\'' +
            ", userAvatar='" + userAvatar + '\'' +
            ", userId=" + userId +
            ", userNick='" + userNick + '\'' +
            '}';
  }

}
