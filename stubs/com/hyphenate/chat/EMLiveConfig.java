/**
 * Stand-in for Hyphenate's EMLiveConfig: where a conference is pushed live (URL) and on what
 * canvas. A plain stand-in for the service, not the real SDK.
 */
package com.hyphenate.chat;

public class EMLiveConfig {

    private final String url;
    private final EMCDNCanvas canvas;

    public EMLiveConfig(String url, EMCDNCanvas canvas) {
        this.url = url;
        this.canvas = canvas;
    }

    public String getUrl() {
        return url;
    }

    public EMCDNCanvas getCanvas() {
        return canvas;
    }
}
