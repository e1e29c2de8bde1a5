package com.syvovan.sanyi.yds.live.https.entity;

import java.util.List;

/**
 * Reply of the members raising a hand in a live room.
 */
public class RaiseUpListOutputBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSpeaking() {
            return speaking;
        }

        public void setSpeaking(int speaking) {
            this.speaking = speaking;
        }
    }
}
