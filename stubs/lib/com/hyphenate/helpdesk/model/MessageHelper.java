// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class MessageHelper {
    public enum ExtMsgType {
        GeneralMsg, OrderMsg, EvaluationMsg
    }

    /**
     * Order cards and evaluation requests come from the agent side, which is not here, so every
     * message is a general one.
     */
    public static ExtMsgType getMessageExtType(Message message) {
        return ExtMsgType.GeneralMsg;
    }
}
