/** Stand-in for Banner's ImageLoader: the app's subclass loads each banner image into its ImageView. Written for this project from its callers. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** path is one element of the list given to Banner.setImages. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
