package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the rule pages (credit, points, likes and rank rules).
 */
public class RuleListBean extends BaseBean<List<RuleListBean.DataBean>> {

    /**
     * One rule page: its title and address.
     */
    public static class DataBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        /**
         * The getter is named getUrlX for the field url; name is the page title.
         */
        public String getUrlX() {
            return url;
        }
    }
}
