package com.syvovan.sanyi.bean;

/**
 * Time the user was online on one day, sent with the usage log.
 */
public class OnLineTimeBean {

    /**
     * There are only setters; nothing here reads the fields back.
     */
    private String day;
    /**
     * Seconds.
     */
    private String time;
    /**
     * Time is text, not a number; for example, "90" is a minute and a half.
     */
    private String user_id;

    public void setDay(String day) {
        this.day = day;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
