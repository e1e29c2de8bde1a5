package com.syvovan.sanyi.bean;

/**
 * One choice of the course sort and filter panels: id is sent to the server, text is shown.
 */
public class DrogBean {

    /**
     * Compare choices by id; text is only for display.
     */
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
