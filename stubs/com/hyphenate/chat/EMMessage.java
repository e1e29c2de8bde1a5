/**
 * Stand-in for Hyphenate's EMMessage: a chat or command message with typed attributes. A plain
 * stand-in for the service, not the real SDK; written for this project from its callers. Sent
 * messages come from the current EMClient user; a test builds incoming ones with
 * createReceiveMessage(...) and setFrom(...), then hands them to EMChatManager.receive(...).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    /**
     * Only TXT and CMD here; the SDK's Type also has IMAGE, VOICE, VIDEO, FILE and LOCATION, among
     * others.
     */
    public enum Type {
        TXT, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final Type type;
    private final Map<String, Object> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;
    private EMCallBack statusCallback;

    private EMMessage(Type type, String from) {
        this.type = type;
        this.from = from;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, EMClient.getInstance().getCurrentUser());
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    /** For tests: a message as it would arrive; set its sender with setFrom. */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, null);
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** The sender's user name. */
    public String getUserName() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    /** Throws when the attribute is missing or was not set as a String. */
    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) {
            throw new HyphenateException("no String attribute " + key);
        }
        return (String) value;
    }

    /** All attributes, by key. */
    public Map<String, Object> ext() {
        return attributes;
    }

    public void setMessageStatusCallback(EMCallBack callBack) {
        this.statusCallback = callBack;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }
}
