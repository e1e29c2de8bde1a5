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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The signed-in user.
     */
    public static class DataBean {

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

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getFront_juese() {
            return front_juese;
        }

        public void setFront_juese(int front_juese) {
            this.front_juese = front_juese;
        }
    }
}
