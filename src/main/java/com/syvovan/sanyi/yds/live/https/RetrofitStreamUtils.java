/*
 * Saves a response body to a fixed file in external storage on a background AsyncTask, reporting
 * to a DownloadFileListener. onStart and onFinished run on the main thread through onPreExecute
 * and onPostExecute. onProgress, onSuccess and onFailure are called from doInBackground on the
 * worker thread. The latest task is held in a static field, which onPostExecute clears only while
 * it still points at that task.
 */
package com.syvovan.sanyi.yds.live.https;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;

import okhttp3.ResponseBody;

public class RetrofitStreamUtils {


    /**
     * Holds the most recently started task; each call to writeFileToSDCard replaces it.
     */
    static AsyncTask<Void, Integer, Void> asyncTask;

    public static void writeFileToSDCard(final ResponseBody body, final DownloadFileListener listener) {
        asyncTask = new AsyncTask<Void, Integer, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.onStart();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    String path1 = Environment.getExternalStoragePublicDirectory("download").getAbsolutePath() + File.separator + "Future Studio Icon.png";
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/aaaaaa.apk";
                    Log.i("Simon", "pat1h = " + path1);
                    Log.i("Simon", "path = " + path);
                    // The data goes to Download/aaaaaa.apk under the external storage root.
                    // FileOutputStream truncates it, so each download overwrites the previous
                    // file.
                    File futureStudioIconFile = new File(path);

                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    boolean success=false;
                    try {
                        byte[] fileReader = new byte[4096];

                        // The size is -1 when the length is unknown, and then no percentage is
                        // reported.
                        long fileSize = body.contentLength();
                        // The running byte count that the percentage is computed from.
                        long fileSizeDownloaded = 0;

                        inputStream = body.byteStream();
                        outputStream = new FileOutputStream(futureStudioIconFile);

                        while (true) {
                            int read = inputStream.read(fileReader);

                            // Only end of stream sets success. A read or write error jumps to the
                            // catch below with success still false.
                            if (read == -1) {
                                success = true;
                                break;
                            }

                            outputStream.write(fileReader, 0, read);

                            fileSizeDownloaded += read;
                            // A length of -1 (unknown) or 0 skips progress reporting, which also
                            // avoids dividing by zero.
                            if (fileSize <= 0) {
                                continue;
                            }
                            NumberFormat numberFormat = NumberFormat.getInstance();
                            numberFormat.setMaximumFractionDigits(0);
                            // Rounds to a whole percent with no fraction digits; for example, 1500
                            // of 4000 bytes is 37.5, formatted as "38" and parsed to 38.
                            String format = numberFormat.format(((float) fileSizeDownloaded / (float) fileSize) * 100);

                            listener.onProgress(Integer.parseInt(format));
                        }

                        outputStream.flush();
                        if(success) {
                            listener.onSuccess();
                        }else {
                            listener.onFailure();
                        }

                    } catch (IOException e) {
                        // Covers failures while opening the file, reading or writing; the finally
                        // block still closes whichever streams were opened.
                        listener.onFailure();
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                } catch (IOException e) {
                    // Catches errors thrown while closing the streams, so onFailure can arrive
                    // after an onSuccess or onFailure already sent.
                    listener.onFailure();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.onFinished();
                if(asyncTask == this){
                    asyncTask.cancel(true);
                    // The static reference is cleared so that a finished task is not kept alive;
                    // a later download that replaced it is left running.
                    asyncTask = null;
                }
            }
        };

        // AsyncTask requires execute() to be called on the main thread, and tasks started this way
        // run one after another on a shared serial executor.
        asyncTask.execute();
    }

    /**
     * Callbacks for one download: onStart first, then any number of onProgress values from 0 to
     * 100, then onSuccess or onFailure, and onFinished last.
     */
    public interface DownloadFileListener {

        public void onStart();
        public void onSuccess();
        public void onFailure();
        public void onProgress(int progress);
        public void onFinished();

    }


}
