/*
 * Downloads an image through Glide's disk cache in the background, then copies it to the root of
 * external storage as a .jpg. It also asks the media scanner to index the copy. doInBackground
 * yields the cached file or null; onPostExecute, on the main thread, performs the copy and sends
 * the broadcast. copy and CopySdcardFile are public helpers that use the same byte-stream copy.
 */
package com.syvovan.sanyi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCacheAsyncTask extends AsyncTask<String, Void, File> {
    private final Context context;

    public ImageCacheAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... params) {
        // Only the first parameter is read; any further URLs passed to execute are ignored.
        String imgUrl = params[0];
        FutureTarget<File> future = null;
        File cacheFile = null;
        try {
            // downloadOnly at original size keeps the cached file unscaled; get() blocks, which is
            // acceptable only because this runs on the worker thread.
            future = Glide.with(this.context).load(imgUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            cacheFile = future.get();
        } catch (Exception ex) {
            // 下载失败时返回 null
        }
        // Null means the download failed, and onPostExecute then does nothing.
        return cacheFile;
    }

    @Override
    protected void onPostExecute(File result) {
        if (result != null) {
            Log.e("图片路径" + Environment.getExternalStorageDirectory().getPath() + "/" + result.getName() + ".jpg", "asdasdasdasdasd");
            // The new name is the cache file's name plus .jpg, placed directly in the external
            // storage root.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + result.getName() + ".jpg");
            CopySdcardFile(result.getPath(), file.getPath());
            // The scan broadcast lets the gallery pick up the copied file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * 把一些比如拍照的图片复制到保存的文件夹
     */
    public int copy(String fromFile, String toFile) {
        // Returns -1 when the source is missing; otherwise it creates the target folder if needed,
        // copies the source into it under its own name plus .jpg, and returns 0.
        File root = new File(fromFile);
        //如同判断SD卡是否存在或者文件是否存在
        //如果不存在则 return出去
        if (!root.exists()) {
            return -1;
        }

        //目标目录
        File targetDir = new File(toFile);
        //创建目录
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        CopySdcardFile(root.getPath(), toFile + "/" + root.getName() + ".jpg");
        return 0;
    }

    /**
     * @param fromFile
     * @param toFile
     * @return 0 --- success     -1 ---- fail
     */
    public int CopySdcardFile(String fromFile, String toFile) {

        try {
            //记录文件原地址
            InputStream fosfrom = new FileInputStream(fromFile);
            //生成文件的目标地址
            OutputStream fosto = new FileOutputStream(toFile);
            // The loop copies in 1024-byte chunks and stops when read returns -1 at end of file.
            byte bt[] = new byte[1024];
            int c;
            //循环读取原文件的信息并写入到新文件中
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return 0;

        } catch (Exception ex) {
            // Any exception during opening, reading or writing is reported only as -1.
            return -1;
        }
    }
}
