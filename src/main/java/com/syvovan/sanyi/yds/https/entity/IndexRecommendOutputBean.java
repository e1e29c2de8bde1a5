/*
 * Holds the home page recommendation reply as data, then recommend_course_list, whose entries
 * carry a course id, title, cover and creation time. There is no code field here, and with getters
 * only, any level the reply omits is null, so callers check getData and the list before reading
 * entries.
 */
package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the recommended courses on the home page.
 */
public class IndexRecommendOutputBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The recommended courses.
     */
    public static class DataBean {

        private List<RecommendCourseListBean> recommend_course_list;

        public List<RecommendCourseListBean> getRecommend_course_list() {
            return recommend_course_list;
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

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getCreatedTime() {
                return createdTime;
            }
        }
    }
}
