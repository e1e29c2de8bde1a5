package com.syvovan.sanyi.bean;

/**
 * Reply of the home page float button.
 */
public class IndexFloatButtonBean extends BaseBean<IndexFloatButtonBean.DataBean> {

    /**
     * The float button: shown only when is_show is "1"; a tap opens jumpUrl titled title.
     */
    public static class DataBean {

        /**
         * Compare with "1".equals(is_show), so a null value counts as hidden rather than throwing.
         */
        private String is_show;
        private String buttonImg;
        private String jumpUrl;
        private String title;

        public String getIs_show() {
            return is_show;
        }

        public String getButtonImg() {
            return buttonImg;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
