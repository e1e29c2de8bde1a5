package com.syvovan.sanyi.yds.https.entity;

/**
 * Reply of the service phone number shown on the sign-in pages.
 */
public class TelPhoneOutputBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The service phone number.
     */
    public static class DataBean {

        /**
         * May be null or empty; then no number can be dialed.
         */
        private String tel;

        public String getTel() {
            return tel;
        }
    }
}
