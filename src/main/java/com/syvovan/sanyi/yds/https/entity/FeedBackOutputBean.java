package com.syvovan.sanyi.yds.https.entity;

/**
 * Reply of a feedback picture upload: the address of the stored picture.
 */
public class FeedBackOutputBean {

    private int code;
    /**
     * Check code first; url stays null when the reply has none.
     */
    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
