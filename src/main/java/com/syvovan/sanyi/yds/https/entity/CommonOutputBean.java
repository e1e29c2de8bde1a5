package com.syvovan.sanyi.yds.https.entity;

/**
 * Reply that only says yes or no: status "allow" lets the user open the course asked about.
 */
public class CommonOutputBean {

    private int code;
    private String msg;
    /**
     * Compare with "allow" using equals; null or any other value means no.
     */
    private String status;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
