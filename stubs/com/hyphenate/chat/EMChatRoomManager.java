/**
 * Stand-in for Hyphenate's EMChatRoomManager: joining and leaving chat rooms. A plain stand-in for
 * the service, not the real SDK; written for this project from its callers. Joining always
 * succeeds (callback posted to the main looper); the rooms currently joined are kept for tests.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoomManager {

    private final List<String> joinedRooms = new ArrayList<>();

    EMChatRoomManager() {
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callBack) {
        if (!joinedRooms.contains(roomId)) {
            joinedRooms.add(roomId);
        }
        EMClient.post(() -> callBack.onSuccess(new EMChatRoom(roomId)));
    }

    public void leaveChatRoom(String roomId) {
        joinedRooms.remove(roomId);
    }

    /** For tests: the ids of the rooms joined and not left since the last EMClient reset. */
    public List<String> getJoinedRooms() {
        return joinedRooms;
    }

    void clear() {
        joinedRooms.clear();
    }
}
