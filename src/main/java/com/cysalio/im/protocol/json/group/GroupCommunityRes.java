/*
 * Group-chat content response with fixed command -3, which answers command 3 under the negation
 * rule.
 */
package com.cysalio.im.protocol.json.group;

import com.cysalio.im.Clock;
import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseReq;
import com.cysalio.im.protocol.json.BaseRes;

public class GroupCommunityRes extends BaseRes {

    public GroupCommunityRes() {
    }

    /**
     * Builds the reply from a request's id, to and from, in that order, stamped with the current
     * Clock.now() time.
     */
    public GroupCommunityRes(BaseReq BaseReq) {
        super(BaseReq.getId(), BaseReq.getTo(), BaseReq.getFrom(), Clock.now());
    }

    public GroupCommunityRes(long id, String to, String from, long time) {
        super(id, to, from, time);
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.GROUP_COMMUNITY_RP;
    }
}
