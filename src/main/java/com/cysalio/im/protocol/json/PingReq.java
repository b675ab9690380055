/*
 * Heartbeat request that carries only an id; from, to and transportTime stay unset.
 */
package com.cysalio.im.protocol.json;

import com.cysalio.im.protocol.command.CommandConstants;

public class PingReq extends BaseReq {

    public PingReq() {
    }

    public PingReq(long id) {
        setId(id);
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.PING;
    }
}
