/*
 * Data holder only: Gson fills data as a list of DataBean from the type argument given to
 * BaseBean, and DataBean exposes read-only getters.
 */
package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the user's collected courses, one page at a time.
 */
public class CollectionListBean extends BaseBean<List<CollectionListBean.DataBean>> {

    /**
     * One collected course as the collection list shows it.
     */
    public static class DataBean {

        /**
         * id is an int here, while CourseBean keeps its id as a String.
         */
        private int id;
        private String title;
        private String summary;
        private String cover;
        private String createdTime;
        /**
         * The three counters arrive as Strings and are returned unparsed.
         */
        private String finish_num;
        private String good_num;
        private String review_num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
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
    }
}
