/*
 * Two lists of stored messages, where each entry is a command byte and a JSON string that the
 * reader must parse again.
 */
package com.cysalio.bean.message;

import java.util.List;

/**
 * Messages kept by the server while the user was offline. Each msg is a packet's JSON and msgType
 * its command.
 */
public class OfflineMessage {
    private List<JsonMsg> sysMsgList;
    private List<JsonMsg> userOfflineMsgList;

    public List<JsonMsg> getSysMsgList() {
        return sysMsgList;
    }

    public List<JsonMsg> getUserOfflineMsgList() {
        return userOfflineMsgList;
    }

    public static class JsonMsg {
        /**
         * A byte, so only command values from -128 to 127 can be held.
         */
        private byte msgType;
        private String msg;

        public byte getMsgType() {
            return msgType;
        }

        public String getMsg() {
            return msg;
        }
    }
}
