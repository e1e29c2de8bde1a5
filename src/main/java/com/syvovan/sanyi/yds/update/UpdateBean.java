/*
 * Carries one update offer to UpdateVersion, which reads its title, message, version name and
 * download address.
 */
package com.syvovan.sanyi.yds.update;

/**
 * 版本更新信息
 */
public class UpdateBean {
    private String title;
    private String message;
    private int versionCode;
    private String versionName;
    /**
     * 安装包下载地址
     */
    private String url;

    /**
     * An empty title makes UpdateVersion fall back to a default heading. A null message is shown
     * as empty, and an empty url makes the download step show an error toast.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
