/** Stand-in for GSYVideoPlayer's OrientationUtils: toggles the activity between portrait and landscape on click and reports the side it asked for. Written for this project from its callers. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private Activity activity;
    /** The ActivityInfo.SCREEN_ORIENTATION_* value last asked for: LANDSCAPE (0) or PORTRAIT (1). */
    private int screenType;

    /**
     * player is ignored and no sensor listener runs, while GSYVideoPlayer's class also rotates
     * with the device.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        screenType = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** Asks the activity for the other orientation. */
    public void resolveByClick() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (activity != null) {
            activity.setRequestedOrientation(screenType);
        }
    }

    public int getScreenType() {
        return screenType;
    }

    /** Drops the activity; later clicks only flip the reported type. */
    public void releaseListener() {
        activity = null;
    }
}
