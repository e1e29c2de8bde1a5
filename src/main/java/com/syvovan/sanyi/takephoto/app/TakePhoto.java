/*
 * Lets a Fragment get one image from the camera or the gallery and turns it into a small JPEG. The
 * pick methods launch the activity through the Fragment with REQUEST_CAPTURE or REQUEST_PICK. The
 * Fragment must forward its onActivityResult here, where the image is read, downscaled so its long
 * side is at most MAX_SIZE, written to the cache directory, and reported through
 * TakeResultListener. The failures the code checks, from a denied camera permission to a failed
 * file write, end in takeFail with a message instead of an exception.
 */
package com.syvovan.sanyi.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.syvovan.sanyi.takephoto.model.TImage;
import com.syvovan.sanyi.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 从 Fragment 拍照或从相册选一张图片：结果在 Fragment 的 onActivityResult 中交给本类，
 * 图片缩小到长边不超过 MAX_SIZE 并压缩成 JPEG 存到缓存目录，路径以 TResult 交给监听
 */
public class TakePhoto {

    /**
     * For a result that onActivityResult handles, exactly one of these is called; a cancelled pick
     * or a foreign request code calls neither.
     */
    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(String msg);
    }

    /**
     * These codes let onActivityResult ignore other results the Fragment forwards, so the
     * Fragment's own request codes must differ from them.
     */
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_PICK = 1002;
    /**
     * The longest allowed side in pixels, used both for decode sampling and for the final scaling.
     */
    private static final int MAX_SIZE = 800;

    private final Fragment mFragment;
    private final TakeResultListener mListener;

    public TakePhoto(Fragment fragment, TakeResultListener listener) {
        mFragment = fragment;
        mListener = listener;
    }

    /**
     * 拍照（先申请相机权限）
     */
    public void onPickFromCapture() {
        // The permission request uses the Fragment's activity, so the Fragment must be attached
        // when this is called.
        PermissionX.init(mFragment.getActivity())
                .permissions(Manifest.permission.CAMERA)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
                        } else {
                            mListener.takeFail("没有相机权限");
                        }
                    }
                });
    }

    /**
     * 从相册选择
     */
    public void onPickFromGallery() {
        // No runtime permission is requested for the gallery. A denied read surfaces in decode as
        // a SecurityException and ends in takeFail.
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    /**
     * 由 Fragment 的 onActivityResult 转来；不是本类发出的请求或取消时不处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, a foreign request code or a missing result intent returns without
        // calling the listener.
        if ((requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK)
                || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAPTURE) {
            // The capture result is read from the Bitmap in the "data" extra. The instanceof check
            // also covers a missing extra, because null is not an instance.
            Bundle extras = data.getExtras();
            if (extras != null && extras.get("data") instanceof Bitmap) {
                bitmap = (Bitmap) extras.get("data");
            }
        } else if (data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap == null) {
            mListener.takeFail("无法读取图片");
            return;
        }
        // The camera bitmap goes through compress too, so both sources end as a JPEG whose long
        // side is at most MAX_SIZE.
        String path = compress(bitmap);
        if (path == null) {
            mListener.takeFail("图片保存失败");
            return;
        }
        // Only the compressed path is set on the TImage.
        TImage image = new TImage();
        image.setCompressPath(path);
        mListener.takeSuccess(new TResult(image));
    }

    private void start(Intent intent, int requestCode) {
        try {
            // If no app can handle the intent, takeFail is reported rather than letting the
            // exception escape.
            mFragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            mListener.takeFail("没有可用的应用");
        }
    }

    /**
     * 读出相册图片，按 MAX_SIZE 取样
     */
    private Bitmap decode(Uri uri) {
        Context context = mFragment.getContext();
        if (context == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and decodes no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // The sample doubles as long as halving again would still leave the long side at or
            // above MAX_SIZE. For 3000x2000: 3000/2 = 1500 is at least 800, so sample becomes 2;
            // 3000/4 = 750 is not, so the loop stops and the image decodes at about 1500x1000. A
            // 1200-pixel side gives 600 at once and keeps sample 1.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            // A second stream is opened because the bounds pass has already read the first one.
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            // An unreadable URI or a denied read returns null, which onActivityResult turns into
            // takeFail.
            return null;
        }
    }

    /**
     * 缩小并压缩成 JPEG，返回缓存目录中的文件路径
     */
    private String compress(Bitmap bitmap) {
        Context context = mFragment.getContext();
        if (context == null) {
            return null;
        }
        // Scaling by MAX_SIZE over the long side keeps the aspect ratio: 1500x1000 gets scale
        // 0.533 and becomes 800x533 after rounding. Images already within MAX_SIZE are not scaled.
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIZE) {
            float scale = (float) MAX_SIZE / longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // The millisecond timestamp in the name normally gives successive picks separate files in
        // the cache directory.
        File file = new File(context.getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes at JPEG quality 80. The try-with-resources closes the stream before the path
            // is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
