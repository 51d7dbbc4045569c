// Stand-in for the Hyphenate customer-service SDK (com.hyphenate.chat): the chat service is not rebuilt here;
// login succeeds for any user name and is remembered for the rest of the process.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient instance = new ChatClient();
    private final ChatManager chatManager = new ChatManager();
    private String loggedInUser;

    public static ChatClient getInstance() {
        return instance;
    }

    public synchronized boolean isLoggedInBefore() {
        return loggedInUser != null;
    }

    public void login(String userName, String password, Callback callback) {
        if (userName == null || userName.isEmpty()) {
            callback.onError(1, "user name is empty");
            return;
        }
        synchronized (this) {
            loggedInUser = userName;
        }
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
