/*
 * Downloads an image from a URL as a Bitmap on a new background thread through Glide, then reports
 * the outcome on the main thread through a Handler bound to the main looper. Callers can therefore
 * touch views in either callback. A thrown exception or a null result leads to convertError.
 */
package com.syvovan.sanyi.yds.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * 网络图片转 Bitmap（子线程下载，主线程回调）
 */
public class UrlToBitmapUtil {

    public static void ConvertBitMap(Context context, final String url, final ConvertCallBack callBack) {
        // The application context is used instead of the caller's, so the background thread holds
        // no Activity while Glide loads.
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // submit().get() blocks this worker thread until Glide finishes; any exception
                    // leaves bitmap null.
                    bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.convertSuccess(result);
                        } else {
                            callBack.convertError();
                        }
                    }
                });
            }
        }).start();
    }

    public interface ConvertCallBack {
        void convertSuccess(Bitmap bitmap);

        void convertError();
    }
}
