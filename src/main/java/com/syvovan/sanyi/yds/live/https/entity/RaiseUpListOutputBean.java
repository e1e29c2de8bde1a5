package com.syvovan.sanyi.yds.live.https.entity;

import java.util.List;

/**
 * Reply of the members raising a hand in a live room.
 */
public class RaiseUpListOutputBean {

    private int code;
    private String msg;
    /**
     * Stays null unless the parsed reply sets it.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One member with a raised hand.
     */
    public static class DataBean {

        private String username;
        private String truename;
        private String avatar;
        /**
         * 1 while the member is speaking.
         */
        private int speaking;

        public String getUsername() {
            return username;
        }

        public String getTruename() {
            return truename;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSpeaking() {
            return speaking;
        }

        /**
         * The only mutable field, so a member's speaking state can be updated in place without
         * fetching the list again.
         */
        public void setSpeaking(int speaking) {
            this.speaking = speaking;
        }
    }
}
