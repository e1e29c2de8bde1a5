package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of points mall goods.
 */
public class ShopListBean extends BaseBean<List<ShopListBean.DataBean>> {

    /**
     * One article of the points mall.
     */
    public static class DataBean {

        /**
         * This is an int id, while other beans use text ids, so convert it when passing it as a
         * String.
         */
        private int id;
        private String title;
        private String content;
        private String pic;
        /**
         * Price in points.
         */
        private String integral;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        /**
         * The price in points is text, so parse it before comparing with the user's points.
         */
        public String getIntegral() {
            return integral;
        }
    }
}
