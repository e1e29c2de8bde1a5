package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of an offline class photo album.
 */
public class Aulm extends BaseBean<List<Aulm.DataBean>> {

    /**
     * One photo of the album.
     */
    public static class DataBean {

        private String id;
        private String pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
