/*
 * Holds a profile summary: basic user info plus counts. Most counts are Strings, while skuNum and
 * followStatus are ints. The nested UserInfo is also Serializable, which Java serialization of the
 * whole object requires.
 */
package com.cysalio.bean.myinfo;

import java.io.Serializable;

public class  MyInfoBean implements Serializable {

    public UserInfo userInfo;// 用户基本信息

    public String fansNum;
    public String contentNum;

    public String contentFavorNum;
    public String favorContentNum;

    public String followNum;

    public int skuNum;//百变模式的toy数量
    public int followStatus;

    public String  collectContentNum;

    public static class UserInfo implements Serializable {
        public String userAvatar;
        public String userNick;
        public String background;
        public String signature;
        public String userId;
        public String birthday;
        public int sex;
    }
}
