/*
 * Holds the course list reply for one home page function: a code plus a list of courses with
 * title, cover, creation time, counters, credits and the user's task progress. Only getters exist,
 * so every field keeps whatever the parser wrote, or its Java default of null or 0 when the reply
 * left it out.
 */
package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the courses of one home page function.
 */
public class IndexFunctionListOutputBean {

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
        private String cover;
        private String createdTime;
        private int finish_num;
        private int good_num;
        private int review_num;
        /**
         * Credits for finishing; 0 hides the credit label.
         */
        private double giveCredit;
        /**
         * Tasks the user has finished.
         */
        private int user_finish_num;
        /**
         * Tasks in the course.
         */
        private int task_num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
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
         * A double, so fractional credits such as 0.5 are kept.
         */
        public double getGiveCredit() {
            return giveCredit;
        }

        /**
         * Pairs with getTask_num as finished over total, e.g. 3 of 8 tasks.
         */
        public int getUser_finish_num() {
            return user_finish_num;
        }

        public int getTask_num() {
            return task_num;
        }
    }
}
