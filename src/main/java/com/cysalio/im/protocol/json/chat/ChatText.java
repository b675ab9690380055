/*
 * Text message payload holding one string; the no-arg constructor lets a JSON parser create it.
 */
package com.cysalio.im.protocol.json.chat;

/**
 * msgContent of a "text" chat message.
 */
public class ChatText {
    private String text;

    public ChatText() {
    }

    public ChatText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
