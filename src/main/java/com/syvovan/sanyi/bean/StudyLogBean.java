package com.syvovan.sanyi.bean;

/**
 * Study time spent on one task, posted to HomeActivity for upload; or, with course_find_log only,
 * a share record for the usage log.
 */
public class StudyLogBean {

    /**
     * This is left null for a share record, where only course_find_log is set.
     */
    public String course_id;
    public String task_id;
    /**
     * Seconds studied.
     */
    public long time;
    /**
     * There is no constructor, so set each field before posting.
     */
    public String userid;
    /**
     * JSON array of share records.
     */
    public String course_find_log;
}
