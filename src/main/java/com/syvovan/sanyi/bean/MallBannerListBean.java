package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the points mall banners.
 */
public class MallBannerListBean extends BaseBean<List<MallBannerListBean.DataBean>> {

    /**
     * One banner: picture and the page it opens.
     */
    public static class DataBean {

        private String pic;
        /**
         * Page opened on tap; empty opens nothing.
         */
        private String url;

        public String getPic() {
            return pic;
        }

        /**
         * The getter is named getUrlX though the field is url, so search for that name when
         * tracing uses.
         */
        public String getUrlX() {
            return url;
        }
    }
}
