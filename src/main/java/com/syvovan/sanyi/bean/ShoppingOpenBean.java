package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply telling whether the points mall is open to the user.
 */
public class ShoppingOpenBean extends BaseBean<List<ShoppingOpenBean.DataBean>> {

    /**
     * One mall switch.
     */
    public static class DataBean {

        private String name;
        /**
         * "1" when open.
         */
        private String is_open;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }
    }
}
