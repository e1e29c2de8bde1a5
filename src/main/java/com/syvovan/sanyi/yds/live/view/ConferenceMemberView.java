/*
 * Builds one conference tile in code: a black FrameLayout stacking the video surface, a full-size
 * avatar cover, a mute badge at the top right and a name label at the bottom left. FrameLayout
 * draws later children on top, so the avatar hides the video when shown and the badge and label
 * stay visible over both. Callers toggle the overlays with setVideoOff and setAudioOff. They set
 * the label through setUsername and setDesktop, which both go through updateName so the two
 * settings combine into one label.
 */
package com.syvovan.sanyi.yds.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.media.EMCallSurfaceView;
import com.syvovan.sanyi.R;

/**
 * 会议中一个成员的画面：视频画面、关闭视频时的头像遮罩、静音图标和名字
 */
public class ConferenceMemberView extends FrameLayout {
    private EMCallSurfaceView mSurfaceView;
    private ImageView mIvAvatar;
    private ImageView mIvAudioOff;
    private TextView mTvName;
    private String mStreamId;
    private boolean mDesktop;
    private String mUsername;

    public ConferenceMemberView(Context context) {
        this(context, null);
    }

    public ConferenceMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new EMCallSurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIvAvatar = new ImageView(context);
        // The avatar stays GONE until setVideoOff(true). CENTER_INSIDE never enlarges the head
        // image, so the grey background fills the rest of the tile.
        mIvAvatar.setImageResource(R.mipmap.head);
        mIvAvatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIvAvatar.setBackgroundColor(Color.parseColor("#333333"));
        mIvAvatar.setVisibility(GONE);
        addView(mIvAvatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The badge is 20dp square and inset 6dp from the top and right edges; the name label uses
        // the same 6dp inset at the bottom left.
        int size = dp(20);
        mIvAudioOff = new ImageView(context);
        mIvAudioOff.setImageResource(R.mipmap.live_talker_jingyin);
        mIvAudioOff.setVisibility(GONE);
        LayoutParams audioLp = new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        audioLp.setMargins(0, dp(6), dp(6), 0);
        addView(mIvAudioOff, audioLp);

        mTvName = new TextView(context);
        mTvName.setTextColor(Color.WHITE);
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        nameLp.setMargins(dp(6), 0, 0, dp(6));
        addView(mTvName, nameLp);
    }

    /**
     * 显示视频画面的 SurfaceView，交给会议 SDK 绘制
     */
    public EMCallSurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * 关闭视频时盖上头像
     */
    public void setVideoOff(boolean videoOff) {
        mIvAvatar.setVisibility(videoOff ? VISIBLE : GONE);
    }

    public void setAudioOff(boolean audioOff) {
        mIvAudioOff.setVisibility(audioOff ? VISIBLE : GONE);
    }

    public void setUsername(String username) {
        mUsername = username;
        updateName();
    }

    public void setStreamId(String streamId) {
        mStreamId = streamId;
    }

    /**
     * 是否为共享桌面的流
     */
    public void setDesktop(boolean desktop) {
        mDesktop = desktop;
        updateName();
    }

    /**
     * Rebuilds the label from both fields, so calling setUsername and setDesktop in either order
     * gives the same text. A null name counts as empty, and an empty name hides the label even
     * when desktop is set. For example, name abc with desktop true shows abc followed by the
     * screen-share suffix.
     */
    private void updateName() {
        String name = mUsername == null ? "" : mUsername;
        mTvName.setText(mDesktop ? name + "（屏幕共享）" : name);
        mTvName.setVisibility(name.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Converts dp to pixels with the display density and truncates; at density 2.75, dp(20) gives
     * 55 and dp(6) gives 16.5, cut to 16.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
