package com.syvovan.sanyi.yds.https.entity;

/**
 * One usage record (type find or course, action such as open or share), sent as JSON.
 */
public class CourseFindLogInputBean {

    private int uid;
    private String type;
    private String action_type;
    /**
     * Id of the find entry or course named by type, sent as text.
     */
    private String pro_id;
    /**
     * Seconds since 1970.
     */
    private long createtime;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
