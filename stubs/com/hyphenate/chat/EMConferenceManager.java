/**
 * Stand-in for Hyphenate's EMConferenceManager: joining a conference, publishing and subscribing
 * streams, and the CDN live layout. A plain stand-in for the service, not the real SDK; written
 * for this project from its callers.
 *
 * Every call succeeds, its callback posted to the main looper, and is recorded in getCalls() as
 * a line such as "joinRoom room1 Admin" or "publish m1 NORMAL 1280x1920 video on audio on".
 * joinRoom yields a conference "conf-<room name>" with the role asked for; publish yields
 * stream ids "stream-1", "stream-2" ... and then reports the id to listeners through
 * onGetLocalStreamId("rtc-<stream id>", id). getLiveCfgs() holds "live-<n>" -> push URL while in a
 * conference joined with a live config. A test hands in members and streams with memberJoined,
 * memberExited, streamAdded and streamRemoved, which reach the registered listeners at once.
 */
package com.hyphenate.chat;

import com.hyphenate.EMConferenceListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMConferenceManager {

    public enum EMConferenceRole {
        Audience, Talker, Admin
    }

    private final List<EMConferenceListener> listeners = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final Map<String, String> liveCfgs = new LinkedHashMap<>();
    private EMConference conference;
    private int streamCount;
    private int liveCount;

    EMConferenceManager() {
    }

    public void addConferenceListener(EMConferenceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConferenceListener(EMConferenceListener listener) {
        listeners.remove(listener);
    }

    public void joinRoom(String roomName, String password, EMConferenceRole role, EMRoomConfig config,
                         EMValueCallBack<EMConference> callBack) {
        calls.add("joinRoom " + roomName + " " + role);
        conference = new EMConference("conf-" + roomName, role);
        liveCfgs.clear();
        if (config != null && config.getLiveConfig() != null) {
            liveCfgs.put("live-" + (++liveCount), config.getLiveConfig().getUrl());
        }
        EMConference joined = conference;
        EMClient.post(() -> callBack.onSuccess(joined));
    }

    /** Leaves the conference; the callback gets the id of the conference left (null if none). */
    @SuppressWarnings("unchecked")
    public void exitConference(EMValueCallBack callBack) {
        calls.add("exitConference");
        String conferenceId = conference == null ? null : conference.getConferenceId();
        conference = null;
        liveCfgs.clear();
        EMClient.post(() -> callBack.onSuccess(conferenceId));
    }

    public void publish(EMStreamParam param, EMValueCallBack<String> callBack) {
        // Always succeeds here; the real SDK can fail a publish through onError or
        // onPubStreamFailed.
        calls.add("publish " + param);
        String streamId = "stream-" + (++streamCount);
        EMClient.post(() -> {
            callBack.onSuccess(streamId);
            for (EMConferenceListener listener : new ArrayList<>(listeners)) {
                listener.onGetLocalStreamId("rtc-" + streamId, streamId);
            }
        });
    }

    public void unpublish(String streamId, EMValueCallBack<String> callBack) {
        calls.add("unpublish " + streamId);
        EMClient.post(() -> callBack.onSuccess(streamId));
    }

    /**
     * surfaceView is ignored here; the real SDK draws the remote stream into it.
     */
    public void subscribe(EMConferenceStream stream, EMCallSurfaceView surfaceView, EMValueCallBack<String> callBack) {
        calls.add("subscribe " + stream.getStreamId());
        EMClient.post(() -> callBack.onSuccess(stream.getStreamId()));
    }

    public void unsubscribe(EMConferenceStream stream, EMValueCallBack<String> callBack) {
        calls.add("unsubscribe " + stream.getStreamId());
        EMClient.post(() -> callBack.onSuccess(stream.getStreamId()));
    }

    public void kickMember(String conferenceId, List<String> memberNames, EMValueCallBack<String> callBack) {
        calls.add("kickMember " + conferenceId + " " + memberNames);
        EMClient.post(() -> callBack.onSuccess(conferenceId));
    }

    public void openVoiceTransfer() {
        calls.add("openVoiceTransfer");
    }

    public void closeVoiceTransfer() {
        calls.add("closeVoiceTransfer");
    }

    public void openVideoTransfer() {
        calls.add("openVideoTransfer");
    }

    public void closeVideoTransfer() {
        calls.add("closeVideoTransfer");
    }

    public void switchCamera() {
        calls.add("switchCamera");
    }

    public void setLocalSurfaceView(EMCallSurfaceView surfaceView) {
        // Only recorded here; the real SDK shows the local camera preview in this view.
        calls.add("setLocalSurfaceView");
    }

    /** Live push id -> push URL of the current conference. */
    public Map<String, String> getLiveCfgs() {
        return new LinkedHashMap<>(liveCfgs);
    }

    public void updateLiveLayout(String liveId, List<EMLiveRegion> regions, EMValueCallBack<String> callBack) {
        calls.add("updateLiveLayout " + liveId + " " + regions);
        EMClient.post(() -> callBack.onSuccess(liveId));
    }

    public void stopLiveStream(String liveId, EMValueCallBack<String> callBack) {
        calls.add("stopLiveStream " + liveId);
        EMClient.post(() -> callBack.onSuccess(liveId));
    }

    /** For tests: one line per call made since the last EMClient reset, in order. */
    public List<String> getCalls() {
        return calls;
    }

    /** For tests: a member joins; listeners get onMemberJoined. */
    public void memberJoined(EMConferenceMember member) {
        for (EMConferenceListener listener : new ArrayList<>(listeners)) {
            listener.onMemberJoined(member);
        }
    }

    /** For tests: a member leaves; listeners get onMemberExited. */
    public void memberExited(EMConferenceMember member) {
        for (EMConferenceListener listener : new ArrayList<>(listeners)) {
            listener.onMemberExited(member);
        }
    }

    /** For tests: a remote stream appears; listeners get onStreamAdded. */
    public void streamAdded(EMConferenceStream stream) {
        for (EMConferenceListener listener : new ArrayList<>(listeners)) {
            listener.onStreamAdded(stream);
        }
    }

    /** For tests: a remote stream goes away; listeners get onStreamRemoved. */
    public void streamRemoved(EMConferenceStream stream) {
        for (EMConferenceListener listener : new ArrayList<>(listeners)) {
            listener.onStreamRemoved(stream);
        }
    }

    void clear() {
        listeners.clear();
        calls.clear();
        liveCfgs.clear();
        conference = null;
        streamCount = 0;
        liveCount = 0;
    }
}
