/*
 * Group-chat content request with fixed command 3; the full constructor passes id, to, from and
 * time straight to BaseReq.
 */
package com.cysalio.im.protocol.json.group;

import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseReq;

public class GroupCommunityReq extends BaseReq {

    public GroupCommunityReq() {
    }

    public GroupCommunityReq(long id, String to, String from, long time) {
        super(id, to, from, time);
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.GROUP_COMMUNITY_RQ;
    }
}
