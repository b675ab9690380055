/*
 * Acknowledgement for a notice request, with no fields of its own.
 */
package com.cysalio.im.protocol.json.single;

import com.cysalio.im.Clock;
import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseReq;
import com.cysalio.im.protocol.json.BaseRes;

public class SingleNoticeRes extends BaseRes {

    public SingleNoticeRes() {
    }

    public SingleNoticeRes(long id, String from, String to, long time) {
        super(id, from, to, time);
    }

    /**
     * Keeps the request id, swaps from and to so the reply returns to the sender, and stamps the
     * current clock time.
     */
    public SingleNoticeRes(BaseReq request){
        super(request.getId(),request.getTo(),request.getFrom(),Clock.now());
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.SINGLE_NOTICE_RP;
    }
}
