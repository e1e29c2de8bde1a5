/*
 * Model of the app version-check reply: BaseBean carries the envelope, and DataBean holds the
 * newest version's display name, numeric code and APK download address.
 */
package com.syvovan.sanyi.bean;

/**
 * Reply of the app version check.
 */
public class UpdateBean extends BaseBean<UpdateBean.DataBean> {

    /**
     * The newest version.
     */
    public static class DataBean {

        private String version;
        /**
         * A plain int, so unlike the version string it can be compared numerically with the
         * installed build.
         */
        private int version_code;
        private String apk_file_url;

        public String getVersion() {
            return version;
        }

        public int getVersion_code() {
            return version_code;
        }

        public String getApk_file_url() {
            return apk_file_url;
        }
    }
}
