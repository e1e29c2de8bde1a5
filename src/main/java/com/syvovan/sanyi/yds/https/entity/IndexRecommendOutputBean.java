package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the recommended courses on the home page.
 */
public class IndexRecommendOutputBean {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The recommended courses.
     */
    public static class DataBean {

        private List<RecommendCourseListBean> recommend_course_list;

        public List<RecommendCourseListBean> getRecommend_course_list() {
            return recommend_course_list;
        }

        public void setRecommend_course_list(List<RecommendCourseListBean> recommend_course_list) {
            this.recommend_course_list = recommend_course_list;
        }

        /**
         * One course.
         */
        public static class RecommendCourseListBean {

            private int id;
            private String title;
            private String cover;
            private String createdTime;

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
        }
    }
}
