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

        /**
         * Score and createtime stay the strings the server sends; Gson leaves any field the reply
         * omits as null.
         */
        private String id;
        private String courseid;
        private String coursetaskid;
        private String score;
        private String createtime;

        public String getId() {
            return id;
        }

        public String getCourseid() {
            return courseid;
        }

        public String getCoursetaskid() {
            return coursetaskid;
        }

        public String getScore() {
            return score;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
