/**
 * Stand-in for Hyphenate's EMStreamParam: options for publishing the local stream. A plain
 * stand-in for the service, not the real SDK; it only holds the values.
 */
package com.hyphenate.chat;

public class EMStreamParam {

    private EMConferenceStream.StreamType streamType = EMConferenceStream.StreamType.NORMAL;
    private String name;
    private boolean videoOff;
    private boolean audioOff;
    private int videoWidth;
    private int videoHeight;
    private boolean enableFixedVideoResolution;

    public void setStreamType(EMConferenceStream.StreamType streamType) {
        this.streamType = streamType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setVideoOff(boolean videoOff) {
        this.videoOff = videoOff;
    }

    public void setAudioOff(boolean audioOff) {
        this.audioOff = audioOff;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setEnableFixedVideoResolution(boolean enableFixedVideoResolution) {
        this.enableFixedVideoResolution = enableFixedVideoResolution;
    }

    /** e.g. "m1 NORMAL 1280x1920 video on audio on", as recorded in EMConferenceManager.getCalls(). */
    @Override
    public String toString() {
        return name + " " + streamType + " " + videoWidth + "x" + videoHeight
                + " video " + (videoOff ? "off" : "on") + " audio " + (audioOff ? "off" : "on")
                + (enableFixedVideoResolution ? " fixed" : "");
    }
}
