/*
 * A white rounded dialog that shows one image with a save action and a cancel action. The caller
 * sets the image path, whether it is relative, and a save callback. show then loads the image with
 * Glide, and the save action hands the same resolved URL to the callback, which does the actual
 * saving. Both actions close the dialog.
 */
package com.syvovan.sanyi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.utils.GlideUtils;

/**
 * 显示一张图片（如客服微信二维码），可以保存到相册
 */
public class SavePicDialog extends Dialog {
    private ImageView mIvPic;
    private String mImgPath;
    /**
     * Defaults to true, so a path is joined to GlideUtils.BASE_PIC_URL unless setAddPath(false) is
     * called.
     */
    private boolean mAddPath = true;
    private PicSaveCallback mPicSaveCallback;

    public SavePicDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        int padding = dp(context, 15);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        layout.setBackgroundDrawable(background);

        mIvPic = new ImageView(context);
        mIvPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(mIvPic, new LinearLayout.LayoutParams(dp(context, 220), dp(context, 220)));

        TextView tvSave = new TextView(context);
        tvSave.setText("保存图片");
        tvSave.setTextColor(Color.parseColor("#FF5A52"));
        tvSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvSave.setGravity(Gravity.CENTER);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only when both a callback and a path are set; the dialog
                // closes either way.
                if (mPicSaveCallback != null && mImgPath != null) {
                    mPicSaveCallback.onSave(getPicUrl());
                }
                dismiss();
            }
        });
        layout.addView(tvSave, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setTextColor(Color.parseColor("#999999"));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        setContentView(layout);
    }

    /**
     * 图片地址为 true 时需要加上 GlideUtils.BASE_PIC_URL，false 时是完整地址
     */
    public void setAddPath(boolean addPath) {
        // Read each time the URL is built, so a change applies to the next show or save tap.
        mAddPath = addPath;
    }

    public void setImgPath(String imgPath) {
        // A null path leaves the image unloaded in show and turns the save action into a plain
        // dismiss.
        mImgPath = imgPath;
    }

    public void setPicSaveCallback(PicSaveCallback callback) {
        mPicSaveCallback = callback;
    }

    @Override
    public void show() {
        super.show();
        // Loads on every show, after the window is up, so a path changed between shows is picked
        // up. The placeholder also stays when the load fails.
        if (mImgPath != null) {
            // The application context ties the request to the app rather than to the hosting
            // screen's lifecycle.
            Glide.with(getContext().getApplicationContext())
                    .load(getPicUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.zhanwei).error(R.mipmap.zhanwei))
                    .into(mIvPic);
        }
    }

    private String getPicUrl() {
        // Plain concatenation: base "B" and path "a.png" give "Ba.png", so any separator must
        // already be in one of the parts.
        return mAddPath ? GlideUtils.BASE_PIC_URL + mImgPath : mImgPath;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public interface PicSaveCallback {
        void onSave(String picUrl);
    }
}
