/*
 * Hosts a course, task or training page in an X5WebView, counting a required viewing time down in
 * the title bar while a study-time uploader runs alongside. onCreate reads WV_FLAG, course_id,
 * task_id, time and WEB_URL from the extras, starts the uploader, starts the countdown for the
 * three known flags, then applies settings before loading the URL. The lifecycle callbacks pause,
 * resume and destroy the uploader and the WebView together. The on-screen back button and the back
 * key share history logic based on last_back_url.
 */
package com.syvovan.sanyi.yds.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.X5WebView;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.utils.UploadStudyTimeUtil;
import com.tencent.smtt.sdk.WebSettings;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 任务界面,课程界面,训练营页面
 */
@ContentView(R.layout.webview_activity)
public class WebViewActivity extends BaseActivity {

    @ViewInject(R.id.tv_wv_title)
    TextView mTv_wv_title;
    @ViewInject(R.id.iv_wv_clock)
    ImageView mIv_wv_clock;
    @ViewInject(R.id.pb_wv_progress)
    ProgressBar mPb_wv_progress;
    @ViewInject(R.id.webview)
    X5WebView mX5WebView;
    @ViewInject(R.id.rl_head_container)
    RelativeLayout mRl_head_container;
    /**
     * Set when onPause pauses the WebView, so onResume resumes it only after a matching pause.
     */
    boolean isOnPause = false;

    private WebSettings webSettings;
    private String webUrl;
    private Bundle bundle;
    //计时用
    private int time;
    //学习时长用
    private UploadStudyTimeUtil mUploadStudyTimeUtil;
    private String course_id, task_id;
    private String wv_flag;
    private String title;
    /**
     * URL recorded at the previous back press; it starts empty, so the first press goes back
     * whenever history exists.
     */
    private String last_back_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            wv_flag = bundle.getString("WV_FLAG", "");

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                course_id = bundle.getString("course_id");
                task_id = bundle.getString("task_id");
                // Integer.parseInt throws NumberFormatException when task_id is absent or not a
                // number, so callers must supply a numeric task_id.
                mUploadStudyTimeUtil = new UploadStudyTimeUtil(course_id, Integer.parseInt(task_id));
                //开始上传时长
                mUploadStudyTimeUtil.startUploadTime();

                // wv_flag defaults to an empty string, so a missing WV_FLAG reaches default with
                // no countdown instead of throwing in the switch.
                switch (wv_flag) {
                    case "COURSE":
                        time = bundle.getInt("time", 0);
                        // mHandler is a field initializer, so it already exists here; message 0
                        // starts the one-second countdown loop.
                        mHandler.sendEmptyMessage(0);
                        break;
                    case "TASK":
                        time = bundle.getInt("time", 0);
                        mHandler.sendEmptyMessage(0);
                        break;
                    case "TRAIN":
                        time = bundle.getInt("time", 0);
                        mHandler.sendEmptyMessage(0);
                        break;
                    default:
                        break;
                }
                // Settings and the bridge are applied before initWebView loads the page, so the
                // first load already uses them.
                initSetting();
                initWebView();
            }
        }
    }


    @Event(R.id.iv_wv_back)
    private void onClick(View v) {
        if (v.getId() == R.id.iv_wv_back) {
            for (int i = 0; i < 1; i++) {
                // Back goes back only while history exists and the URL differs from the one
                // recorded at the previous press; if the URL is unchanged, the press closes the
                // screen with RESULT_OK and the original intent.
                if (mX5WebView.canGoBack() && !last_back_url.equals(mX5WebView.getUrl())) {
                    if (i == 0) mX5WebView.goBack();
                } else {
                    Intent intent = getIntent();
                    this.setResult(RESULT_OK, intent);
                    finish();
                    finish();
                }
                // Recording the current URL lets the next press tell whether the last back step
                // reached a new page.
                last_back_url = mX5WebView.getUrl();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mUploadStudyTimeUtil.pauseUploadTime();
        try {
            if (mX5WebView != null) {
                mX5WebView.onPause();//暂停网页中正在播放的视频
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mUploadStudyTimeUtil.resumeUploadTime();
        try {
            if (isOnPause) {
                if (mX5WebView != null) {
                    mX5WebView.onResume();
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the header so the page fills the screen and portrait restores it; other
        // orientation values leave it as it is.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRl_head_container.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRl_head_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleared, emptied of child views and destroyed, and the field is nulled so
        // later null checks skip it.
        mUploadStudyTimeUtil.destroyUploadTime();
        if (mX5WebView != null) {
            mX5WebView.clearCache(true);
            mX5WebView.clearHistory();
            mX5WebView.setVisibility(View.GONE);
            mX5WebView.removeAllViews();
            mX5WebView.destroy();
            mX5WebView = null;
        }
        isOnPause = false;
    }

    /**
     * Registers the bridge under show_next_page and enables JavaScript and DOM storage on the X5
     * settings; zoom is turned off for these pages.
     */
    @SuppressLint("JavascriptInterface")
    private void initSetting() {
        webSettings = mX5WebView.getSettings();
        mX5WebView.addJavascriptInterface(new clickOnJS(), "show_next_page");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //允许由JS自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //版本判断如果小于21 下api不能使用
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    /**
     * 接收url
     */
    private void initWebView() {
        webUrl = bundle.getString("WEB_URL");
        Log.i("Simon", "webUrl = " + webUrl);

        if(webUrl.startsWith("www")) {
            mX5WebView.loadUrl("https://" + webUrl);
        }else{
            mX5WebView.loadUrl(webUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same history rule as the on-screen back button but finishes without setting
        // a result, and it consumes every back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i < 1; i++) {
                if (mX5WebView.canGoBack() && !last_back_url.equals(mX5WebView.getUrl())) {
                    if (i == 0) mX5WebView.goBack();
                } else {
                    finish();
                }
                last_back_url = mX5WebView.getUrl();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private class WebChromeClientProgress extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (mPb_wv_progress != null) {
                mPb_wv_progress.setProgress(progress);
                if (progress == 100) {
                    mPb_wv_progress.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    private class clickOnJS {
    }


    //TextView计时倒计时
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Removing any pending message 0 first keeps a single tick queued, so extra
                    // sends cannot speed up the countdown.
                    mHandler.removeMessages(0);
                    if (time > 0) {
                        mIv_wv_clock.setVisibility(View.VISIBLE);

                        // Example: time 125 shows 02:05, then time becomes 124 and the next tick
                        // is queued one second later; at 0 the clock icon hides and the title
                        // shows the finished text.
                        String str_time = formatTime(Long.valueOf(time));
                        mTv_wv_title.setText("还有" + str_time + "秒完成");
                        time--;
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        mIv_wv_clock.setVisibility(View.GONE);
                        mTv_wv_title.setText("已完成");
                    }
                    break;
            }
        }
    };

    /**
     * 格式化时间
     *
     * @param time 秒
     * @return min:sec
     */
    public String formatTime(Long time) {
        // Minutes are not capped at 60, so 3725 seconds gives 62:05; %02d pads each part to at
        // least two digits.
        String sec = String.format("%02d", time % 60);
        String min = String.format("%02d", time / 60);
        return min + ":" + sec;
    }
}
