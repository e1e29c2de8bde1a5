/**
 * Stand-in for Hyphenate's EMConference: a joined conference, its id and the caller's role. A
 * plain stand-in for the service, not the real SDK.
 */
package com.hyphenate.chat;

public class EMConference {

    private final String conferenceId;
    private final EMConferenceManager.EMConferenceRole conferenceRole;

    public EMConference(String conferenceId, EMConferenceManager.EMConferenceRole conferenceRole) {
        this.conferenceId = conferenceId;
        this.conferenceRole = conferenceRole;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public EMConferenceManager.EMConferenceRole getConferenceRole() {
        return conferenceRole;
    }
}
