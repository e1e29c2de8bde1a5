/*
 * Turns a Bitmap into PNG bytes for use as a share thumbnail.
 */
package com.syvovan.sanyi.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享用的工具方法
 */
public class Util {

    /**
     * 图片转字节数组（PNG），用作分享的缩略图
     *
     * @param needRecycle 转换后是否回收原图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. Recycling happens only after
        // compress, once the bytes are already in the stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
