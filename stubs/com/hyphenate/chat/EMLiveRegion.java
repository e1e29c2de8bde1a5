/**
 * Stand-in for Hyphenate's EMLiveRegion: where one stream is drawn on the live canvas. A plain
 * stand-in for the service, not the real SDK; it only holds the values.
 */
package com.hyphenate.chat;

public class EMLiveRegion {

    public enum EMRegionStyle {
        FIT, FILL
    }

    private String streamId;
    private EMRegionStyle style;
    private int x;
    private int y;
    private int width;
    private int height;
    private int zorder;

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStyle(EMRegionStyle style) {
        this.style = style;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setZorder(int zorder) {
        this.zorder = zorder;
    }

    public int getZorder() {
        return zorder;
    }

    /** e.g. "s1@0,0 1280x1920 z2 FILL", as recorded in EMConferenceManager.getCalls(). */
    @Override
    public String toString() {
        return streamId + "@" + x + "," + y + " " + width + "x" + height + " z" + zorder + " " + style;
    }
}
