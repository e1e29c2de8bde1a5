/*
 * Builds a modal loading box in code: a rounded, translucent dark panel holding an icon above a
 * message, styled by progress_dialog and not cancelled by touches outside it. show starts an
 * endless one-second linear spin of the icon once the dialog appears. dismiss stops the spin
 * before closing, so the animation runs only while the dialog is up.
 */
package com.syvovan.sanyi.yds.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.sanyi.R;

/**
 * 加载框：一个转动的图标和一行提示文字
 */
public class LoadingDialog extends Dialog {
    private ImageView mIvIcon;
    private RotateAnimation mAnimation;

    /**
     * @param msg     提示文字
     * @param iconRes 转动的图标
     */
    public LoadingDialog(Context context, String msg, int iconRes) {
        super(context, R.style.progress_dialog);
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: alpha 0xB3 is 179 of 255, about 70% opaque black.
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(dp(context, 8));
        layout.setBackgroundDrawable(background);
        mIvIcon = new ImageView(context);
        mIvIcon.setImageResource(iconRes);
        layout.addView(mIvIcon, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 10);
        layout.addView(tvMsg, lp);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        // The pivot sits at half the icon's own width and height, so it turns about its centre
        // through 0 to 360 degrees. Each turn takes 1000 ms, and the turns repeat forever at
        // constant speed.
        mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void show() {
        super.show();
        // The spin begins only when the dialog is shown; a dialog that is built but never shown
        // runs no animation.
        mIvIcon.startAnimation(mAnimation);
    }

    @Override
    public void dismiss() {
        // Clearing first ends the infinite repeat, so it does not keep running on the hidden icon.
        mIvIcon.clearAnimation();
        super.dismiss();
    }

    /**
     * Converts dp to pixels: dp(context, 20) gives 60 px at density 3.0. The int cast drops any
     * fraction.
     */
    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
