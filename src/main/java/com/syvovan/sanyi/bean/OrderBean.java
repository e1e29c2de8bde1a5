package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the sort orders offered for the course list.
 */
public class OrderBean extends BaseBean<List<OrderBean.DataBean>> {

    /**
     * One sort order: value is sent back as the order, name is shown.
     */
    public static class DataBean {

        /**
         * Send value back, not name; name is display text only.
         */
        private String value;
        private String name;

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
