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

        /**
         * Field names are the reply's JSON keys. Gson fills them by name, so renaming one leaves
         * it at 0 or null.
         */
        private int id;
        private String title;
        private String content;
        private String banner_pic;
        /**
         * Opened by the button when button_url_type is not 0.
         */
        private String url;
        /**
         * 1 shows the button under the advert, 0 hides it.
         */
        private int is_button;
        /**
         * Button text, read only when is_button is 1.
         */
        private String button_title;
        /**
         * 0 means the button only closes the dialog; any other value opens url.
         */
        private int button_url_type;
        /**
         * The advert is shown only when status is 1 and is_alert is 0.
         */
        private int status;
        /**
         * A missing key reads as 0, and 0 is the value that lets the advert show.
         */
        private int is_alert;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_button() {
            return is_button;
        }

        public String getButton_title() {
            return button_title;
        }

        public int getButton_url_type() {
            return button_url_type;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_alert() {
            return is_alert;
        }
    }
}
