/*
 * Downloads an image through Glide on a new thread and writes it as a JPEG into the public
 * Pictures directory, named by the current milliseconds. It then asks the media scanner to index
 * the file. Finally it posts a toast reporting the result back to the main thread. Any exception
 * during download, directory creation or writing counts as failure.
 */
package com.syvovan.sanyi.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 用 Glide 下载图片并保存到相册
 */
public class GlideSavePicUtils {

    /**
     * @param url     图片地址
     * @param addPath 为 true 时在地址前加上 GlideUtils.BASE_PIC_URL
     */
    public static void saveImgToGallery(Context context, String url, boolean addPath) {
        final Context appContext = context.getApplicationContext();
        // With addPath, the url is treated as a relative path appended to GlideUtils.BASE_PIC_URL.
        final String picUrl = addPath ? GlideUtils.BASE_PIC_URL + url : url;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    // submit().get() blocks until Glide has fetched and decoded the bitmap, which
                    // is why the whole job runs on a worker thread.
                    Bitmap bitmap = Glide.with(appContext).asBitmap().load(picUrl).submit().get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    // Success takes the result of compress at full JPEG quality.
                    success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    //通知相册刷新
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                // The result is copied to a final local so the posted Runnable can capture it.
                final boolean result = success;
                // Toasts must be shown on the main thread, so the result goes through a Handler
                // bound to the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(result ? "图片已保存到相册" : "图片保存失败");
                    }
                });
            }
        }).start();
    }
}
