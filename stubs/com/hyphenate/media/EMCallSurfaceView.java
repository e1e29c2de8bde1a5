/**
 * Stand-in for Hyphenate's EMCallSurfaceView: the surface a conference stream would be drawn on.
 * A plain stand-in for the service, not the real SDK; here an ordinary SurfaceView that shows
 * nothing. Meant as the return type of the app's ConferenceMemberView.getSurfaceView().
 */
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class EMCallSurfaceView extends SurfaceView {

    public EMCallSurfaceView(Context context) {
        super(context);
    }

    public EMCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
