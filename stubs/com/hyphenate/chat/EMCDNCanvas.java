/**
 * Stand-in for Hyphenate's EMCDNCanvas: the canvas of a CDN live push (size, background, frame
 * rate, bit rate, codec). A plain stand-in for the service, not the real SDK; it only holds the
 * values.
 */
package com.hyphenate.chat;

public class EMCDNCanvas {

    public final int width;
    public final int height;
    public final int bgColor;
    public final int fps;
    public final int kbps;
    public final String codec;

    public EMCDNCanvas(int width, int height, int bgColor, int fps, int kbps, String codec) {
        this.width = width;
        this.height = height;
        this.bgColor = bgColor;
        this.fps = fps;
        this.kbps = kbps;
        this.codec = codec;
    }
}
