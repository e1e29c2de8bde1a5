/** Stand-in for GSYVideoPlayer's NormalGSYVideoPlayer: a FrameLayout with title, back, fullscreen and start controls built in code; it keeps the url and title it is given and a playing flag, but decodes no video. Written for this project from its callers. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class NormalGSYVideoPlayer extends GSYBaseVideoPlayer {

    private TextView titleTextView;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private ImageView startButton;

    private String url;
    private boolean cacheWithPlay;
    private boolean playing;
    private boolean touchWidget;
    private GSYVideoProgressListener progressListener;

    public NormalGSYVideoPlayer(Context context) {
        super(context);
        buildControls(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildControls(context);
    }

    private void buildControls(Context context) {
        setBackgroundColor(Color.BLACK);
        // Back and fullscreen get no image here, while GSYVideoPlayer shows its own icons for
        // both.
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    onVideoPause();
                } else if (url != null) {
                    startPlayLogic();
                }
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        // Stored but never read, while GSYVideoPlayer uses it to switch its touch gestures on or
        // off.
        touchWidget = isTouchWiget;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    /** Keeps the address and shows the title; a new address stops whatever was "playing". */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        playing = false;
        titleTextView.setText(title);
        showPlaying();
        return true;
    }

    /** The address last given to setUp (null before the first). */
    public String getUrl() {
        return url;
    }

    /** Marks the player as playing; nothing is decoded, so no progress is reported. */
    public void startPlayLogic() {
        playing = true;
        showPlaying();
    }

    public void onVideoPause() {
        playing = false;
        showPlaying();
    }

    /** Resumes only a clip that has been set up. */
    public void onVideoResume() {
        if (url != null) {
            playing = true;
            showPlaying();
        }
    }

    public boolean isInPlayingState() {
        return playing;
    }

    public void release() {
        playing = false;
        showPlaying();
    }

    private void showPlaying() {
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
