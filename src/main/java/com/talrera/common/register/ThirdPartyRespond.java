/*
 * An immutable result that both the QQ and the WeChat sign-in flows post. Receivers read getCode
 * first, because the user is set only for code 1 and is null otherwise. User's fields are
 * package-private and are filled directly by the sign-in activities in this package, so outside
 * code can only read them.
 */
package com.talrera.common.register;

import com.talrera.common.share.core.ShareManager.SharePlatform;

/**
 * Outcome of a third-party sign-in, posted on EventBus: code 1 signed in (with the user), 2
 * cancelled, 3 failed.
 */
public class ThirdPartyRespond {

    private final int code;
    private final SharePlatform platform;
    private final User user;

    public ThirdPartyRespond(int code, SharePlatform platform, User user) {
        this.code = code;
        this.platform = platform;
        this.user = user;
    }

    public int getCode() {
        return code;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        // The user is left out, so tokens and ids do not end up in printed output.
        return "ThirdPartyRespond{code=" + code + ", platform=" + platform + "}";
    }

    /** The platform's user; sex 1 is male. */
    public static class User {
        String openId, unionId, accessToken, nick, avatar, country, province, city;
        /**
         * Stays 0 when the platform sends no sex; the QQ flow sets only the ids and the token.
         */
        int sex;

        public String getOpenId() {
            return openId;
        }

        public String getUnionId() {
            return unionId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public int getSex() {
            return sex;
        }
    }
}
