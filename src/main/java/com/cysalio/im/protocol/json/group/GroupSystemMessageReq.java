/*
 * Same payload as SingleSystemMessageReq; only getCommand differs, and that is how a receiver
 * tells a group system message from a single one.
 */
package com.cysalio.im.protocol.json.group;

import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;

/**
 * System message sent to many users, command 7. It carries the same fields as the single one
 * and is stored as a SingleSystemMessageReq copy.
 */
public class GroupSystemMessageReq extends SingleSystemMessageReq {

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.GROUP_SYSTEM_RQ;
    }
}
