/*
 * A medal detail dialog with an image, a gold-coloured level line and white description text
 * stacked in a padded, centred column. Callers fill it through setImgPath, setLevel and setContent
 * in any order. A tap anywhere on the column closes it.
 */
package com.syvovan.sanyi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.sanyi.R;

/**
 * 勋章详情：勋章图片、等级和说明，点击任意处关闭
 */
public class ShowMedalDialog extends Dialog {
    private ImageView mIvMedal;
    private TextView mTvLevel;
    private TextView mTvContent;

    public ShowMedalDialog(@NonNull Context context) {
        super(context, R.style.dialogFullscreen);
        int padding = dp(context, 30);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        mIvMedal = new ImageView(context);
        mIvMedal.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(mIvMedal, new LinearLayout.LayoutParams(dp(context, 160), dp(context, 160)));

        mTvLevel = new TextView(context);
        mTvLevel.setTextColor(Color.parseColor("#CDA066"));
        mTvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvLevel.setGravity(Gravity.CENTER);
        mTvLevel.setPadding(0, dp(context, 15), 0, 0);
        layout.addView(mTvLevel);

        mTvContent = new TextView(context);
        mTvContent.setTextColor(Color.WHITE);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvContent.setGravity(Gravity.CENTER);
        mTvContent.setPadding(0, dp(context, 10), 0, 0);
        layout.addView(mTvContent);

        // The listener is on the whole column, and its image and text children are not clickable,
        // so taps on them also reach it and close the dialog.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }

    public void setImgPath(String imgPath) {
        // Starts the Glide load at once, even before show. The application context keeps the
        // request off the host's lifecycle, and the placeholder shows while loading and on
        // failure.
        Glide.with(getContext().getApplicationContext())
                .load(imgPath)
                .apply(new RequestOptions().placeholder(R.mipmap.zhanwei).error(R.mipmap.zhanwei))
                .into(mIvMedal);
    }

    public void setLevel(String level) {
        // Prefixes the level, so "3" shows as Lv.3. Through string concatenation a null level
        // shows as Lv.null.
        mTvLevel.setText("Lv." + level);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
