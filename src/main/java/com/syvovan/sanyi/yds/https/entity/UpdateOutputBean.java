package com.syvovan.sanyi.yds.https.entity;

/**
 * Reply of the version check on the settings page.
 */
public class UpdateOutputBean {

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
     * The newest version.
     */
    public static class DataBean {

        /**
         * Version code, as text.
         */
        private String android_version;
        /**
         * Version name.
         */
        private String android_u_version;
        private String android_url;
        private String android_content;
        /**
         * 1 when the update is optional.
         */
        private int android_new;

        public String getAndroid_version() {
            return android_version;
        }

        public void setAndroid_version(String android_version) {
            this.android_version = android_version;
        }

        public String getAndroid_u_version() {
            return android_u_version;
        }

        public void setAndroid_u_version(String android_u_version) {
            this.android_u_version = android_u_version;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public String getAndroid_content() {
            return android_content;
        }

        public void setAndroid_content(String android_content) {
            this.android_content = android_content;
        }

        public int getAndroid_new() {
            return android_new;
        }

        public void setAndroid_new(int android_new) {
            this.android_new = android_new;
        }
    }
}
