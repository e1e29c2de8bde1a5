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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
