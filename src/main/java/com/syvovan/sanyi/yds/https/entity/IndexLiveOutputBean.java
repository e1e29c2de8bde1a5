package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the live lessons on the home page.
 */
public class IndexLiveOutputBean {

    /**
     * Null when the reply has no data; then there are no live lessons.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The live lessons.
     */
    public static class DataBean {

        private List<LiveListBean> live_list;

        public List<LiveListBean> getLive_list() {
            return live_list;
        }

        /**
         * One live lesson; id is its course.
         */
        public static class LiveListBean {

            private int id;
            private String title;
            private String cover;
            /**
             * Text as the server sends it, shown as is.
             */
            private String time;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
