/*
 * Turns raw MotionEvents into drag, fling and scale callbacks on an OnGestureListener, and reports
 * whether a scale is in progress.
 */
package com.syvovan.sanyi.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
