/*
 * Extends cn.jzvd.JzvdStd without changing it. Both constructors only forward to the library's, so
 * the class behaves as the library player under this package's name.
 */
package com.syvovan.sanyi.yds.view.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 视频播放器（饺子播放器的标准界面）。CourseDetailActivity 通过 JzvdStd.backPress()
 * 处理返回键：全屏播放时先退出全屏。
 */
public class JzvdStd extends cn.jzvd.JzvdStd {

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
