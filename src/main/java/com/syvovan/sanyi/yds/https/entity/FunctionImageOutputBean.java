package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the home page function buttons.
 */
public class FunctionImageOutputBean {

    private int code;
    /**
     * May be null; then there are no buttons to show.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One function button; its id opens the course list of the function.
     */
    public static class DataBean {

        /**
         * The function id passed on when a button opens its course list.
         */
        private int id;
        private String icon;
        private String button_name;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getButton_name() {
            return button_name;
        }
    }
}
