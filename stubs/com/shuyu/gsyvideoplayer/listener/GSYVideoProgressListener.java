/** Stand-in for GSYVideoPlayer's GSYVideoProgressListener: the progress callback the app implements. Written for this project from its callers. */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
