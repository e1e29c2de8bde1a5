package com.syvovan.sanyi.bean;

/**
 * The version settings in the data of the update reply, read with fastjson (hence the setters).
 */
public class SetUpdateBean {

    /**
     * Newest version code, as text.
     */
    private String android_version;
    /**
     * Newest version name.
     */
    private String android_u_version;
    /**
     * Where the apk is downloaded.
     */
    private String android_url;
    /**
     * What is new.
     */
    private String android_content;
    /**
     * 1 forces the update.
     */
    private int android_constraint;
    /**
     * 1 offers an optional update.
     */
    private int android_new;

    /**
     * Parse this to int before comparing with the installed version code; as text, "10" sorts
     * before "9".
     */
    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_u_version() {
        return android_u_version;
    }

    public void setAndroid_u_version(String android_u_version) {
        this.android_u_version = android_u_version;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getAndroid_content() {
        return android_content;
    }

    public void setAndroid_content(String android_content) {
        this.android_content = android_content;
    }

    /**
     * This is an int, so a missing key reads as 0. With android_new also 0, no update is offered
     * at all.
     */
    public int getAndroid_constraint() {
        return android_constraint;
    }

    public void setAndroid_constraint(int android_constraint) {
        this.android_constraint = android_constraint;
    }

    public int getAndroid_new() {
        return android_new;
    }

    /**
     * fastjson fills the bean through these setters, so keep the names matched to the keys.
     */
    public void setAndroid_new(int android_new) {
        this.android_new = android_new;
    }
}
