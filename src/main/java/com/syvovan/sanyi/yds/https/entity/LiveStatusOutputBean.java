/*
 * Holds live-session details: an access key and token, several URL strings, a status string and an
 * int liveId. Each field sits behind a plain getter and setter with no checks.
 */
package com.syvovan.sanyi.yds.https.entity;

public class LiveStatusOutputBean {

    private String access_key;
    private String access_token;
    /**
     * The four URL fields are independent strings; none is derived from another, and any of them
     * may be null.
     */
    private String miniprogramUrl;
    private String playbackUrl;
    private String playbackOutUrl;
    private String liveUrl;
    /**
     * live_status is a String rather than a number, so it must be compared as text, for example
     * with equals.
     */
    private String live_status;
    /**
     * Defaults to 0 when never set.
     */
    private int liveId;

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMiniprogramUrl() {
        return miniprogramUrl;
    }

    public void setMiniprogramUrl(String miniprogramUrl) {
        this.miniprogramUrl = miniprogramUrl;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public String getPlaybackOutUrl() {
        return playbackOutUrl;
    }

    public void setPlaybackOutUrl(String playbackOutUrl) {
        this.playbackOutUrl = playbackOutUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}
