package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the featured courses.
 */
public class IndexGoodCourseOutputBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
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

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getReview_num() {
            return review_num;
        }

        public void setReview_num(int review_num) {
            this.review_num = review_num;
        }

        public double getGiveCredit() {
            return giveCredit;
        }

        public void setGiveCredit(double giveCredit) {
            this.giveCredit = giveCredit;
        }
    }
}
