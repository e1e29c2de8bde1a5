package com.syvovan.sanyi.yds.live.https.entity;

/**
 * Code and msg of a live service reply.
 */
public class BaseOutputBean {

    /**
     * These fields have no setters and are set only through reflection, e.g. by a JSON parser.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
