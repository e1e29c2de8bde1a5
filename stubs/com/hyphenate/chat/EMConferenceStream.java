/**
 * Stand-in for Hyphenate's EMConferenceStream: a member's audio/video stream in a conference. A
 * plain stand-in for the service, not the real SDK; a test builds one for
 * EMConferenceManager.streamAdded/streamRemoved.
 */
package com.hyphenate.chat;

public class EMConferenceStream {

    public enum StreamType {
        NORMAL, DESKTOP
    }

    private final String streamId;
    private final String username;
    private final StreamType streamType;

    public EMConferenceStream(String streamId, String username, StreamType streamType) {
        this.streamId = streamId;
        this.username = username;
        this.streamType = streamType;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUsername() {
        return username;
    }

    public StreamType getStreamType() {
        return streamType;
    }
}
