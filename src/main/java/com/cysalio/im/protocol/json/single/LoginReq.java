/*
 * Login request packet that adds a session id and an OS string to the base id, from, to and time
 * fields; getCommand tags it with the login request command so the receiver can tell its type.
 */
package com.cysalio.im.protocol.json.single;

import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseReq;

public class LoginReq extends BaseReq {
    private String sessionId;
    private String os;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public LoginReq() {}

    /**
     * Hands the addressing fields to BaseReq first, then stores the two login fields.
     */
    public LoginReq(long id, String from, String to, long time, String sessionId, String os) {
        super(id, from, to, time);
        this.sessionId = sessionId;
        this.os = os;
    }


    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    @Override
    public String toString() {
        return "LoginReq{" +
                "sessionId='" + sessionId + '\'' +
                '}';
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.LOGIN_RQ;
    }
}
