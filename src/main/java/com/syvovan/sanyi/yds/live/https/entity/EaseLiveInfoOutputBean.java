package com.syvovan.sanyi.yds.live.https.entity;

import java.util.List;

/**
 * Reply of a live room's settings.
 */
public class EaseLiveInfoOutputBean {

    /**
     * code is the reply's own result. Whether the room may be entered is data.status, with
     * data.msg giving the reason.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply carries no data, so check it before reading the room.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The live room.
     */
    public static class DataBean {

        /**
         * 200 or 500 when the room may be entered.
         */
        private int status;
        /**
         * Why the room may not be entered.
         */
        private String msg;
        /**
         * Conference room name.
         */
        private String pid;
        /**
         * Chat room id.
         */
        private String confrid;
        private String pushurl;
        /**
         * 1 while the lesson is being streamed.
         */
        private int plugflow;
        private int tobespeaker;
        private int raisehand;
        /**
         * Layout of a recorded lesson; 2 has a chat panel.
         */
        private int brand;
        /**
         * Recorded clips.
         */
        private List<String> oss_list;
        private String flow;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public String getPid() {
            return pid;
        }

        public String getConfrid() {
            return confrid;
        }

        public String getPushurl() {
            return pushurl;
        }

        public int getPlugflow() {
            return plugflow;
        }

        public int getTobespeaker() {
            return tobespeaker;
        }

        public int getRaisehand() {
            return raisehand;
        }

        public int getBrand() {
            return brand;
        }

        /**
         * May be null when the reply has no clips. The list is returned as held, not copied.
         */
        public List<String> getOss_list() {
            return oss_list;
        }

        public String getFlow() {
            return flow;
        }
    }
}
