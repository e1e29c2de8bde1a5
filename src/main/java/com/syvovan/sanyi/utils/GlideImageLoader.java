/*
 * Loads each banner image with Glide into a center-cropped ImageView, showing the zhanwei drawable
 * while loading and when loading fails.
 */
package com.syvovan.sanyi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.sanyi.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Using the application context ties the request to the app's lifetime instead of the
        // banner's activity.
        Glide.with(context.getApplicationContext())
                .load(path)
                .apply(new RequestOptions().placeholder(R.mipmap.zhanwei).error(R.mipmap.zhanwei))
                .into(imageView);
    }
}
