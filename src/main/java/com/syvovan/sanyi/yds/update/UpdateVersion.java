/*
 * Offers an app update and hands the install-package address to whatever app opens it, normally a
 * browser. CheckVersion either starts that at once or first shows a dialog whose positive button
 * calls download. download checks the address and turns a missing handler into a toast instead of
 * a crash.
 */
package com.syvovan.sanyi.yds.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.syvovan.sanyi.utils.ToastUtils;

/**
 * 版本更新提示：确认后用浏览器打开安装包地址下载
 */
public class UpdateVersion {

    /**
     * @param isDirect   为 true 时不弹框，直接开始下载
     * @param cancelable 为 false 时是强制更新：没有“以后再说”，弹框也不能关闭
     */
    public static void CheckVersion(final Activity activity, final UpdateBean bean, boolean isDirect, boolean cancelable) {
        // Returns quietly when there is nothing to show or the activity is finishing, since
        // showing a dialog on a finishing activity can fail.
        if (activity == null || activity.isFinishing() || bean == null) {
            return;
        }
        if (isDirect) {
            download(activity, bean);
            return;
        }
        String title = TextUtils.isEmpty(bean.getTitle()) ? "版本更新" : bean.getTitle();
        String message = bean.getMessage() == null ? "" : bean.getMessage();
        // Puts a version line first: version name 2.1 and message Fixes give the latest-version
        // label with 2.1, a line break, then Fixes.
        if (!TextUtils.isEmpty(bean.getVersionName())) {
            message = "最新版本：" + bean.getVersionName() + "\n" + message;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, bean);
                    }
                });
        if (cancelable) {
            builder.setNegativeButton("以后再说", null);
        }
        // The positive button exists only after show, so its listener is replaced afterwards. With
        // cancelable false there is also no negative button, and back presses or outside taps do
        // not close the dialog.
        AlertDialog dialog = builder.show();
        if (!cancelable) {
            // 强制更新：按钮默认点击后关闭弹框，这里换成只下载
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> download(activity, bean));
        }
    }

    private static void download(Activity activity, UpdateBean bean) {
        if (TextUtils.isEmpty(bean.getUrl())) {
            ToastUtils.showShort("下载地址错误");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可用的浏览器");
        }
    }
}
