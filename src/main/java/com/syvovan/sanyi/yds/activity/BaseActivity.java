/*
 * Base activity for screens that use xUtils annotations. onCreate injects the views right after
 * super, so subclasses can use injected fields once their own super.onCreate returns. A shared
 * Handler and a loading dialog built on first use are both cleaned up in onDestroy.
 */
package com.syvovan.sanyi.yds.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.yds.view.LoadingDialog;

import org.xutils.x;

/**
 * xUtils 注解页面的基类：onCreate 中注入 @ContentView / @ViewInject / @Event，
 * 并提供页面跳转、关闭与加载框。继承 FragmentActivity：PermissionX 需要它，
 * 子类也直接用平台的泛型 findViewById 取控件
 */
public class BaseActivity extends FragmentActivity {

    /**
     * onDestroy removes every callback posted here, so delayed work does not run after the screen
     * is destroyed.
     */
    protected Handler mHandler = new Handler();

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, which sets up the window that the injected content view goes
        // into.
        x.view().inject(this);
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starts the new screen through the passed context, not this activity. A null bundle just
        // adds no extras.
        context.startActivity(intent);
    }

    public void finishActivity() {
        finish();
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            // Built once on first use and then reused. It is the LoadingDialog from the yds view
            // package, which takes a message and an icon.
            mLoadingDialog = new LoadingDialog(this, getString(R.string.loading), R.mipmap.ic_dialog_loading);
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so it is not left showing on a
        // finished activity.
        dismissLoading();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
