package com.syvovan.sanyi.yds.view.video;

/**
 * 播放器的用户操作类型，JZUserActionStd 在此基础上增加标准界面的操作
 */
public interface JZUserAction {
}
