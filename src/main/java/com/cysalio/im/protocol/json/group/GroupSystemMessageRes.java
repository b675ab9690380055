/*
 * Group system-message response with fixed command -7. isGuaranteeDeliveryResponse maps -7 to 7,
 * GROUP_SYSTEM_RQ, so this reply type reports true.
 */
package com.cysalio.im.protocol.json.group;

import com.cysalio.im.Clock;
import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseReq;
import com.cysalio.im.protocol.json.BaseRes;

public class GroupSystemMessageRes extends BaseRes {

    public GroupSystemMessageRes() {
    }

    public GroupSystemMessageRes(long id, String to, String from, long time) {
        super(id, to, from, time);
    }

    /**
     * Copies the request's id, to and from, in that order, and stamps the reply with Clock.now().
     */
    public GroupSystemMessageRes(BaseReq BaseReq) {
        super(BaseReq.getId(), BaseReq.getTo(), BaseReq.getFrom(), Clock.now());
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.GROUP_SYSTEM_RP;
    }
}
