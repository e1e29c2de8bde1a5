package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the pictures offered for sharing a course.
 */
public class ShareImgBean extends BaseBean<List<ShareImgBean.DataBean>> {

    /**
     * One share picture.
     */
    public static class DataBean {

        private String img;

        /**
         * This is null when the entry has no img key.
         */
        public String getImg() {
            return img;
        }
    }
}
