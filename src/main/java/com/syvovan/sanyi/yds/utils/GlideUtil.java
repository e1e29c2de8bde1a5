/*
 * Loads an image URL into an ImageView with Glide, centre-cropped and then rounded only at the
 * corners the caller asks for. The crop runs first, so CornerTransformation works on a bitmap
 * already sized for the view. A placeholder shows while loading and on error.
 */
package com.syvovan.sanyi.yds.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.sanyi.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 加载：可以分别指定四个角是否为圆角
 */
public class GlideUtil {

    /**
     * radius is in pixels and is used unchanged for both corner axes; passing all four flags as
     * false gives a plain rectangle.
     */
    public static void loadCustomRoundCornerImage(Context context, String url, ImageView imageView,
                                                  boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom,
                                                  int radius) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new CornerTransformation(radius, leftTop, rightTop, leftBottom, rightBottom))
                        .placeholder(R.mipmap.zhanwei)
                        .error(R.mipmap.zhanwei))
                .into(imageView);
    }

    /**
     * 先把整张图画成圆角，再把不需要圆角的角补成直角
     */
    private static class CornerTransformation extends BitmapTransformation {
        private final int radius;
        private final boolean leftTop, rightTop, leftBottom, rightBottom;

        CornerTransformation(int radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
            this.radius = radius;
            this.leftTop = leftTop;
            this.rightTop = rightTop;
            this.leftBottom = leftBottom;
            this.rightBottom = rightBottom;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Takes a pool bitmap the size of the input rather than outWidth and outHeight, which
            // match after the crop. setHasAlpha keeps the cut-away corners transparent.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the source pixels, so the rounded rect and every square below draw
            // the image itself rather than a flat colour.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            // Each corner that should stay square is refilled with a radius-by-radius square of
            // the image, covering the curve. For example, a 200x100 bitmap with radius 10 and
            // rightTop false redraws x 190 to 200, y 0 to 10.
            if (!leftTop) {
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if (!rightTop) {
                canvas.drawRect(width - radius, 0, width, radius, paint);
            }
            if (!leftBottom) {
                canvas.drawRect(0, height - radius, radius, height, paint);
            }
            if (!rightBottom) {
                canvas.drawRect(width - radius, height - radius, width, height, paint);
            }
            return result;
        }

        /**
         * Identifies the transformation by its radius and flags: radius 10 with true, false, true,
         * false gives the class label followed by 10truefalsetruefalse. equals, hashCode and
         * updateDiskCacheKey all use it, as Glide needs for its memory and disk cache keys. Loads
         * with the same settings therefore share cached results, and different settings get
         * separate ones.
         */
        private String key() {
            return "GlideUtil.CornerTransformation" + radius + leftTop + rightTop + leftBottom + rightBottom;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CornerTransformation && key().equals(((CornerTransformation) o).key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
        }
    }
}
