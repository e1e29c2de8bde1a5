package com.syvovan.sanyi.yds.https.entity;

/**
 * Code and msg of any reply, read first by HttpUtils to decide success or failure.
 */
public class BaseOutputBean {

    /**
     * An int cannot be null: a reply without code reads as 0.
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
