/*
 * Holds the home page banner reply as data, then banner_list, each entry an id, title, picture and
 * link. There are only getters, so values come from whatever fills the private fields; any part
 * not filled stays null, or 0 for id, and callers must check getData and getBanner_list before
 * use.
 */
package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the home page banners.
 */
public class BannerOutputBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The banners.
     */
    public static class DataBean {

        private List<BannerListBean> banner_list;

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        /**
         * One banner; a tap opens url when there is one.
         */
        public static class BannerListBean {

            private int id;
            private String title;
            private String pic;
            private String url;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
