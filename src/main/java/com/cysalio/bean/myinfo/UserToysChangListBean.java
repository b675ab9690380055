/*
 * Groups up to three toy entries from UserToyListBean; any of them may be null.
 */
package com.cysalio.bean.myinfo;

public class UserToysChangListBean {

    public UserToyListBean.toyList toy1;
    public UserToyListBean.toyList toy2;
    public UserToyListBean.toyList toy3;
}
