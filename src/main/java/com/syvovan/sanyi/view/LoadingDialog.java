/*
 * A progress dialog built in code: a rounded, translucent black card with a 40dp spinner above a
 * loading text. The window look comes from R.style.progress_dialog. Taps outside do not close it,
 * so callers must dismiss it themselves.
 */
package com.syvovan.sanyi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvovan.sanyi.R;

/**
 * 网络请求时的加载框：转圈和“加载中...”
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.progress_dialog);
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour with alpha B3, i.e. 179 of 255, so about 70% opaque black.
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(dp(context, 8));
        layout.setBackgroundDrawable(background);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        TextView tvMsg = new TextView(context);
        tvMsg.setText(R.string.loading);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 10);
        layout.addView(tvMsg, lp);
        setContentView(layout);
        // Only outside taps are blocked; cancelability through the back key is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }

    private static int dp(Context context, int dp) {
        // Converts dp to whole pixels using the passed context's display metrics and drops the
        // fraction. For example, 20dp at density 1.5 gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
