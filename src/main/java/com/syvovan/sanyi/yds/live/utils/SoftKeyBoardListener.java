package com.syvovan.sanyi.yds.live.utils;

import android.app.Activity;

/**
 * The live screens' name for the soft keyboard listener; the work is done by
 * com.syvovan.sanyi.utils.SoftKeyBoardListener.
 */
public class SoftKeyBoardListener extends com.syvovan.sanyi.utils.SoftKeyBoardListener {

    /**
     * Private constructor; it passes the activity to the superclass unchanged.
     */
    private SoftKeyBoardListener(Activity activity) {
        super(activity);
    }
}
