package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the home pop-up advert request; data holds the adverts, the first one is shown.
 */
public class AdvertisementBean extends BaseBean<List<AdvertisementBean.DataBean>> {

    /**
     * One advert: picture, text, optional button and where it leads.
     */
    public static class DataBean {

        private int id;
        private String title;
        private String content;
        private String banner_pic;
        private String url;
        /**
         * 1 shows the button under the advert, 0 hides it.
         */
        private int is_button;
        private String button_title;
        /**
         * 0 means the button only closes the dialog; any other value opens url.
         */
        private int button_url_type;
        /**
         * The advert is shown only when status is 1 and is_alert is 0.
         */
        private int status;
        private int is_alert;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public void setBanner_pic(String banner_pic) {
            this.banner_pic = banner_pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_button() {
            return is_button;
        }

        public void setIs_button(int is_button) {
            this.is_button = is_button;
        }

        public String getButton_title() {
            return button_title;
        }

        public void setButton_title(String button_title) {
            this.button_title = button_title;
        }

        public int getButton_url_type() {
            return button_url_type;
        }

        public void setButton_url_type(int button_url_type) {
            this.button_url_type = button_url_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_alert() {
            return is_alert;
        }

        public void setIs_alert(int is_alert) {
            this.is_alert = is_alert;
        }
    }
}
