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

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(String finish_num) {
            this.finish_num = finish_num;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getReview_num() {
            return review_num;
        }

        public void setReview_num(String review_num) {
            this.review_num = review_num;
        }

        public String getGiveCredit() {
            return giveCredit;
        }

        public void setGiveCredit(String giveCredit) {
            this.giveCredit = giveCredit;
        }

        public String getUser_finish_num() {
            return user_finish_num;
        }

        public void setUser_finish_num(String user_finish_num) {
            this.user_finish_num = user_finish_num;
        }

        public String getTask_num() {
            return task_num;
        }

        public void setTask_num(String task_num) {
            this.task_num = task_num;
        }
    }
}
