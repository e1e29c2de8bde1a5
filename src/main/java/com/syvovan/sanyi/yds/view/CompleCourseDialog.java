/*
 * Shows a centered rating dialog after a course, where the user picks like or not-like, may type a
 * comment, and submits. The constructor stores the size ratios and the credit text, and onCreate
 * reads them to size the window, dim the background and fill the score label, so they must be set
 * before the dialog is first shown. onClick keeps the chosen side in likeType and swaps the two
 * icons. On submit it checks the input, then passes the text and type to the
 * OnSubmitAppraiseListener.
 */
package com.syvovan.sanyi.yds.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.yds.utils.SoftKeyBoardUtils;

public class CompleCourseDialog extends Dialog implements View.OnClickListener {

    /**
     * Fraction of the screen width the dialog takes; 0 means wrap content.
     */
    private double mScaleWidthRatio = 0.75;
    /**
     * Fraction of the screen height; the default 0 gives a wrap-content height, and the two
     * shorter constructors keep that default.
     */
    private double mScaleHeightRatio = 0;
    private LinearLayout ll_dialog_bottom_content;
    private TextView tv_appraise_score;
    private EditText et_appraise_content;
    private ImageView iv_appraise_like_yes;
    private ImageView iv_appraise_like_no;
    private ImageView iv_appraise_close;
    private ImageView iv_appraise_submit;
    private Context mContext;
    private Animation animationStart;
    private Animation animationOut;
    /**
     * Empty until a thumb icon is tapped, then "like" or "notlike"; submit refuses while it is
     * empty.
     */
    private String likeType = "";
    private OnSubmitAppraiseListener listener;
    /**
     * Credit text shown in the score label; an empty value hides the label.
     */
    private String giveCredit = "";

    /**
     * Uses the full-screen dialog style and keeps the 0.75 width ratio and the empty credit, so
     * the score label is hidden.
     */
    public CompleCourseDialog(Context context) {
        super(context, R.style.dialogFullscreen);
    }

    public CompleCourseDialog(Context context, int style) {
        super(context, style);
    }


    /**
     * E.g. ratios 0.8 and 0 give a dialog 80% of the screen width with a wrap-content height.
     */
    public CompleCourseDialog(@NonNull Context context, double scaleWidthRatio,
                              double scaleHeightRatio, String giveCredit) {
        this(context, R.style.dialogFullscreen);
        this.mContext = context;
        mScaleWidthRatio = scaleWidthRatio;
        mScaleHeightRatio = scaleHeightRatio;
        this.giveCredit = giveCredit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_course_appraise);

        WindowManager wm = this.getWindow().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning instead of OR-ing replaces every window flag with FLAG_DIM_BEHIND alone, and
        // dimAmount 0.5 darkens what is behind the dialog to half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        if (mScaleWidthRatio == 0) {
            //该种情况下满足于PopupWindow WRAP_CONTENT/MATCH_PARENT等
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (width == 1) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为全屏
        } else {
            // E.g. a 1080-pixel-wide screen with ratio 0.75 gives 810 pixels; the int cast drops
            // any fraction.
            lp.width = (int) (width * mScaleWidthRatio); // 宽度设置为屏幕的mWidthScale
        }
        if (mScaleHeightRatio == 0) {
            //该种情况下满足于PopupWindow WRAP_CONTENT/MATCH_PARENT等
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (width == 1) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度设置为全屏
        } else {
            lp.height = (int) (height * mScaleHeightRatio); // 高度设置为屏幕的mHeightScale
        }
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // Back presses and outside touches leave the dialog open, so the close icon is the
        // dialog's own way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        animationStart = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
        animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);

        ll_dialog_bottom_content = findViewById(R.id.ll_dialog_bottom_content);
        // Attaches the slide-in animation to the content block so it plays when the block is first
        // drawn.
        ll_dialog_bottom_content.setAnimation(animationStart);
        tv_appraise_score = findViewById(R.id.tv_appraise_score);
        et_appraise_content = findViewById(R.id.et_appraise_content);
        iv_appraise_like_yes = findViewById(R.id.iv_appraise_like_yes);
        iv_appraise_like_no = findViewById(R.id.iv_appraise_like_no);
        iv_appraise_close = findViewById(R.id.iv_appraise_close);
        iv_appraise_submit = findViewById(R.id.iv_appraise_submit);

        iv_appraise_like_yes.setOnClickListener(this);
        iv_appraise_like_no.setOnClickListener(this);
        iv_appraise_close.setOnClickListener(this);
        iv_appraise_submit.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the label's space in the layout. With giveCredit "2"
        // the label shows the credit sentence with 2 in it.
        if (TextUtils.isEmpty(giveCredit)) {
            tv_appraise_score.setVisibility(View.INVISIBLE);
        } else {
            tv_appraise_score.setText("获得" + giveCredit + "学分");
        }
    }


    @Override
    public void onClick(View v) {

        // Each thumb tap overwrites likeType, so the last tap wins. It shows the filled icon for
        // the chosen side and the outline icon for the other.
        switch (v.getId()) {
            case R.id.iv_appraise_like_yes:
                likeType = "like";
                iv_appraise_like_yes.setImageResource(R.mipmap.like_filled3x);
                iv_appraise_like_no.setImageResource(R.mipmap.unlike3x);
                break;
            case R.id.iv_appraise_like_no:
                likeType = "notlike";
                iv_appraise_like_no.setImageResource(R.mipmap.unlike_filled3x);
                iv_appraise_like_yes.setImageResource(R.mipmap.like3x);
                break;
            case R.id.iv_appraise_close:
                dismiss();
                break;
            case R.id.iv_appraise_submit:
                // A like type is always required, and not-like also needs non-empty text, while
                // like may be sent with an empty comment.
                if (TextUtils.isEmpty(likeType)) {
                    ToastUtils.showShort("请选择是否喜欢这门课");
                } else if (likeType.equals("notlike")
                        && TextUtils.isEmpty(et_appraise_content.getText().toString())) {
                    ToastUtils.showShort("请输入您对课程的评价");
                } else {
                    // The listener from setOnSubmitAppraiseListener must be set before submit is
                    // tapped; the dialog stays open after sending and only the keyboard is hidden.
                    this.listener.sendAppraise(et_appraise_content.getText().toString(), likeType);
                    SoftKeyBoardUtils.hideKeyboard(et_appraise_content);
                }
                break;

        }


    }

    public void setOnSubmitAppraiseListener(OnSubmitAppraiseListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitAppraiseListener {
        public void sendAppraise(String content, String likeType);
    }

}
