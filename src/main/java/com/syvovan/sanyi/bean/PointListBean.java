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
        private List<ListBean> list;

        public String getGivecredit() {
            return givecredit;
        }

        public void setGivecredit(String givecredit) {
            this.givecredit = givecredit;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record.
         */
        public static class ListBean {

            private String content;
            private String createtime;
            private String givecredit;
            private String head_img;
            private String truename;
            private String msg;
            /**
             * 2 when the record concerns a course.
             */
            private int cate_id;
            private String course_id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getGivecredit() {
                return givecredit;
            }

            public void setGivecredit(String givecredit) {
                this.givecredit = givecredit;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public int getCate_id() {
                return cate_id;
            }

            public void setCate_id(int cate_id) {
                this.cate_id = cate_id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }
        }
    }
}
