// Stand-in for the Hyphenate customer-service SDK (com.hyphenate.chat): the conversations.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {
    private final Map<String, Conversation> conversations = new HashMap<>();

    public synchronized Conversation getConversation(String username) {
        Conversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }
}
