/*
 * Holds the login reply and offers static lookups of the current user's id and session id, read
 * from App.myAccount.
 */
package com.cysalio.bean.account;

import com.cysalio.module.base.App;

import java.io.Serializable;

/**
 * Login reply: code and msg plus the user in data; success is code 200 with data.
 */
public class Account implements Serializable {

    public int code;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Current user id, "" for a guest, so callers may compare it directly.
     */
    public static String curUid() {
        // Reads the static field once into a local, so the null checks and the returned value see
        // the same object even if App.myAccount is replaced meanwhile.
        Account a = App.myAccount;
        return a == null || a.data == null || a.data.user_id == null ? "" : a.data.user_id;
    }

    /**
     * Current session id, "" for a guest.
     */
    public static String curSid() {
        Account a = App.myAccount;
        return a == null || a.data == null || a.data.sid == null ? "" : a.data.sid;
    }
}
