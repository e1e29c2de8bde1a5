/** Stand-in for ImageSelector: the builder sends an Intent with action SELECT carrying its settings as extras; a picker answers with the chosen paths under SELECT_RESULT. Written for this project from its callers. */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class ImageSelector {

    /** Result-intent extra: ArrayList&lt;String&gt; of the chosen image paths. */
    public static final String SELECT_RESULT = "select_result";
    public static final String ACTION_SELECT = "com.donkingliang.imageselector.SELECT";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private boolean useCamera = true;
        private boolean single;
        private int maxSelectCount;
        private boolean canPreview = true;

        private ImageSelectorBuilder() {
        }

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        /** Asks for a picker; when none is installed nothing happens. */
        public void start(Activity activity, int requestCode) {
            // Implicit intent, so a result comes only if another app handles this action; the
            // library opens its own picker activity instead.
            Intent intent = new Intent(ACTION_SELECT);
            intent.putExtra("use_camera", useCamera);
            intent.putExtra("is_single", single);
            intent.putExtra("max_select_count", maxSelectCount);
            intent.putExtra("can_preview", canPreview);
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                // no picker app: the caller simply gets no result
            }
        }
    }
}
