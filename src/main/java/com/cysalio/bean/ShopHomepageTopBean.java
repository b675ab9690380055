/*
 * Pairs a seller profile with a follow flag; the nested type adds nothing to MyInfoBean.UserInfo.
 */
package com.cysalio.bean;

import com.cysalio.bean.myinfo.MyInfoBean;

/**
 * Head of a seller's shop page: the seller and whether the viewer follows them (0 no, 1 or 2 yes).
 */
public class ShopHomepageTopBean {

    public userDto userDto;
    public int isFollow;

    /**
     * The seller's profile, the same fields as MyInfoBean.UserInfo.
     */
    public static class userDto extends MyInfoBean.UserInfo {
    }
}
