/*
 * Response whose command byte is set at runtime, derived by negating the request's command.
 */
package com.cysalio.im.protocol.json;

import com.cysalio.im.Clock;

public class DefaultRes extends BaseRes {

    private byte command;

    @Override
    public Byte getCommand() {
        return command;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public DefaultRes() {
    }

    public DefaultRes(long id, String to, byte command) {
        setId(id);
        setTo(to);
        // Negates the given request command, for example 4 becomes -4.
        setCommand((byte) -command);
    }

    public DefaultRes(DefaultReq DefaultReq) {
        // The id, to and from come from the request, with the time taken from Clock.now().
        super(DefaultReq.getId(), DefaultReq.getTo(), DefaultReq.getFrom(), Clock.now());
        setCommand((byte) -DefaultReq.getCommand());
    }
}
