/*
 * Reply to a chat message, built with the original id and an empty message type; it differs from
 * its parent only in the command code.
 */
package com.cysalio.im.protocol.json.single;

import com.cysalio.im.protocol.command.CommandConstants;

public class SingleCommunityRes extends SingleCommunity {


    public SingleCommunityRes() {
    }

    public SingleCommunityRes(long id, String from, String to) {
        super(from, to, "");
        setId(id);
    }



    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.SINGLE_COMMUNITY_RP;
    }
}
