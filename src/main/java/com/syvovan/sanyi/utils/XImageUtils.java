/*
 * Loads network images into ImageViews with Glide, as rounded rectangles or circular avatars. Each
 * uses one fallback image for both loading and failure.
 */
package com.syvovan.sanyi.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;

/**
 * 网络图片加载：圆角矩形图和圆形头像
 */
public class XImageUtils {

    /**
     * @param radius 圆角半径（px），0 为直角
     */
    public static void loadRectImage(String url, ImageView imageView, int radius) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the final cropped
        // bounds. A radius of 0 or less gives a plain center crop.
        RequestOptions options = radius > 0
                ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius))
                : new RequestOptions().centerCrop();
        // Loading through the application context ties the request to the app's lifecycle, not to
        // the screen showing the view.
        Glide.with(MyApplication.getApplication())
                .load(url)
                .apply(options.placeholder(R.mipmap.zhanwei).error(R.mipmap.zhanwei))
                .into(imageView);
    }

    public static void loadCircleAvatar(String url, ImageView imageView) {
        Glide.with(MyApplication.getApplication())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.head)
                        .error(R.mipmap.head))
                .into(imageView);
    }
}
