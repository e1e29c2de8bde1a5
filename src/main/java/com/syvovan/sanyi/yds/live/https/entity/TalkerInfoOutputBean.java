/*
 * Holds the parsed profile of the member speaking: a status code plus one entry with the display
 * name and avatar.
 */
package com.syvovan.sanyi.yds.live.https.entity;

/**
 * Reply of the profile of the member speaking.
 */
public class TalkerInfoOutputBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Returns null when the reply had no data object, so check it before reading the name or
     * avatar.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * The member.
     */
    public static class DataBean {

        private String truename;
        private String avatar;

        public String getTruename() {
            return truename;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
