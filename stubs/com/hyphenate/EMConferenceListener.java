/**
 * Stand-in for Hyphenate's EMConferenceListener: conference events. A plain stand-in for the
 * service, not the real SDK; written for this project from its callers. Members and streams a
 * test hands to EMConferenceManager arrive here; every callback is optional.
 */
package com.hyphenate;

import com.hyphenate.chat.EMConferenceAttribute;
import com.hyphenate.chat.EMConferenceManager;
import com.hyphenate.chat.EMConferenceMember;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMLiveConfig;
import com.hyphenate.chat.EMStreamStatistics;

import java.util.List;

/**
 * In this stub EMConferenceManager fires only onMemberJoined, onMemberExited, onStreamAdded,
 * onStreamRemoved and onGetLocalStreamId, so the other events, which the real SDK raises, never
 * arrive here.
 */
public interface EMConferenceListener {

    enum ConferenceState {
        STATE_NORMAL, STATE_DISCONNECTED, STATE_RECONNECTING, STATE_RECONNECTED
    }

    default void onMemberJoined(EMConferenceMember member) {
    }

    default void onMemberExited(EMConferenceMember member) {
    }

    default void onStreamAdded(EMConferenceStream stream) {
    }

    default void onStreamRemoved(EMConferenceStream stream) {
    }

    default void onStreamUpdate(EMConferenceStream stream) {
    }

    default void onPassiveLeave(int error, String message) {
    }

    default void onAdminAdded(String memName) {
    }

    default void onAdminRemoved(String memName) {
    }

    default void onPubStreamFailed(int error, String message) {
    }

    default void onUpdateStreamFailed(int error, String message) {
    }

    default void onSpeakers(List<String> speakers) {
    }

    default void onReceiveInvite(String confId, String password, String extension) {
    }

    default void onConferenceState(ConferenceState state) {
    }

    default void onStreamStatistics(EMStreamStatistics statistics) {
    }

    default void onStreamSetup(String streamId) {
    }

    default void onRoleChanged(EMConferenceManager.EMConferenceRole role) {
    }

    default void onReqSpeaker(String memId, String memName, String nickName) {
    }

    default void onReqAdmin(String memId, String memName, String nickName) {
    }

    default void onMute(String adminId, String memId) {
    }

    default void onUnMute(String adminId, String memId) {
    }

    default void onMuteAll(boolean isMute) {
    }

    default void onApplySpeakerRefused(String memId, String adminId) {
    }

    default void onApplyAdminRefused(String memId, String adminId) {
    }

    default void onGetLivecfg(EMLiveConfig liveConfig) {
    }

    default void onGetLocalStreamId(String rtcId, String streamId) {
    }

    default void onAttributesUpdated(EMConferenceAttribute[] attributes) {
    }
}
