package com.syvovan.sanyi.bean;

/**
 * Reply of the help page contacts.
 */
public class HelpBean extends BaseBean<HelpBean.DataBean> {

    /**
     * Service phone, WeChat id and the picture (a QR code) offered for saving.
     */
    public static class DataBean {

        /**
         * Kept as text so leading zeros and separators survive.
         */
        private String tel;
        private String wechat;
        /**
         * This is text naming the picture, not the picture data.
         */
        private String pic;

        public String getTel() {
            return tel;
        }

        public String getWechat() {
            return wechat;
        }

        public String getPic() {
            return pic;
        }
    }
}
