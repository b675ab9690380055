/*
 * Reply to PingReq, typed as PONG by getCommand; only its id is set here.
 */
package com.cysalio.im.protocol.json;

import com.cysalio.im.protocol.command.CommandConstants;

/**
 * Answers a ping with the same id.
 */
public class PongRes extends BaseRes {

    public PongRes() {
    }

    public PongRes(long id) {
        setId(id);
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.PONG;
    }
}
