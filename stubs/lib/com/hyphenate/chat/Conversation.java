// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final List<Message> messages = new ArrayList<>();

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void insertMessage(Message message) {
        messages.add(message);
    }
}
