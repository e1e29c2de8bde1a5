/*
 * Keeps one shared LoadingUtils that manages two loading dialogs. showLoading builds a
 * LoadingDialog for the first activity it gets and reuses it afterwards, only changing its owner;
 * onDestroy drops it so the next show builds a new one for the current activity. The QMUI tip
 * dialog is separate and is controlled by tipDialogShow and tipDialogDismiss.
 */
package com.syvovan.sanyi.utils;

import android.app.Activity;
import android.content.Context;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.LoadingDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 加载进度的工具类
 */
public class LoadingUtils {
    private LoadingDialog mLoadingDialog;
    private static LoadingUtils sLoadingUtils;
    private QMUITipDialog mDialog;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized LoadingUtils newInstance() {
        if (sLoadingUtils == null) {
            sLoadingUtils = new LoadingUtils();
        }
        return sLoadingUtils;
    }

    public void showLoading(Activity context) {
        if (context != null) {
            // The dialog stays tied to the activity it was first built with until onDestroy clears
            // it.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(context);
            }
            mLoadingDialog.setOwnerActivity(context);
            mLoadingDialog.show();
        }
    }

    //这里把这个dialog置空了，那么在fragment中就不用再调用了
    public void onDestroy() {
        mLoadingDialog = null;
    }
    public void dismissLoading(Context context) {
        // The context is only checked for null and is not otherwise used.
        if (context != null && mLoadingDialog != null) {
            //这里会在activity isDestory 之前会在activty中调用了，在加一个判断
            mLoadingDialog.dismiss();
        }
    }

    public void tipDialogShow(Context context) {
        // The tip dialog is created and shown only on the first call; mDialog is never reset, so
        // later calls show nothing.
        if (mDialog == null) {
            mDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(UIUtils.getString(R.string.loading))
                    .create();
            mDialog.show();
        }
    }

    public void tipDialogDismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
