package com.syvovan.sanyi.bean;

/**
 * Time spent on the discover list on one day, sent with the usage log.
 */
public class FindListUploadBean {

    private String day;
    /**
     * Seconds.
     */
    private String time;
    private String user_id;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
