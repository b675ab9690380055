// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {
    private final Map<String, Conversation> conversations = new HashMap<>();

    /**
     * The conversation with a service number, made empty on first use.
     */
    public synchronized Conversation getConversation(String id) {
        Conversation c = conversations.get(id);
        if (c == null) conversations.put(id, c = new Conversation());
        return c;
    }

    /**
     * Kept in the conversation with message.getTo(); no agent is there to answer.
     */
    public void sendMessage(Message message) {
        getConversation(message.getTo()).insertMessage(message);
    }

    /**
     * Typing predictions go to the agent, and there is none here.
     */
    public void postMessagePredict(String content) {
    }
}
