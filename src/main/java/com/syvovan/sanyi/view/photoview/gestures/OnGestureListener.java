/*
 * Receives drag offsets, fling start point and velocities, and a scale factor with its focus point
 * from a GestureDetector.
 */
package com.syvovan.sanyi.view.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
