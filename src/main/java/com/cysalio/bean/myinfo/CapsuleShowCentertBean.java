package com.cysalio.bean.myinfo;

/**
 * Nothing here keeps collectedCount at or below collectTotalCount.
 */
public class CapsuleShowCentertBean {
    public int collectedCount;//收藏的扭蛋数量
    public int collectTotalCount;//上限
    public String avatar;//头像
    public String nick;//昵称
}
