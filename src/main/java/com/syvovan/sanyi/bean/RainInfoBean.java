package com.syvovan.sanyi.bean;

/**
 * Reply telling whether the user may join a red packet rain.
 */
public class RainInfoBean extends BaseBean<RainInfoBean.DataBean> {

    /**
     * status "noinsert" means the user has not joined yet; shift is the rain's shift.
     */
    public static class DataBean {

        /**
         * Test with "noinsert".equals(status) so a null status does not throw.
         */
        private String status;
        private String shift;

        public String getStatus() {
            return status;
        }

        public String getShift() {
            return shift;
        }
    }
}
