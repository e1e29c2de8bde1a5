/*
 * Holds one page of credit or like records along with the user's credit, like and points totals.
 * Each ListBean record carries the other person's name and photo, a text, a time and its credit,
 * plus cate_id and course_id that tie it to a course. Only getters exist, so the fields are filled
 * when the reply is read.
 */
package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of credit or like records.
 */
public class PointListBean extends BaseBean<PointListBean.DataBean> {

    /**
     * The totals and one page of records.
     */
    public static class DataBean {

        /**
         * Credit total.
         */
        private String givecredit;
        /**
         * Like total.
         */
        private String rating;
        /**
         * Points total.
         */
        private String point;
        /**
         * Null until the reply fills it, so code that pages on its size must check for null first.
         */
        private List<ListBean> list;

        public String getGivecredit() {
            return givecredit;
        }

        public String getRating() {
            return rating;
        }

        public String getPoint() {
            return point;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One record.
         */
        public static class ListBean {

            private String content;
            private String createtime;
            /**
             * The credit of this one record, as text, apart from the total held in DataBean.
             */
            private String givecredit;
            private String head_img;
            private String truename;
            private String msg;
            /**
             * 2 when the record concerns a course.
             */
            private int cate_id;
            /**
             * Text while cate_id is an int, so a course check compares cate_id numerically and
             * passes course_id on unchanged.
             */
            private String course_id;

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getGivecredit() {
                return givecredit;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getTruename() {
                return truename;
            }

            public String getMsg() {
                return msg;
            }

            public int getCate_id() {
                return cate_id;
            }

            public String getCourse_id() {
                return course_id;
            }
        }
    }
}
