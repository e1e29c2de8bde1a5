/**
 * Stand-in for Hyphenate's EMChatRoomManager: joining and leaving chat rooms. A plain stand-in for
 * the service, not the real SDK; written for this project from its callers. Joining succeeds
 * (callback posted to the main looper) unless a test made joins fail; the rooms currently joined
 * are kept for tests.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoomManager {

    private final List<String> joinedRooms = new ArrayList<>();
    private int joinError;

    EMChatRoomManager() {
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callBack) {
        if (joinError != 0) {
            EMClient.post(() -> callBack.onError(joinError, "join failed"));
            return;
        }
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

    /** For tests: the joins from now on fail with this error code (704: the room is full). */
    public void failJoins(int error) {
        joinError = error;
    }

    void clear() {
        joinedRooms.clear();
        joinError = 0;
    }
}
