/**
 * Stand-in for Hyphenate's EMClient: the entry point to the chat and conference managers. A plain
 * stand-in for the service, not the real SDK; written for this project from its callers. Login
 * and logout succeed, their callbacks posted to the main looper, unless a test made logins fail.
 * reset() clears all state (user, listeners, sent messages, rooms, conference calls, failures)
 * between tests.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMConferenceManager conferenceManager = new EMConferenceManager();
    private String currentUser;
    private String loginError;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Accepted and ignored. */
    public void init(Context context, EMOptions options) {
    }

    public void login(String username, String password, EMCallBack callBack) {
        if (loginError != null) {
            post(() -> callBack.onError(202, loginError));
            return;
        }
        currentUser = username;
        post(callBack::onSuccess);
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        // unbindToken is ignored here; in the real SDK true also unbinds the device's push token.
        currentUser = null;
        post(callBack::onSuccess);
    }

    /** The user of the last login, or null after logout. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMConferenceManager conferenceManager() {
        return conferenceManager;
    }

    /** For tests: the logins from now on fail with this message, as a refused password would. */
    public void failLogins(String message) {
        loginError = message;
    }

    /** For tests: forgets the user and the failures, and clears every manager. */
    public void reset() {
        currentUser = null;
        loginError = null;
        chatManager.clear();
        chatRoomManager.clear();
        conferenceManager.clear();
    }

    /** Runs r later on the main thread, as the real SDK's asynchronous results would arrive. */
    static void post(Runnable r) {
        // The real SDK calls back on its own worker threads, not the main looper, so callers that
        // touch views must switch threads there.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
