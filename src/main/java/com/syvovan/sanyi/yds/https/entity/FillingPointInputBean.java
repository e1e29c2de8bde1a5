package com.syvovan.sanyi.yds.https.entity;

/**
 * Request of one tracking event: what happened and on what.
 */
public class FillingPointInputBean {

    private String event;
    private String action_id;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }
}
