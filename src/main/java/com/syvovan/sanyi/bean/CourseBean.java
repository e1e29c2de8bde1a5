package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of the course list.
 */
public class CourseBean extends BaseBean<List<CourseBean.DataBean>> {

    /**
     * One course as the course lists show it. The counters are Strings as the lists format them
     * with UIUtils.saveOne; user_finish_num and task_num must hold whole numbers.
     */
    public static class DataBean {

        /**
         * id is a String here but an int in CollectionListBean.
         */
        private String id;
        private String title;
        private String cover;
        private String createdTime;
        private String finish_num;
        private String good_num;
        private String review_num;
        /**
         * Credits for finishing the course; "0" hides the credit label.
         */
        private String giveCredit;
        /**
         * Tasks of this course the user has finished.
         */
        private String user_finish_num;
        /**
         * Tasks in this course.
         */
        private String task_num;

        public String getId() {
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

        public String getFinish_num() {
            return finish_num;
        }

        public String getGood_num() {
            return good_num;
        }

        public String getReview_num() {
            return review_num;
        }

        public String getGiveCredit() {
            return giveCredit;
        }

        /**
         * Together with task_num this gives progress, for example "3" of "4" tasks.
         * Integer.parseInt throws on null or "3.0".
         */
        public String getUser_finish_num() {
            return user_finish_num;
        }

        public String getTask_num() {
            return task_num;
        }
    }
}
