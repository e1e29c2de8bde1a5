/*
 * Shows a web page in a BridgeWebView, titled and located by the intent extras "title" and "url",
 * and turns requests from that page into native actions. Pages reach the app two ways. The bridge
 * handler "submitFromWeb" either closes the activity ("reApp") or receives JSON naming a share of
 * a web link, an image or a mini program. The "android" JavaScript interface can hide the header
 * group. Every share first downloads its image URL to a bitmap through UrlToBitmapUtil, then
 * builds a SendMessageToWX request and sends it through the application-wide wxapi. The back key
 * walks web history before leaving.
 */
package com.syvovan.sanyi.yds.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.ShareActivityBean;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.Util;
import com.syvovan.sanyi.yds.utils.UrlToBitmapUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.bridge_webView)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.group)
    LinearLayout mGroup;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void createdPresenter() {

    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Without extras nothing is configured or loaded and the page stays blank; missing keys
        // fall back to empty strings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title", "");
            mHeadTitle.setText(title);
            String url = bundle.getString("url", "");
            Log.i("Simon", "url " + url);
            // JavaScript must be on for both the bridge and the "android" interface to work.
            mBridgeWebView.getSettings().setJavaScriptEnabled(true);
            mBridgeWebView.getSettings().setAppCacheEnabled(false);
            mBridgeWebView.getSettings().setDomStorageEnabled(true);//启用localstorage
            // Lets page audio and video start without a user tap.
            mBridgeWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            //支持缩放
            mBridgeWebView.getSettings().setSupportZoom(true);
            //适应屏幕
            mBridgeWebView.getSettings().setUseWideViewPort(true);
            //将图片调整到合适的大小
            mBridgeWebView.getSettings().setLoadWithOverviewMode(true);
            //显示缩放控件
            mBridgeWebView.getSettings().setDisplayZoomControls(true);
            //支持自动适配
            mBridgeWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //不使用缓存
            mBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // setMixedContentMode exists from API 21, so older devices keep their default; this
            // allows http resources inside an https page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mBridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // Bridge messages from the page are delivered through BridgeWebViewClient, so swapping
            // in a plain WebViewClient would stop submitFromWeb calls.
            mBridgeWebView.setWebViewClient(new MyWebViewClient(mBridgeWebView));
            // Exposes JsUtil to page scripts as window.android.
            mBridgeWebView.addJavascriptInterface(new JsUtil(), "android");//注册js监听
            mBridgeWebView.loadUrl(url);
            mBridgeWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    Log.i("Simon", "onJsAlert = " + message);
                    // Returning false after logging lets the WebView show its default alert
                    // dialog.
                    return false;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // E.g. progress 40 shows the bar at 40; reaching 100 hides it, and a later
                    // reload shows it again.
                    if (newProgress == 100) {
                        mProgress.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        mProgress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        mProgress.setProgress(newProgress);//设置进度值
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; registerHandler below needs mBridgeWebView, so it has to
        // follow this call.
        ButterKnife.bind(this);
        mBridgeWebView.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("Simon", "WebViewClient接收到webview返回的数据 " + data);
                // Empty data is ignored, and the literal "reApp" closes this screen instead of
                // being parsed as JSON.
                if (!TextUtils.isEmpty(data)) {
                    if (data.equals("reApp")) { //返回APP
                        finish();
                    } else {
                        try {
                            // Malformed JSON or a missing type (switching on a null String throws)
                            // ends in the catch and nothing happens; unknown types also do
                            // nothing.
                            ShareActivityBean shareBean = new Gson().fromJson(data, ShareActivityBean.class);
                            switch (shareBean.getType()) {
                                case "shareWebUrl":
                                    // The scene sent by the page picks the share target and is
                                    // passed on to req.scene.
                                    shareWebUrl(shareBean.getImage(), shareBean.getUrl(), shareBean.getTitle(), shareBean.getDescriptions(), shareBean.getScene());
                                    break;
                                case "shareImage":
                                    shareImage(shareBean.getImage(), shareBean.getScene());
                                    break;
                                case "openMiniProgram":
                                    break;
                                case "shareMiniProgram":
                                    shareMiniProgram(shareBean.getImage(), shareBean.getPath(), shareBean.getTitle(), shareBean.getDescriptions());
                                    break;
                            }
                        } catch (Exception e) {
                        }
                    }
                }

            }
        });
    }

    /**
     * 分享网页
     */
    private void shareWebUrl(final String imgUrl, final String shareUrl, final String title, final String descriptions, final int scene) {
        // The share runs only once the image is downloaded; a failed download shows a share-failed
        // toast and sends nothing.
        UrlToBitmapUtil.ConvertBitMap(ShareActivity.this, imgUrl, new UrlToBitmapUtil.ConvertCallBack() {
            @Override
            public void convertSuccess(Bitmap bitmap) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = descriptions;
                // The fixed 80x80 size ignores aspect ratio, so a 400x200 image is squeezed into a
                // square before being encoded to bytes for thumbData.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                req.scene = scene;

                MyApplication.getApplication().wxapi.sendReq(req);
            }

            @Override
            public void convertError() {
                ToastUtils.showShort("分享失败");
            }
        });
    }

    /**
     * 分享图片
     */
    private void shareImage(final String imgUrl, final int scene) {
        UrlToBitmapUtil.ConvertBitMap(ShareActivity.this, imgUrl, new UrlToBitmapUtil.ConvertCallBack() {
            @Override
            public void convertSuccess(Bitmap bitmap) {
                // 初始化一个 WXImageObject 对象，填充位图
                WXImageObject imgObj = new WXImageObject(bitmap);

                // 初始化一个 WXMediaMessage 对象
                WXMediaMessage msg = new WXMediaMessage();
                // The full downloaded bitmap is the shared content, and the scaled 115x115 copy
                // below is only its preview.
                msg.mediaObject = imgObj;

                // 将图片按比例缩小
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 115, 115, true);
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                req.scene = scene;

                MyApplication.getApplication().wxapi.sendReq(req);
            }

            @Override
            public void convertError() {
                ToastUtils.showShort("分享失败");
            }
        });
    }


    /**
     * 分享小程序到微信聊天
     */
    private void shareMiniProgram(final String imgUrl, final String path, final String title, final String descriptions) {
        UrlToBitmapUtil.ConvertBitMap(ShareActivity.this, imgUrl, new UrlToBitmapUtil.ConvertCallBack() {
            @Override
            public void convertSuccess(Bitmap bitmap) {
                // Ignores the page's scene: the request below always targets a chat session and
                // opens the release build of the mini program at the given path.
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://academy.example";
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";//正式版小程序原始id
                miniProgramObj.path = path;
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = title;                    // 小程序消息title
                msg.description = descriptions;               // 小程序消息desc
                // The cover is squared to 180x180, larger than the 80 and 115 used by the other
                // shares.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 180, 180, true);
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);     // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 对话框模式
                MyApplication.getApplication().wxapi.sendReq(req);
            }

            @Override
            public void convertError() {
                ToastUtils.showShort("分享失败");
            }
        });
    }


    /**
     * 打开小程序
     */
    private void openMiniProgram(String path, String extMsg) {
        String appId = "YOUR_WX_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(ShareActivity.this, appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_TEST_MINI_PROGRAM_ID";// 填小程序原始id
        req.path = path;    //小程序的path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * Both overrides only defer to BridgeWebViewClient, so page start and finish behave exactly as
     * in the bridge library.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * 处理js与java交互
     */
    class JsUtil {
        /**
         * Called from page scripts on a WebView background thread, not the main thread, so the
         * view change is posted through runOnUiThread.
         */
        @JavascriptInterface
        public void requestDataFromJs(String params) {
            Log.i("Simon", "requestDataFromJs = " + params);
            if (!TextUtils.isEmpty(params)) {
                // Only "hiddenNaviBar" has an effect, hiding the header group; any other string is
                // logged and ignored.
                switch (params) {
                    case "hiddenNaviBar":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGroup.setVisibility(View.GONE);
                            }
                        });
                        break;
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with web history goes back one page and consumes the key. Back with no history
        // finishes the activity and still passes the key to super, and other keys go straight to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack(); //返回上页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
