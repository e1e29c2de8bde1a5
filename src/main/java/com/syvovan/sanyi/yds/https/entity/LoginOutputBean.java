package com.syvovan.sanyi.yds.https.entity;

/**
 * Reply of the sign-in; kept as JSON in the USER_INFO preference.
 */
public class LoginOutputBean {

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
     * The signed-in user.
     */
    public static class DataBean {

        /**
         * Text here, while CourseFindLogInputBean takes an int uid, so it must be parsed before
         * use there.
         */
        private String user_id;
        private String username;
        private String truename;
        private String mobile;
        /**
         * Sent as X-Auth-Token with every request.
         */
        private String token;
        /**
         * The user's role.
         */
        private int front_juese;

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getTruename() {
            return truename;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public int getFront_juese() {
            return front_juese;
        }
    }
}
