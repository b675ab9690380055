// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.chat;

/**
 * A text message between the visitor and a service number; only text is sent here.
 */
public class Message {
    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final String to;
    private final String text;

    public Message(Direct direct, String to, String text) {
        this.direct = direct;
        this.to = to;
        this.text = text;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return new Message(Direct.SEND, to, content);
    }

    public Type getType() {
        return Type.TXT;
    }

    public Direct direct() {
        return direct;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
