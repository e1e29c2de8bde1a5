package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the user's past attempts at one test.
 */
public class TestHistoryBean extends BaseBean<List<TestHistoryBean.DataBean>> {

    /**
     * One past attempt; id is the result id that reopens the attempt.
     */
    public static class DataBean {

        private String id;
        private String courseid;
        private String coursetaskid;
        private String score;
        private String createtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getCoursetaskid() {
            return coursetaskid;
        }

        public void setCoursetaskid(String coursetaskid) {
            this.coursetaskid = coursetaskid;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
