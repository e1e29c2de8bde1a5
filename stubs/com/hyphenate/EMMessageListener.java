/**
 * Stand-in for Hyphenate's EMMessageListener: incoming chat messages. A plain stand-in for the
 * service, not the real SDK; written for this project from its callers. Messages a test hands to
 * EMChatManager.receive(...) arrive here.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    default void onMessageChanged(EMMessage message, Object change) {
    }
}
