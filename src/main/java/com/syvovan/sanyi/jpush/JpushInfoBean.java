package com.syvovan.sanyi.jpush;

/**
 * The extras of a push message: its type (text, app_text, course, rain) and the id of what it is
 * about.
 */
public class JpushInfoBean {

    /**
     * No setters exist, so both fields stay null unless filled by reflection, such as JSON
     * deserialization.
     */
    private String type;
    private ExtraBean extra;

    public String getType() {
        return type;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * Id of the message, course or rain.
     */
    public static class ExtraBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
