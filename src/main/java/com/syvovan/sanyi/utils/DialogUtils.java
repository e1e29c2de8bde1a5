/*
 * Keeps one process-wide Dialog. createDialog closes any previous dialog, detaches the given view
 * from its old parent, shows it with the normal_dialog style and sizes the window as fractions of
 * the screen. exitDialog dismisses it and forgets it. Because the instance is shared, a call from
 * any screen replaces the dialog shown by another.
 */
package com.syvovan.sanyi.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvovan.sanyi.R;

/**
 * 通用弹框：把一个布局按给定的位置和宽高比例显示出来，同一时间只有一个
 */
public class DialogUtils {
    private static DialogUtils sDialogUtils;
    private Dialog mDialog;

    public static synchronized DialogUtils getInstance() {
        if (sDialogUtils == null) {
            sDialogUtils = new DialogUtils();
        }
        return sDialogUtils;
    }

    /**
     * @param gravity     弹框在屏幕上的位置，如 Gravity.CENTER
     * @param widthRatio  宽度占屏幕宽度的比例，0 为自适应
     * @param heightRatio 高度占屏幕高度的比例，0 为自适应
     */
    public void createDialog(Context context, View view, int gravity, double widthRatio, double heightRatio) {
        // Closing first keeps at most one dialog from this helper alive at any time.
        exitDialog();
        // A view can have only one parent. A view still attached to an earlier dialog would make
        // setContentView throw IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mDialog = new Dialog(context, R.style.normal_dialog);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            window.setGravity(gravity);
            // Only dialogs placed at the bottom get the AnimBottom window animation.
            if (gravity == Gravity.BOTTOM) {
                window.setWindowAnimations(R.style.AnimBottom);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            // A ratio of 0.8 on a 1080px-wide screen gives 864px; a ratio of 0 or below falls back
            // to wrap content.
            lp.width = widthRatio > 0 ? (int) (metrics.widthPixels * widthRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = heightRatio > 0 ? (int) (metrics.heightPixels * heightRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        mDialog.show();
    }

    /**
     * 关闭当前弹框
     */
    public void exitDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // The reference is dropped even when the dialog is not showing, so the next call
            // starts fresh and the old context is released.
            mDialog = null;
        }
    }
}
