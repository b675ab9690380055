// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the visitors registered in this process and logs in one whose password matches.
 * Callbacks run on the calling thread.
 */
public class ChatClient {
    private static final int USER_AUTHENTICATION_FAILED = 202;
    private static final int USER_ALREADY_EXIST = 203;
    private static final int USER_NOT_FOUND = 204;
    private static final ChatClient INSTANCE = new ChatClient();
    private final Map<String, String> visitors = new HashMap<>();
    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /**
     * Reflects only a login made in this process, while the SDK's also reports a login kept from
     * an earlier run.
     */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String currentUserName() {
        return currentUser;
    }

    public synchronized void register(String username, String password, Callback callback) {
        if (visitors.containsKey(username)) {
            callback.onError(USER_ALREADY_EXIST, "User already exist");
        } else {
            visitors.put(username, password);
            callback.onSuccess();
        }
    }

    public synchronized void login(String username, String password, Callback callback) {
        String known = visitors.get(username);
        if (known == null) {
            callback.onError(USER_NOT_FOUND, "User not found");
        } else if (!known.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "Password incorrect");
        } else {
            currentUser = username;
            callback.onSuccess();
        }
    }

    /**
     * unbindToken is about push, which this stand-in has not.
     */
    public synchronized void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
