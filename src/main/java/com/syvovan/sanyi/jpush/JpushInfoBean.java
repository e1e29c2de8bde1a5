package com.syvovan.sanyi.jpush;

/**
 * The extras of a push message: its type (text, app_text, course, rain) and the id of what it is
 * about.
 */
public class JpushInfoBean {

    private String type;
    private ExtraBean extra;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * Id of the message, course or rain, and an address.
     */
    public static class ExtraBean {

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
