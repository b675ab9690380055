/*
 * Holds an invite URL, one Coupon and a list of Friend entries, all as public fields.
 */
package com.cysalio.bean;

import java.util.List;

public class InviteInfo {
    public static class Friend {
        public String invitedNick;
        public String invitedAvatar;
        /**
         * A primitive long, so a friend without a time reads as 0.
         */
        public long invitedRegTime;
    }

    public static class Coupon {
        public String name;
        public int type;
        public String extraDesc;
        public String conditionDesc;
    }

    public String inviteUrl;

    public Coupon couponInfo;

    public List<Friend> inviteList;
}
