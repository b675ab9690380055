package com.cysalio.bean.myinfo;

public class changeCollectBean {

    /**
     * An int rather than a boolean, so compare it with 1 explicitly.
     */
    public int isLike;  //1已收藏   0为移除收藏
}
