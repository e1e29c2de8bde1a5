/*
 * Downloads a URL into the public Downloads folder with one shared OkHttp client and reports back
 * on the main thread. downloadFile enqueues the request; OkHttp's callback thread streams the body
 * into a .tmp file, posting percent changes, then renames it to the name from parseFileName. Every
 * outcome handled here posts either onDownloadSuccess or onDownloadFail, each followed by
 * onDownloadFinished.
 */
package com.syvovan.sanyi.yds.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：用 OkHttp 把文件下载到系统下载目录，结果在主线程回调
 */
public class DownloadUtil {
    /**
     * One client for all downloads, so they share its connection pool and threads.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * 从地址中取出文件名，如 http://host/a/b.pdf?x=1 得到 b.pdf
     */
    public static String parseFileName(String url) {
        // url must not be null. The query is cut first so a slash inside it is not taken as part
        // of the path. With no slash the whole string is kept, and a trailing slash yields an
        // empty name.
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 下载到 Download 目录，文件名由 parseFileName 得到
     */
    public static void downloadFile(String url, final DownloadStateListener listener) {
        final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File file = new File(dir, parseFileName(url));
        // OkHttp runs onFailure and onResponse on its own background threads, so every listener
        // call is posted to this main-thread Handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException for a malformed URL; reporting that
            // as a failure keeps the fail-then-finished contract.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(handler, listener);
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                fail(handler, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Closing here releases the connection, since this return comes before the try
                    // whose finally would do it.
                    response.close();
                    fail(handler, listener);
                    return;
                }
                // Writing to a .tmp sibling means an interrupted download never leaves a partial
                // file under the final name; on IOException the temp file is deleted.
                File temp = new File(dir, file.getName() + ".tmp");
                try {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // posted at all.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    InputStream is = body.byteStream();
                    FileOutputStream fos = new FileOutputStream(temp);
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percent done: with total 2,000,000 and 20,480 bytes read this is
                            // 2,048,000 / 2,000,000 = 1. A value is posted only when it changes,
                            // and lastProgress starts at -1 so 0 is posted too.
                            final int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    // The old file is removed first because renameTo onto an existing target
                    // depends on the platform. A failed rename becomes an IOException so it takes
                    // the failure path.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename failed: " + file);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file.getAbsolutePath());
                            listener.onDownloadFinished();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    temp.delete();
                    fail(handler, listener);
                } finally {
                    // Closes the response on both the success path and the IOException path.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts fail and then finished in one runnable, so a listener sees the same pair of calls
     * whichever step failed.
     */
    private static void fail(Handler handler, final DownloadStateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFail();
                listener.onDownloadFinished();
            }
        });
    }

    /**
     * All four methods run on the main thread; onDownloadFinished follows both success and
     * failure, so shared cleanup can go there.
     */
    public interface DownloadStateListener {
        void onDownloadSuccess(String filePath);

        /**
         * @param progress 0-100
         */
        void onDownloadProgress(int progress);

        void onDownloadFail();

        void onDownloadFinished();
    }
}
