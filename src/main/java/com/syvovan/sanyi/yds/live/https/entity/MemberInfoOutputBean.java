/*
 * Holds the parsed member list of a live room. Each entry pairs the chat user name with a display
 * name, an avatar and a mute flag, and only the mute flag can be changed after parsing.
 */
package com.syvovan.sanyi.yds.live.https.entity;

import java.util.List;

/**
 * Reply of the members of a live room.
 */
public class MemberInfoOutputBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One member.
     */
    public static class DataBean {

        /**
         * Chat user name.
         */
        private String member;
        private String truename;
        private String avatar;
        /**
         * 1 while muted.
         */
        private int forbidden;

        public String getMember() {
            return member;
        }

        public String getTruename() {
            return truename;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getForbidden() {
            return forbidden;
        }

        /**
         * Lets a caller update the flag in place, for example to 1 after muting the member, so the
         * list shows it without a new reply.
         */
        public void setForbidden(int forbidden) {
            this.forbidden = forbidden;
        }
    }
}
