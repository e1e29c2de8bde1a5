package com.syvovan.sanyi.bean;

/**
 * Reply of a picture upload: the address of the stored picture.
 */
public class UpHeadRespBean extends BaseBean<Object> {

    /**
     * The address sits at the top level beside data, not inside data.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
