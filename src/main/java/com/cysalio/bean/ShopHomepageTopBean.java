package com.cysalio.bean;

/**
 * Head of a seller's shop page: the seller and whether the viewer follows them (0 no, 1 or 2 yes).
 */
public class ShopHomepageTopBean {

    public userDto userDto;
    public int isFollow;

    public static class userDto {
        public String userId;
        public String userNick;
        public String userAvatar;
        public String background;
        public String signature;
    }
}
