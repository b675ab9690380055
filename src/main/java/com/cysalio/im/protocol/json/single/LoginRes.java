/*
 * Login response packet that holds a channel id and an integer result code; one constructor builds
 * it directly from the request it answers.
 */
package com.cysalio.im.protocol.json.single;

import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseReq;
import com.cysalio.im.protocol.json.BaseRes;

public class LoginRes extends BaseRes {
    private String channelId;
    private int code;

    public LoginRes() {}

    /**
     * Keeps the request's id so the reply matches it, and passes the request's to and from in
     * swapped order so the reply goes from the addressee back to the sender; time is the current
     * wall clock in milliseconds.
     */
    public LoginRes(BaseReq req, String channelId, int code) {
        super(req.getId(),req.getTo(),req.getFrom(),
                System.currentTimeMillis());
        this.channelId = channelId;
        this.code = code;
    }

    public LoginRes(long id, String from, String to, long time, String channelId, int code) {
        super(id, from, to, time);
        this.channelId = channelId;
        this.code = code;
    }

    @Override
    public String toString() {
        return "LoginRes{" +
                "channelId='" + channelId + '\'' +
                ", code=" + code +
                '}';
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.LOGIN_RP;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
