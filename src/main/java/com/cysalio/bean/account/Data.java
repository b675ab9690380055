/*
 * A Serializable holder of the signed-in user's fields, mostly public; only nick and signature
 * have setters, so an edit can update them in place.
 */
package com.cysalio.bean.account;

import java.io.Serializable;

/**
 * The signed-in user as login returns it.
 */
public class Data implements Serializable {

    public String sid;
    public String token;
    public String user_id;
    public String nick;
    public String avatar;
    public String phone;
    public String signature;
    public boolean isBindingWeChat;
    public boolean isBindingQQ;
    public boolean isPayPassword;
    /**
     * An int flag, not a boolean, and nothing here defines what its values mean.
     */
    public int isvip;
    public long currentTime;

    public String getToken() {
        return token;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
