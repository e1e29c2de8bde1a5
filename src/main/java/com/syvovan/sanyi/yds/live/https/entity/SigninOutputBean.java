package com.syvovan.sanyi.yds.live.https.entity;

/**
 * Reply of starting a roll call.
 */
public class SigninOutputBean {

    private int code;
    private String msg;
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
     * The roll call: id, members expected and seconds allowed, as the room message carries them.
     */
    public static class DataBean {

        /**
         * All three values arrive as text, so parse count and length before arithmetic.
         */
        private String id;
        private String count;
        private String length;

        public String getId() {
            return id;
        }

        public String getCount() {
            return count;
        }

        /**
         * Seconds allowed, e.g. "60".
         */
        public String getLength() {
            return length;
        }
    }
}
