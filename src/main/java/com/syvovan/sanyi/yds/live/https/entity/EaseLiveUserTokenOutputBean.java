package com.syvovan.sanyi.yds.live.https.entity;

/**
 * Reply of the exchange of the app token for a live service session.
 */
public class EaseLiveUserTokenOutputBean {

    /**
     * Only code and msg are kept. No session value from the reply is held in this class.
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
