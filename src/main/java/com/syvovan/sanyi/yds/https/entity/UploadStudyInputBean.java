/*
 * Holds a nested record: client_time, scene and event at the top level, plus a PropertiesBean
 * carrying course_id, task_id, userid, play_time and is_live. A caller fills a PropertiesBean,
 * attaches it with setProperties and sets the top-level strings. Until it is attached, properties
 * is null and getProperties returns null.
 */
package com.syvovan.sanyi.yds.https.entity;

public class UploadStudyInputBean {

    /**
     * client_time is a String, so its format is whatever the caller writes; nothing here parses or
     * checks it.
     */
    private String client_time;
    private String scene;
    private String event;
    private PropertiesBean properties;

    public String getClient_time() {
        return client_time;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    /**
     * Static nested, so it can be built apart from the outer object. course_id and userid are
     * Strings, while task_id, play_time and is_live are ints that stay 0 when unset.
     */
    public static class PropertiesBean {

        private String course_id;
        private int task_id;
        private String userid;
        private int play_time;
        private int is_live;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getPlay_time() {
            return play_time;
        }

        public void setPlay_time(int play_time) {
            this.play_time = play_time;
        }

        public int getIs_live() {
            return is_live;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }
    }
}
