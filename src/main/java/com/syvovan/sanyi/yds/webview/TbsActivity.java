/*
 * Web page screen wired by xUtils annotations: @ContentView gives the layout, @ViewInject the
 * views, and @Event routes the back icon's click. onCreate reads title, type and url from the
 * extras. The back key walks back through the page history before closing the screen. The web view
 * is paused, resumed and destroyed along with the activity.
 */
package com.syvovan.sanyi.yds.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.X5WebView;
import com.syvovan.sanyi.yds.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 规则、资讯等网页：显示传入的 title，加载传入的 url（type 为 "zixun" 时标题为空则显示“资讯”）
 */
@ContentView(R.layout.activity_tbs)
public class TbsActivity extends BaseActivity {

    @ViewInject(R.id.tv_tbs_title)
    TextView mTv_tbs_title;
    @ViewInject(R.id.wv_tbs)
    X5WebView mX5WebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected views are used right after super.onCreate, so they must be in place by
        // then. With no extras at all, the title stays as in the layout and nothing loads.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title", "");
            String type = bundle.getString("type", "");
            String url = bundle.getString("url", "");
            // A title from the extras always wins; "资讯" only fills an empty title when type is
            // "zixun".
            if (TextUtils.isEmpty(title) && "zixun".equals(type)) {
                title = "资讯";
            }
            mTv_tbs_title.setText(title);
            if (!TextUtils.isEmpty(url)) {
                mX5WebView.loadUrl(url.startsWith("www") ? "https://" + url : url);
            }
        }
    }

    @Event(R.id.iv_tbs_back)
    private void onClick(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 网页能后退时先后退，否则关闭
        if (keyCode == KeyEvent.KEYCODE_BACK && mX5WebView.canGoBack()) {
            mX5WebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        mX5WebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mX5WebView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mX5WebView.destroy();
    }
}
