/*
 * Request whose command byte is set at runtime rather than fixed by its class.
 */
package com.cysalio.im.protocol.json;

public class DefaultReq extends BaseReq {

    private byte command;

    @Override
    public Byte getCommand() {
        return command;
    }

    public void setCommand(byte command) {
        this.command = command;
    }
}
