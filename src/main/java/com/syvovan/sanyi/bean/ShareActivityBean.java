package com.syvovan.sanyi.bean;

/**
 * What the web page asks to share, handed over by the JS bridge as JSON.
 */
public class ShareActivityBean {

    /**
     * shareWebUrl, shareImage, openMiniProgram or shareMiniProgram.
     */
    private String type;
    private String title;
    private String descriptions;
    private String image;
    private String url;
    /**
     * Mini program page.
     */
    private String path;
    /**
     * WeChat scene: session, timeline or favourite.
     */
    private int scene;

    /**
     * Compare with equals against the four names in the field comment. Any other value, null
     * included, matches none of them.
     */
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    /**
     * This is an int, so a missing scene reads as 0.
     */
    public int getScene() {
        return scene;
    }
}
