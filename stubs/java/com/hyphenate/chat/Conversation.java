// Stand-in for the Hyphenate customer-service SDK (com.hyphenate.chat): a chat with one service number.
package com.hyphenate.chat;

public class Conversation {

    /** No message service runs here, so nothing is ever unread. */
    public int unreadMessagesCount() {
        return 0;
    }
}
