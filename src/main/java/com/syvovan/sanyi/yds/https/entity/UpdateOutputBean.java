package com.syvovan.sanyi.yds.https.entity;

/**
 * Reply of the version check on the settings page.
 */
public class UpdateOutputBean {

    private DataBean data;

    public DataBean getData() {
        return data;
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
        /**
         * The download address for the new version.
         */
        private String android_url;
        private String android_content;
        /**
         * 1 when the update is optional.
         */
        private int android_new;

        public String getAndroid_version() {
            return android_version;
        }

        public String getAndroid_u_version() {
            return android_u_version;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public String getAndroid_content() {
            return android_content;
        }

        public int getAndroid_new() {
            return android_new;
        }
    }
}
