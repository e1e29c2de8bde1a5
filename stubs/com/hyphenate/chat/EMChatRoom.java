/**
 * Stand-in for Hyphenate's EMChatRoom: a joined chat room, known by its id. A plain stand-in for
 * the service, not the real SDK.
 */
package com.hyphenate.chat;

public class EMChatRoom {

    private final String id;

    public EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
