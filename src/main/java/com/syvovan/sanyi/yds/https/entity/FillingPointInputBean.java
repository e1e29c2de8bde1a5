package com.syvovan.sanyi.yds.https.entity;

/**
 * Request of one tracking event: what happened and on what.
 */
public class FillingPointInputBean {

    /**
     * Fields left unset go out as null.
     */
    private String event;
    private String action_id;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }
}
