/*
 * Holds the parsed reply listing a teacher's live lessons: a status code and a list of lesson
 * entries. The entries are read back through getters only. Neither class has setters, so callers
 * treat the values as read-only. Callers must also allow for data being null when the reply
 * carried no list.
 */
package com.syvovan.sanyi.yds.live.https.entity;

import java.util.List;

/**
 * Reply of the teacher's live lessons.
 */
public class LiveListOutputBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One lesson.
     */
    public static class DataBean {

        private int id;
        private String name;
        /**
         * Teacher.
         */
        private String username;
        /**
         * Start, as text.
         */
        private String start_;
        /**
         * Minutes.
         */
        private String length;
        /**
         * 0 not started, 1 live, 2 over.
         */
        private int is_status;
        /**
         * State as text.
         */
        private String is_msg;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getStart_() {
            return start_;
        }

        /**
         * Kept as text even though it counts minutes, so parse it before doing any arithmetic with
         * it.
         */
        public String getLength() {
            return length;
        }

        /**
         * Compare against the three values listed on the field; is_msg holds the matching state as
         * display text.
         */
        public int getIs_status() {
            return is_status;
        }

        public String getIs_msg() {
            return is_msg;
        }
    }
}
