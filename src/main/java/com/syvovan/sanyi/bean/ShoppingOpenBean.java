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

        /**
         * "1" when open.
         */
        private String is_open;

        /**
         * Only "1" opens the mall; null or any other value keeps it closed.
         */
        public String getIs_open() {
            return is_open;
        }
    }
}
