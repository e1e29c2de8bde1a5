package com.syvovan.sanyi.bean;

/**
 * Reply of one points mall article.
 */
public class CommodityDetailsBean extends BaseBean<CommodityDetailsBean.DataBean> {

    /**
     * The article in full.
     */
    public static class DataBean {

        /**
         * data is a single object here rather than a list, so getData() returns this bean
         * directly.
         */
        private String title;
        private String content;
        private String pic;
        /**
         * Price in points.
         */
        private String integral;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
