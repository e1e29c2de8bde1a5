package com.syvovan.sanyi.bean;

/**
 * Reply of the help page contacts.
 */
public class HelpBean extends BaseBean<HelpBean.DataBean> {

    /**
     * Service phone, WeChat id and the picture (a QR code) offered for saving.
     */
    public static class DataBean {

        private String tel;
        private String wechat;
        private String pic;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
