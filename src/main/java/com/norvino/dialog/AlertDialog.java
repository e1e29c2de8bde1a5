/*
 * A centered alert dialog with a title, a body text and cancel and confirm buttons, whose window
 * size is worked out from screen-size ratios when it is first created. onCreate inflates the
 * layout, wires both buttons and sizes the window through initView. All style setters act only
 * while the dialog is showing; otherwise checkIsShow shows a toast and the setter does nothing, so
 * callers must call show() first. Button taps go to the ConfirmAndCancelClickListener, and the
 * dialog never dismisses itself.
 */
package com.norvino.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

public class AlertDialog extends Dialog implements View.OnClickListener
{
    private TextView tv_dialog_alert_title;
    private TextView tv_dialog_alert_content;
    private TextView tv_dialog_alert_cancel;
    private TextView tv_dialog_alert_confirm;
    private ConfirmAndCancelClickListener mConfirmAndCancelClickListener;

    //宽度缩放比例  默认0.9，为0代表使用wrap_content
    private double mScaleWidthRatio = 0.9;
    //高度缩放比例  默认不生效，为0代表使用wrap_content
    private double mScaleHeightRatio = 0;

    /**
     * Keeps the default ratios: 0.9 of screen width, and wrap_content height.
     */
    public AlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public AlertDialog(@NonNull Context context)
    {
        this(context, R.style.dialogFullscreen);
    }

    /**
     * The ratios are read only in initView, so they take effect when the dialog is first created.
     */
    public AlertDialog(@NonNull Context context, double scaleWidthRatio, double scaleHeightRatio) {
        this(context, R.style.dialogFullscreen);
        mScaleWidthRatio = scaleWidthRatio;
        mScaleHeightRatio = scaleHeightRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs once per creation, so the window size is fixed at the first show.
        initView();
    }


