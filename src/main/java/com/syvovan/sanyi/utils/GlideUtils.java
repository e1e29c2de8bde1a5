/*
 * Loads images into ImageViews through Glide, bound to the application context rather than to any
 * screen. Relative paths are joined to BASE_PIC_URL, while full paths are passed as given, with
 * null or empty replaced by an empty string. Two private builders supply the request options: a
 * plain placeholder-and-error set, and a circular crop. setUrlToBitmap fetches a bitmap off the
 * main thread and hands it to a ShareCallBack.
 */
package com.syvovan.sanyi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;

public class GlideUtils {

    /**
     * Not final, so reassigning it changes the prefix for every later setPersonImg and
     * setNormalImg call.
     */
    public static String BASE_PIC_URL = "http://test.training.example/";
    /**
     * Both constants point at the same resource, so the loading image and the failure image look
     * identical.
     */
    public final static int PERSON_PIC_ERROR = R.mipmap.zhanwei;
    public final static int PERSON_PIC_WAIT = R.mipmap.zhanwei;

    //人物头像填充
    private static RequestOptions personRequestOptions() {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(PERSON_PIC_WAIT)  //等待时的图片
                .error(PERSON_PIC_ERROR);    //加载失败后的图片
        return requestOptions;
    }

    //一般填充
    private static RequestOptions requestOptions() {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();    //缩放图片充满控件，保持宽高比例，图片填充控件居中显示
         // This replaces the centerCrop options built just above, so the options returned only
         // crop to a circle and use the head image as both placeholder and error.
         requestOptions = RequestOptions.bitmapTransform(new CircleCrop())    //裁剪圆心显示
                .placeholder(R.mipmap.head)  //等待时的图片
                .error(R.mipmap.head);    //加载失败后的图片
        return requestOptions;
    }

    //显示人物头像
    public static void setPersonImg(ImageView imageView, String path) {
        // The path is treated as relative and appended directly to BASE_PIC_URL, with no separator
        // added.
        Glide.with(MyApplication.getApplication())
                .load(BASE_PIC_URL + path)
                .apply(personRequestOptions())
                .into(imageView);
    }
    //显示头像
    public static void setPersonFilePathImg(ImageView imageView, String path) {
        // A null or empty path becomes an empty string, so Glide is given a non-null model.
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        Glide.with(MyApplication.getApplication())
                .load(path)
                .apply(personRequestOptions())
                .into(imageView);
    }
    //显示圆形用户头像
    public static void setJoinPersonImg(ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        Glide.with(MyApplication.getApplication())
                .load(path)
                .apply(requestOptions())
                .into(imageView);
    }

    //显示一般图片
    public static void setNormalImg(ImageView imageView, String path) {
        // Behaves exactly like setPersonImg, with the same prefix and the same options.
        Glide.with(MyApplication.getApplication())
                .load(BASE_PIC_URL + path)
                .apply(personRequestOptions())
                .into(imageView);
    }

    //显示一般图片
    public static void setNormalNoPathImg(ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        Glide.with(MyApplication.getApplication())
                .load(path)
                .apply(personRequestOptions())
                .into(imageView);
    }

    //url转为bitmap
    public static void setUrlToBitmap(String imgUrl, ShareCallBack callBack) {
        // A plain new thread is used because the get() call below blocks until Glide has decoded
        // the image, at 360 by 360.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result;
                try {
                    result = Glide.with(MyApplication.getApplication())
                            .asBitmap()
                            .load(imgUrl)
                            .submit(360, 360)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the callback still receives a bitmap, decoded from the
                    // placeholder resource.
                    result = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.mipmap.zhanwei);
                }

                // The callback runs on this background thread, so a receiver must switch to the UI
                // thread before touching views.
                callBack.getShareBitmap(result);
            }
        }).start();
    }

    public interface ShareCallBack {
        void getShareBitmap(Bitmap bitmap);
    }
}
