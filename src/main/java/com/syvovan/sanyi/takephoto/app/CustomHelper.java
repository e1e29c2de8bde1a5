/*
 * Starts a camera capture for type "3" or a gallery pick for "4"; any other value does nothing.
 */
package com.syvovan.sanyi.takephoto.app;

/**
 * 按选择的方式取图："3" 拍照，"4" 从相册选择
 */
public class CustomHelper {

    public void onClick(TakePhoto takePhoto, String type) {
        if ("3".equals(type)) {
            takePhoto.onPickFromCapture();
        } else if ("4".equals(type)) {
            takePhoto.onPickFromGallery();
        }
    }
}