    private void initView()
    {
        // The layout must be set before findViewById, or the four views are not found.
        setContentView(R.layout.dialog_layout_alert);
        tv_dialog_alert_title=findViewById(R.id.tv_dialog_alert_title);
        tv_dialog_alert_content=findViewById(R.id.tv_dialog_alert_content);
        tv_dialog_alert_cancel=findViewById(R.id.tv_dialog_alert_cancel);
        tv_dialog_alert_confirm=findViewById(R.id.tv_dialog_alert_confirm);
        tv_dialog_alert_cancel.setOnClickListener(this);
        tv_dialog_alert_confirm.setOnClickListener(this);

        WindowManager windowManager= getWindow().getWindowManager();
        int screenWidth=windowManager.getDefaultDisplay().getWidth();
        int screenHeight=windowManager.getDefaultDisplay().getHeight();
        Window window=getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        // Plain assignment rather than OR, so FLAG_DIM_BEHIND is left as the only flag, with a 50%
        // dim.
        params.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount=0.5f;
        // Width rule: 0 gives wrap_content, exactly 1.0 gives match_parent, and any other value
        // scales the screen width, truncated by the int cast; for example, a 1080 px screen at 0.9
        // gives 972.
        if (mScaleWidthRatio==0){
            params.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            if (mScaleWidthRatio==1.0){
                params.width= ViewGroup.LayoutParams.MATCH_PARENT;
            }else{
                params.width= (int) (screenWidth*mScaleWidthRatio);
            }
        }

        // Same rule for height; the default of 0 gives wrap_content, and 0.5 on a 1920 px screen
        // gives 960.
        if (mScaleHeightRatio==0){
            params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            if (mScaleHeightRatio==1.0){
                params.height= ViewGroup.LayoutParams.MATCH_PARENT;
            }else{
                params.height= (int) (screenHeight*mScaleHeightRatio);
            }
        }
        window.setGravity(Gravity.CENTER);
        // The edited params take effect only once they are passed back to the window.
        window.setAttributes(params);
        // Back key and outside taps cannot close it, so only code can dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view)
    {
        // Buttons are told apart by view id; the dialog stays open after either callback.
        if (view.getId()==R.id.tv_dialog_alert_cancel){
            mConfirmAndCancelClickListener.onCancelClick();
        }else if (view.getId()==R.id.tv_dialog_alert_confirm){
            mConfirmAndCancelClickListener.onConfirmClick();
        }
    }

    public void setAlertDialogTitle(String title)
    {
        // Every setter follows the same pattern: it runs only when checkIsShow returns true.
        if (checkIsShow())tv_dialog_alert_title.setText(title);
    }

    public void setAlertDialogTitleColor(int colorId)
    {
        // colorId is a color resource id, resolved through Resources.getColor(int, Theme) with no
        // theme.
        if (checkIsShow())tv_dialog_alert_title.setTextColor(getContext().getResources().getColor(colorId,null));
    }

    public void setAlertDialogTitleSize(float size)
    {
        // The single-argument setTextSize treats size as sp.
        if (checkIsShow())tv_dialog_alert_title.setTextSize(size);
    }

    public void setAlertDialogTitleVisiable(boolean visiable)
    {
        // false uses GONE, so the title takes up no space in the layout.
        if (checkIsShow())tv_dialog_alert_title.setVisibility(visiable?View.VISIBLE:View.GONE);
    }

    public void setAlertDialogContent(String content)
    {
        if (checkIsShow())tv_dialog_alert_content.setText(content);
    }

    public void setAlertDialogContentColor(int colorId)
    {
        if (checkIsShow())tv_dialog_alert_content.setTextColor(getContext().getResources().getColor(colorId,null));
    }

    public void setAlertDialogContentSize(float size)
    {
        if (checkIsShow())tv_dialog_alert_content.setTextSize(size);
    }

    public void setAlertDialogContentGravity(int gravity)
    {
        // gravity takes Gravity constants, such as Gravity.CENTER, and positions the text inside
        // the content view.
        if (checkIsShow())tv_dialog_alert_content.setGravity(gravity);
    }

    public void setAlertDialogCancelTxt(String cancelTxt)
    {
        if (checkIsShow())tv_dialog_alert_cancel.setText(cancelTxt);
    }

    public void setAlertDialogCancelTxtColor(int colorId)
    {
        if (checkIsShow())tv_dialog_alert_cancel.setTextColor(getContext().getResources().getColor(colorId,null));
    }

    public void setAlertDialogCancelTxtSize(float size)
    {
        if (checkIsShow())tv_dialog_alert_cancel.setTextSize(size);
    }

    public void setAlertDialogCancelVisiable(boolean visiable)
    {
        if (checkIsShow())tv_dialog_alert_cancel.setVisibility(visiable?View.VISIBLE:View.GONE);
    }

    public void setAlertDialogConfirmTxt(String confitmTxt)
    {
        if (checkIsShow())tv_dialog_alert_confirm.setText(confitmTxt);
    }

    public void setAlertDialogConfirmTxtColor(int colorId)
    {
        if (checkIsShow())tv_dialog_alert_confirm.setTextColor(getContext().getResources().getColor(colorId,null));
    }

    public void setAlertDialogConfirmTxtSize(float size)
    {
        if (checkIsShow())tv_dialog_alert_confirm.setTextSize(size);
    }

    /**
     * 检查dialog是否正在显示，
     * @return dialog是否正在显示
     */
    private boolean checkIsShow()
    {
        // Returns false before show() and after dismiss().
        boolean isShow = isShowing();
        if (!isShow){
            Toast.makeText(getContext(),"AlertDialog Error: Please put the attribute setting after SHOW",Toast.LENGTH_LONG).show();
        }
        return isShow;
    }

    /**
     * Callback for the two buttons; the dialog calls it but does not close itself.
     */
    public interface ConfirmAndCancelClickListener
    {
        void onConfirmClick();
        void onCancelClick();
    }

    /**
     * Only the last listener set is kept.
     */
    public void setOnConfirmAndCancelClickListener(ConfirmAndCancelClickListener confirmAndCancelClickListener)
    {
        this.mConfirmAndCancelClickListener=confirmAndCancelClickListener;
    }

}
