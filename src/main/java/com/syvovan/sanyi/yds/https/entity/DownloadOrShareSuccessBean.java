/*
 * Holds public uid, type, pro_id, action_type and createtime fields with no methods.
 */
package com.syvovan.sanyi.yds.https.entity;

public class DownloadOrShareSuccessBean {

    public int uid;
    public String type;
    public String pro_id;
    public String action_type;
    public long createtime;
}
