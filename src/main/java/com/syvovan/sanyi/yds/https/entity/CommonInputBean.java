/*
 * Gathers many request parameters into one object of public String fields, so numeric values such
 * as page and limit are also carried as text. No field has a default, so each stays null until a
 * caller assigns it.
 */
package com.syvovan.sanyi.yds.https.entity;

public class CommonInputBean {
    public String fileName;
    public String path;
    public String cover;
    public String uid;
    public String follow_userid;
    public String index_button;
    public String type;
    public String find_id;
    public String topic;
    public String title;
    public String content;
    public String order;
    /**
     * Paging appears twice: page/limit and vediopage/vediolimit are separate fields, so setting
     * one pair leaves the other pair null.
     */
    public String page;
    public String limit;
    public String vediopage;
    public String vediolimit;
    public String id;
    public String find_type;
    public String task_id;
    public String black_uid;
    /**
     * courseid and course_id, like offid and off_id, are distinct fields; filling one does not
     * fill the other.
     */
    public String courseid;
    public String offid;
    public String course_find_log;
    public String videoId;
    public String off_id;
    public String course_id;
    public String search;
    public String first_find_id;
    public String review_id;
    public String test_id;
    public String shift_id;
    public String plan_id;
}
