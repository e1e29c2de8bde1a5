/**
 * Stand-in for Hyphenate's EMChatManager: sends and receives chat messages. A plain stand-in for
 * the service, not the real SDK; written for this project from its callers. Sent messages are
 * kept for tests (getSentMessages()) and their status callback gets onSuccess, posted to the main
 * looper; receive(...) hands incoming messages to the registered listeners.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final List<EMMessage> sentMessages = new ArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Keeps the message; its status callback (which may be set after this call) gets onSuccess. */
    public void sendMessage(EMMessage message) {
        sentMessages.add(message);
        // Always succeeds; the real SDK may instead call onError, or onProgress while sending, and
        // not on the main thread.
        EMClient.post(() -> {
            EMCallBack callBack = message.getMessageStatusCallback();
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }

    /** For tests: every message sent since the last EMClient reset, in order. */
    public List<EMMessage> getSentMessages() {
        return sentMessages;
    }

    /**
     * For tests: delivers incoming messages at once to the registered listeners, CMD messages to
     * onCmdMessageReceived and all others to onMessageReceived.
     */
    public void receive(EMMessage... messages) {
        List<EMMessage> cmd = new ArrayList<>();
        List<EMMessage> other = new ArrayList<>();
        for (EMMessage message : Arrays.asList(messages)) {
            (message.getType() == EMMessage.Type.CMD ? cmd : other).add(message);
        }
        for (EMMessageListener listener : new ArrayList<>(listeners)) {
            if (!other.isEmpty()) {
                listener.onMessageReceived(other);
            }
            if (!cmd.isEmpty()) {
                listener.onCmdMessageReceived(cmd);
            }
        }
    }

    void clear() {
        listeners.clear();
        sentMessages.clear();
    }
}
