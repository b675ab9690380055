/*
 * Acknowledgement for a system message, built like the notice reply but tagged with the system
 * response command.
 */
package com.cysalio.im.protocol.json.single;

import com.cysalio.im.Clock;
import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseReq;
import com.cysalio.im.protocol.json.BaseRes;

public class SingleSystemMessageRes extends BaseRes {

    public SingleSystemMessageRes() {
    }

    public SingleSystemMessageRes(long id, String from, String to, long time) {
        super(id, from, to, time);
    }

    /**
     * Echoes the request id, swaps from and to, and stamps the current clock time.
     */
    public SingleSystemMessageRes(BaseReq request){
        super(request.getId(),request.getTo(),request.getFrom(), Clock.now());
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.SINGLE_SYSTEM_RP;
    }
}
