package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the course tags offered by the filter panel, in groups.
 */
public class CustomerBean extends BaseBean<List<CustomerBean.DataBean>> {

    /**
     * One group of tags: its title and its tags.
     */
    public static class DataBean {

        private String name;
        /**
         * Null when the group has no list key, so check it before adding its tags.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One tag; its id goes into the course list request.
         */
        public static class ListBean {

            private String id;
            private String name;

            /**
             * The id, not the name, is what the request carries.
             */
            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
