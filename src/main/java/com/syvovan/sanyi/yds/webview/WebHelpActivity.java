/*
 * Shows a help page in a platform WebView, with a title and URL passed as intent extras, and lets
 * the page ask the app to open http or https links in an outside browser. onCreate binds the title
 * bar and back button, then initData reads WEB_TITLE and WEB_URL. Only when extras exist does
 * initView configure the WebView, register a JavaScript bridge named android and load the URL. The
 * hardware back key walks the WebView history before closing the screen.
 */
package com.syvovan.sanyi.yds.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.yds.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebHelpActivity extends BaseActivity {


    TextView mTv_common_title;
    WebView mWebView;
    private String web_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_help);

        mTv_common_title = (TextView) findViewById(R.id.tv_common_title);
        mWebView = (WebView) findViewById(R.id.webview);
        findViewById(R.id.iv_common_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        String web_title;
        if (bundle != null){
            web_title = bundle.getString("WEB_TITLE");
            mTv_common_title.setText(web_title);

            web_url = bundle.getString("WEB_URL");
            // Without extras the WebView is never configured or loaded, so the page stays blank.
            initView();
        }


    }

    private void initView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.addJavascriptInterface(new JsUtil(), "android");
        mWebView.loadUrl(web_url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default (false) keeps link navigation inside this WebView instead
                // of handing it to another app.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.i("Simon", "onJsAlert = " + message);
                // Confirming the result and returning true suppresses the alert dialog, so the
                // page's alert() returns at once and the message only reaches the log.
                result.confirm();
                return true;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first; with no history it finishes the activity and
        // still passes the key on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registered as the script-visible object android, so a page calls android.requestDataFromJs
     * with a JSON string holding a type and, for downloads, a url.
     */
    class JsUtil {

        @JavascriptInterface
        public void requestDataFromJs(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // A missing type or url key throws JSONException, which is caught below, so a
                // malformed message only prints a stack trace.
                String type = jsonObject.getString("type");
                switch (type) {
                    case "download":
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(jsonObject.getString("url"));
                        String scheme = content_url.getScheme();
                        // Only http and https URLs go on; any other scheme, or a URL with no
                        // scheme, leaves the switch with nothing opened.
                        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                            break;
                        }
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(content_url);
                        // Checking resolveActivity first avoids ActivityNotFoundException when no
                        // app can view the link; in that case a short toast is shown instead.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            intent.resolveActivity(getPackageManager());
                            // The chooser lets the user pick which browser opens the link each
                            // time.
                            startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        } else {
                            Toast.makeText(getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
