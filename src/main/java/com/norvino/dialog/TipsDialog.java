package com.norvino.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvino.dialog.view.RectImageView;

/**
 * Serves as its own OnClickListener, so one onClick tells the buttons apart by view id.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {

    private LinearLayout ll_dialog_tips_container;
    private RectImageView riv_dialog_tips_icon;
    private ProgressBar pb_dialog_tips_progress;
    private TextView tv_dialog_tips_title;
    private TextView tv_dialog_tips_content;
    private TextView tv_dialog_tips_cancel;
    private TextView tv_dialog_tips_confirm;
    private TextView tv_dialog_tips_i_know;
    private TextView tv_dialog_tips_more;
    private TextView tv_dialog_tips_seconds;

    /**
     * Fraction of the display width used for the window; the default 0.75 gives three quarters of
     * the screen.
     */
    private double mScaleWidthRatio = 0.75d;
    /**
     * Height fraction; the default 0 makes the window wrap its content.
     */
    private double mScaleHeightRatio = 0d;

    /**
     * Countdown length in ticks of one second each, set by setTipsDialogProgressMax.
     */
    private int maxProgress = 0;
    /**
     * Ticks elapsed so far; it starts at 0 and only ever goes up, so a second countdown continues
     * from the current count.
     */
    private int currentProgress = 0;

    private ConfirmAndCancelClickListener mConfirmAndCancelClickListener;
    private IKnowClickListener mIKnowClickListener;
    private MoreClickListener mMoreClickListener;

    private LinearLayout ll_dialog_tips_progress;
    private LinearLayout ll_dialog_tips_cancel_confirm;
    private LinearLayout ll_dialog_tips_i_know;
    private LinearLayout ll_dialog_tips_more;

    /**
     * Drives the countdown with message code 0. With maxProgress 3, the ticks at 1, 2 and 3
     * seconds show "2s", "1s" and "0s". The tick at 4 seconds finds currentProgress 4 > 3 and
     * dismisses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    currentProgress++;
                    // Drops any other queued tick, so repeated calls to setTipsDialogProgressMax
                    // collapse into a single chain rather than speeding up the count.
                    removeMessages(0);
                    if (currentProgress <= maxProgress) {
                        pb_dialog_tips_progress.setProgress(currentProgress);
                        // The label shows the seconds left, maxProgress minus the ticks elapsed.
                        tv_dialog_tips_seconds.setText((maxProgress - currentProgress) + "s");
                        // Each tick schedules the next one; the chain stops only here or when
                        // dismiss clears the queue.
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        dismiss();
                    }
                    break;
            }
        }
    };

    public TipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TipsDialog(@NonNull Context context) {
        // Uses the dialogFullscreen style with the default ratios, 0.75 of the width and
        // wrap-content height.
        this(context, R.style.dialogFullscreen);
    }

    /**
     * Both ratios are read in initView, which runs at the first show, so they must be chosen at
     * construction.
     */
    public TipsDialog(@NonNull Context context, double scaleWidthRatio, double scaleHeightRatio) {
        this(context, R.style.dialogFullscreen);
        this.mScaleWidthRatio = scaleWidthRatio;
        this.mScaleHeightRatio = scaleHeightRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and window size are set up here, which is why the setters need the dialog to be
        // showing first.
        initView();
    }

    private void initView() {
        // The layout must be set before any findViewById call, or the lookups would return null.
        setContentView(R.layout.dialog_layout_tips);

        ll_dialog_tips_container = findViewById(R.id.ll_dialog_tips_container);
        riv_dialog_tips_icon = findViewById(R.id.riv_dialog_tips_icon);
        pb_dialog_tips_progress = findViewById(R.id.pb_dialog_tips_progress);
        tv_dialog_tips_title = findViewById(R.id.tv_dialog_tips_title);
        tv_dialog_tips_content = findViewById(R.id.tv_dialog_tips_content);
        tv_dialog_tips_seconds = findViewById(R.id.tv_dialog_tips_seconds);

        tv_dialog_tips_cancel = findViewById(R.id.tv_dialog_tips_cancel);
        tv_dialog_tips_confirm = findViewById(R.id.tv_dialog_tips_confirm);
        tv_dialog_tips_i_know = findViewById(R.id.tv_dialog_tips_i_know);
        tv_dialog_tips_more = findViewById(R.id.tv_dialog_tips_more);

        ll_dialog_tips_progress = findViewById(R.id.ll_dialog_tips_progress);
        ll_dialog_tips_cancel_confirm = findViewById(R.id.ll_dialog_tips_cancel_confirm);
        ll_dialog_tips_i_know = findViewById(R.id.ll_dialog_tips_i_know);
        ll_dialog_tips_more = findViewById(R.id.ll_dialog_tips_more);

        tv_dialog_tips_cancel.setOnClickListener(this);
        tv_dialog_tips_confirm.setOnClickListener(this);
        tv_dialog_tips_i_know.setOnClickListener(this);
        tv_dialog_tips_more.setOnClickListener(this);

        // The display's width and height in pixels are the base for the ratio sizing below.
        WindowManager windowManager = getWindow().getWindowManager();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Assigning, rather than OR-ing, leaves dim-behind as the only window flag; dimAmount 0.5
        // darkens the screen behind by half.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        attributes.dimAmount = 0.5f;
        // A ratio of 0 means wrap content and 1 match parent. Otherwise the size is a fraction of
        // the display, e.g. 1080 px wide × 0.75 = 810 px.
        if (mScaleWidthRatio == 0) {
            attributes.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else if (mScaleWidthRatio == 1.0f) {
            attributes.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            // The cast truncates, so 0.75 of 1081 px gives 810 px, not 811.
            attributes.width = (int) (screenWidth * mScaleWidthRatio);
        }

        if (mScaleHeightRatio == 0) {
            attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else if (mScaleHeightRatio == 1.0f) {
            attributes.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            attributes.height = (int) (screenHeight * mScaleHeightRatio);
        }
        window.setGravity(Gravity.CENTER);
        // The changed attributes take effect only once they are written back to the window.
        window.setAttributes(attributes);

        // By default neither the back key nor a touch outside closes the dialog;
        // setTipsDialogBackCancelable can re-enable the back key.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Each branch calls its listener directly, so the matching setOn...ClickListener must be
        // called before that button row is shown and clicked.
        if (v.getId() == R.id.tv_dialog_tips_cancel) {
            mConfirmAndCancelClickListener.onCancelClick();
        } else if (v.getId() == R.id.tv_dialog_tips_confirm) {
            mConfirmAndCancelClickListener.onConfirmClick();
        } else if (v.getId() == R.id.tv_dialog_tips_i_know) {
            mIKnowClickListener.onIKnowClick();
        } else if (v.getId() == R.id.tv_dialog_tips_more) {
            mMoreClickListener.onMoreClick();
        }
    }

    public void setTipsDialogBackground(int drawable) {
        if (checkIsShow()) {
            // The argument is a drawable resource id, resolved with no theme.
            ll_dialog_tips_container.setBackground(getContext().getResources().getDrawable(drawable, null));
        }
    }

    public void setTipsDialogIcon(Bitmap bitmap) {
        if (checkIsShow()) {
            riv_dialog_tips_icon.setImageBitmap(bitmap);
        }
    }

    public void setTipsDialogIconCorner(int corner) {
        if (checkIsShow()) {
            riv_dialog_tips_icon.setRoundRectCorner(corner);
        }
    }

    /**
     * Width and height are taken in dp and turned into pixels; 48 dp at density 2.0 becomes 96 px.
     */
    public void setTipsDialogIconSize(int width, int height) {
        if (checkIsShow()) {
            ViewGroup.LayoutParams layoutParams = riv_dialog_tips_icon.getLayoutParams();
            layoutParams.width = dpToPx(getContext(), width);
            layoutParams.height = dpToPx(getContext(), height);
            riv_dialog_tips_icon.setLayoutParams(layoutParams);
        }
    }

    public void setTipsDialogTitle(String title) {
        if (checkIsShow()) {
            tv_dialog_tips_title.setText(title);
        }
    }

    public void setTipsDialogTitleColor(int color) {
        if (checkIsShow()) {
            // The argument is a color resource id, not an ARGB value; it is resolved through the
            // resources with no theme.
            tv_dialog_tips_title.setTextColor(getContext().getResources().getColor(color, null));
        }
    }

    public void setTipsDialogTitleSize(float size) {
        if (checkIsShow()) {
            // TextView.setTextSize(float) reads the value as scaled pixels (sp).
            tv_dialog_tips_title.setTextSize(size);
        }
    }

    public void setTipsDialogContent(String content) {
        if (checkIsShow()) {
            tv_dialog_tips_content.setText(content);
        }
    }

    public void setTipsDialogContentColor(int color) {
        if (checkIsShow()) {
            tv_dialog_tips_content.setTextColor(getContext().getResources().getColor(color, null));
        }
    }

    public void setTipsDialogContentSize(float size) {
        if (checkIsShow()) {
            tv_dialog_tips_content.setTextSize(size);
        }
    }

    public void setTipsDialogContentGravity(int gravity) {
        if (checkIsShow()) {
            tv_dialog_tips_content.setGravity(gravity);
        }
    }

    public void setTipsDialogProgressVisiable(boolean visiable) {
        if (checkIsShow()) {
            // Only shows or hides the progress row; the countdown itself starts in
            // setTipsDialogProgressMax.
            ll_dialog_tips_progress.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the bar maximum and starts the countdown with the first tick one second later. If the
     * dialog is not showing, neither happens.
     */
    public void setTipsDialogProgressMax(int maxProgress) {
        if (checkIsShow()) {
            this.maxProgress = maxProgress;
            pb_dialog_tips_progress.setMax(maxProgress);
            mHandler.sendEmptyMessageDelayed(0,1000);
        }
    }

    public void setTipsDialogProgressBackground(int drawable) {
        if (checkIsShow()) {
            // Replaces the drawable that paints the bar, taken from a drawable resource id.
            pb_dialog_tips_progress.setProgressDrawable(getContext().getResources().getDrawable(drawable, null));
        }
    }

    public void setTipsDialogProgressSecondsSize(float size) {
        if (checkIsShow()) {
            tv_dialog_tips_seconds.setTextSize(size);
        }
    }

    public void setTipsDialogProgressSecondsColor(int color) {
        if (checkIsShow()) {
            tv_dialog_tips_seconds.setTextColor(getContext().getResources().getColor(color, null));
        }
    }

    public void setTipsDialogCancelTxt(String txt) {
        if (checkIsShow()) {
            tv_dialog_tips_cancel.setText(txt);
        }
    }

    public void setTipsDialogCancelTxtColor(int color) {
        if (checkIsShow()) {
            tv_dialog_tips_cancel.setTextColor(getContext().getResources().getColor(color, null));
        }
    }

    public void setTipsDialogCancelTxtSize(float size) {
        if (checkIsShow()) {
            tv_dialog_tips_cancel.setTextSize(size);
        }
    }

    public void setTipsDialogConfirmTxt(String txt) {
        if (checkIsShow()) {
            tv_dialog_tips_confirm.setText(txt);
        }
    }

    public void setTipsDialogConfirmTxtColor(int color) {
        if (checkIsShow()) {
            tv_dialog_tips_confirm.setTextColor(getContext().getResources().getColor(color, null));
        }
    }

    public void setTipsDialogConfirmTxtSize(float size) {
        if (checkIsShow()) {
            tv_dialog_tips_confirm.setTextSize(size);
        }
    }

    public void setTipsDialogIKnowTxt(String txt) {
        if (checkIsShow()) {
            tv_dialog_tips_i_know.setText(txt);
        }
    }

    public void setTipsDialogIKnowTxtColor(int color) {
        if (checkIsShow()) {
            tv_dialog_tips_i_know.setTextColor(getContext().getResources().getColor(color, null));
        }
    }

    public void setTipsDialogIKnowTxtSize(float size) {
        if (checkIsShow()) {
            tv_dialog_tips_i_know.setTextSize(size);
        }
    }

    public void setTipsDialogMoreTxt(String txt) {
        if (checkIsShow()) {
            tv_dialog_tips_more.setText(txt);
        }
    }

    public void setTipsDialogMoreTxtColor(int color) {
        if (checkIsShow()) {
            tv_dialog_tips_more.setTextColor(getContext().getResources().getColor(color, null));
        }
    }

    public void setTipsDialogMoreTxtSize(float size) {
        if (checkIsShow()) {
            tv_dialog_tips_more.setTextSize(size);
        }
    }

    public void setTipsDialogBackCancelable(boolean cancelable) {
        // Not gated by checkIsShow, so this one also works before show.
        setCancelable(cancelable);
    }

    public void setTipsDialogIconVisiable(boolean visiable) {
        if (checkIsShow()) {
            riv_dialog_tips_icon.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setTipsDialogTitleVisiable(boolean visiable) {
        if (checkIsShow()) {
            tv_dialog_tips_title.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setTipsDialogFunctionConfirmAndCancelVisiable(boolean visiable) {
        if (checkIsShow()) {
            ll_dialog_tips_cancel_confirm.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setTipsDialogFunctionIKnowVisiable(boolean visiable) {
        if (checkIsShow()) {
            ll_dialog_tips_i_know.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setTipsDialogFunctionMoreVisiable(boolean visiable) {
        if (checkIsShow()) {
            ll_dialog_tips_more.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setTipsDialogFunctionConfirmBackground(int backgroundDrawable) {
        if (checkIsShow()) {
            // Takes a drawable resource id and applies it with setBackgroundResource.
            tv_dialog_tips_confirm.setBackgroundResource(backgroundDrawable);
        }
    }

    public void setTipsDialogFunctionCancelBackground(int backgroundDrawable) {
        if (checkIsShow()) {
            tv_dialog_tips_cancel.setBackgroundResource(backgroundDrawable);
        }
    }

    public void setTipsDialogFunctionIKnowBackground(int backgroundDrawable) {
        if (checkIsShow()) {
            tv_dialog_tips_i_know.setBackgroundResource(backgroundDrawable);
            // The cast assumes the button's parent is a LinearLayout. The margins of 15 are raw
            // pixels, not dp, so they look smaller on dense screens.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_dialog_tips_i_know.getLayoutParams();
            layoutParams.setMargins(15, 0, 15, 15);
            tv_dialog_tips_i_know.setLayoutParams(layoutParams);
        }
    }

    public void setTipsDialogFunctionMoreBackground(int backgroundDrawable) {
        if (checkIsShow()) {
            tv_dialog_tips_more.setBackgroundResource(backgroundDrawable);
            // The same margin rule applies to the more button: raw 15 px on the left, right and
            // bottom.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_dialog_tips_more.getLayoutParams();
            layoutParams.setMargins(15, 0, 15, 15);
            tv_dialog_tips_more.setLayoutParams(layoutParams);
        }
    }


    /**
     * Gate for the setters: returns true while the dialog is showing, and otherwise shows a long
     * toast and returns false so the caller skips its change.
     */
    private boolean checkIsShow() {
        boolean showing = isShowing();
        if (!showing) {
            Toast.makeText(getContext(), "AlertDialog Error: Please put the attribute setting after SHOW", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 确认和取消点击监听
     *
     * @param confirmAndCancelClickListener
     */
    public void setOnConfirmAndCancelClickListener(ConfirmAndCancelClickListener confirmAndCancelClickListener) {
        // Both cancel and confirm report to this one listener, which is why it has two callbacks.
        mConfirmAndCancelClickListener = confirmAndCancelClickListener;
    }

    public void setOnIKnowClickListener(IKnowClickListener iKnowClickListener) {
        mIKnowClickListener = iKnowClickListener;
    }

    public void setOnMoreClickListener(MoreClickListener moreClickListener) {
        // Must be set before the more row can be clicked, for the same reason.
        mMoreClickListener = moreClickListener;
    }

    /**
     * 区分按钮样式点击监听触发
     */
    public interface ConfirmAndCancelClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public interface IKnowClickListener {
        void onIKnowClick();
    }

    public interface MoreClickListener {
        void onMoreClick();
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncation to round to nearest; 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * The inverse of dpToPx with the same rounding; 96 px at density 2.0 gives 48 dp.
     */
    public int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears every pending countdown tick after the dialog closes, whether it was closed by
        // the countdown itself or by a caller.
        mHandler.removeCallbacksAndMessages(null);
    }
}
