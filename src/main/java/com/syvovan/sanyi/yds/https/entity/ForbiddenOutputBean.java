package com.syvovan.sanyi.yds.https.entity;

/**
 * Reply of the live mute check for the current user.
 */
public class ForbiddenOutputBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * forbidden is 1 while the user may not send messages.
     */
    public static class DataBean {

        /**
         * Any value but 1 counts as allowed, including 0 when the reply omits it.
         */
        private int forbidden;

        public int getForbidden() {
            return forbidden;
        }
    }
}
