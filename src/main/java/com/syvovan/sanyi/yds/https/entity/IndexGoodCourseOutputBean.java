/*
 * Holds the featured course reply: a code and a list of courses, each with title, summary, cover,
 * creation time, the finish_num, good_num and review_num counters and the credit given for
 * finishing. Values are read through getters only; fields the reply lacks keep the Java default of
 * null or 0.
 */
package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the featured courses.
 */
public class IndexGoodCourseOutputBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One course.
     */
    public static class DataBean {

        private int id;
        private String title;
        private String summary;
        private String cover;
        private String createdTime;
        private int finish_num;
        private int good_num;
        private int review_num;
        /**
         * Credits for finishing; 0 hides the credit label.
         */
        private double giveCredit;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCover() {
            return cover;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public int getGood_num() {
            return good_num;
        }

        public int getReview_num() {
            return review_num;
        }

        /**
         * A double rather than an int, so fractional credits such as 1.5 are kept.
         */
        public double getGiveCredit() {
            return giveCredit;
        }
    }
}
