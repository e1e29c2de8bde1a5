package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of the user's learning statistics.
 */
public class CourseTJBean extends BaseBean<CourseTJBean.DataBean> {

    /**
     * The statistics page.
     */
    public static class DataBean {

        /**
         * Courses the user studied, read directly by the presenter.
         */
        public List<UseCourseListBean> use_course_list;

        /**
         * One studied course.
         */
        public static class UseCourseListBean {

            /**
             * Field names are the reply's JSON keys. A missing key, use_course_list included,
             * leaves the field null.
             */
            private String id;
            private String title;
            private String cover;
            /**
             * Time spent, as the server formats it.
             */
            private String study_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getStudy_time() {
                return study_time;
            }
        }
    }
}
