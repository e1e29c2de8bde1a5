/*
 * Opens the app's web screens under Robolectric and drives them the way their pages do: through
 * the two JavaScript interfaces the WebViews register, by clicks on the header icons and by key
 * events. The share screen's tests wrap the application's WeChat API in a recording proxy, so each
 * request built from a page's share call can be inspected even though the real SDK finds no WeChat
 * and answers false. Images to share are fetched from the backend stub, whose request log shows
 * whether each was loaded and how often. The help, lesson and VR screens are checked for the
 * address they load and for how they close.
 */
package com.syvovan.sanyi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.yds.webview.ShareActivity;
import com.syvovan.sanyi.yds.webview.VRActivity;
import com.syvovan.sanyi.yds.webview.WebHelpActivity;
import com.syvovan.sanyi.yds.webview.WebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WebPagesTest extends AppTest {

    /**
     * Holds the share requests that reached sendReq, in call order; JUnit creates a new instance
     * for each test, so both lists start empty.
     */
    private final List<SendMessageToWX.Req> sent = new ArrayList<>();
    /**
     * Holds the value each recorded sendReq returned, at the same index as its request in sent.
     */
    private final List<Object> answers = new ArrayList<>();

    /** Keeps what reaches the real WeChat API, and its answer. */
    private void recordWeChat() {
        // The current API is captured before the field is replaced, and the proxy forwards to it;
        // calling this twice would stack two proxies and record each request twice.
        IWXAPI real = MyApplication.getApplication().wxapi;
        MyApplication.getApplication().wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class[]{IWXAPI.class}, (proxy, method, args) -> {
                    // Every call is forwarded unchanged and its answer returned, so the app
                    // behaves as it would with the unwrapped API; only sendReq is recorded.
                    Object answer = method.invoke(real, args);
                    if (method.getName().equals("sendReq")) {
                        // The cast assumes each sendReq the app makes carries a
                        // SendMessageToWX.Req; any other request type would throw a
                        // ClassCastException here.
                        sent.add((SendMessageToWX.Req) args[0]);
                        answers.add(answer);
                    }
                    return answer;
                });
    }

    /** What the page does: window.WebViewJavascriptBridge.callHandler(name, data, callback). */
    private static void callHandler(WebView page, String name, String data) throws Exception {
        // Robolectric's shadow returns the object the page registered under this name, or null if
        // none was registered.
        Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridge");
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        // getMethod finds only public methods, but the declaring class may not be public, so
        // access is forced before invoking.
        call.setAccessible(true);
        // The callback argument is null because the tests never read the handler's answer.
        call.invoke(bridge, name, data, null);
    }

    private static Object jsInterface(WebView page) {
        // Returns the page's second interface, registered under the name android, which takes one
        // string per call.
        return shadowOf(page).getJavascriptInterface("android");
    }

    private static void callJs(Object jsInterface, String params) throws Exception {
        // requestDataFromJs receives either a bare command such as hiddenNaviBar or a JSON object
        // with a type field.
        Method method = jsInterface.getClass().getMethod("requestDataFromJs", String.class);
        method.setAccessible(true);
        method.invoke(jsInterface, params);
    }

    private ShareActivity openBanner() {
        // as IndexFragment's banner click builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("title", "春季活动");
        intent.putExtra("type", "zixun");
        intent.putExtra("url", "https://activity.example/spring?id=3");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void sharePageBuildsWeChatSharesThroughTheSdk() throws Exception {
        ShareActivity activity = openBanner();
        WebView page = (WebView) activity.findViewById(R.id.bridge_webView);
        assertEquals("春季活动", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
        // The screen shows the intent's title and loads its url unchanged.
        assertEquals("https://activity.example/spring?id=3", shadowOf(page).getLastLoadedUrl());
        // The proxy is installed after the screen is set up, and it sees the shares made below.
        recordWeChat();
        // The image address points at the backend stub, so loading the image is recorded as a
        // request for /img/share.png.
        String image = backend.url() + "img/share.png";

        callHandler(page, "submitFromWeb", "{\"type\":\"shareWebUrl\",\"title\":\"春季活动\",\"descriptions\":\"快来参加\","
                + "\"image\":\"" + image + "\",\"url\":\"https://activity.example/s\",\"scene\":1}");
        // Each share is awaited before the next is sent, so sent holds them in the order webpage,
        // image, mini program.
        waitUntil(() -> sent.size() == 1);
        callHandler(page, "submitFromWeb", "{\"type\":\"shareImage\",\"image\":\"" + image + "\",\"scene\":0}");
        waitUntil(() -> sent.size() == 2);
        callHandler(page, "submitFromWeb", "{\"type\":\"shareMiniProgram\",\"title\":\"小程序\",\"descriptions\":\"d\","
                + "\"image\":\"" + image + "\",\"path\":\"pages/index?id=3\"}");
        waitUntil(() -> sent.size() == 3);

        // The webpage share copies the data's url, title and descriptions into the message's
        // webpageUrl, title and description, and adds a thumbnail made from the image; scene 1
        // maps to the timeline.
        WXWebpageObject webpage = (WXWebpageObject) sent.get(0).message.mediaObject;
        assertEquals("https://activity.example/s", webpage.webpageUrl);
        assertEquals("春季活动", sent.get(0).message.title);
        assertEquals("快来参加", sent.get(0).message.description);
        assertNotNull(sent.get(0).message.thumbData);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(0).scene);
        // The image share carries the downloaded bytes themselves, and scene 0 maps to a chat
        // session.
        assertTrue(((WXImageObject) sent.get(1).message.mediaObject).imageData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(1).scene);
        // The mini program share passes path unchanged; with no scene in its data, it still goes
        // to a chat session.
        WXMiniProgramObject mini = (WXMiniProgramObject) sent.get(2).message.mediaObject;
        assertEquals("pages/index?id=3", mini.path);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(2).scene);
        // The backend's log shows the image was actually fetched.
        assertFalse(backend.requests("/img/share.png").isEmpty());
        // the real SDK finds no WeChat here
        assertEquals(Arrays.asList(false, false, false), answers);
        // A share does not close the page.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sharesWhoseImageDoesNotLoadFailOnce() throws Exception {
        ShareActivity activity = openBanner();
        WebView page = (WebView) activity.findViewById(R.id.bridge_webView);
        recordWeChat();
        String image = backend.url() + "img/missing.png";

        // All three shares are sent without waiting, because none of them reaches sendReq.
        callHandler(page, "submitFromWeb", "{\"type\":\"shareWebUrl\",\"title\":\"春季活动\",\"image\":\"" + image + "\",\"url\":\"https://activity.example/s\",\"scene\":1}");
        callHandler(page, "submitFromWeb", "{\"type\":\"shareImage\",\"image\":\"" + image + "\",\"scene\":0}");
        callHandler(page, "submitFromWeb", "{\"type\":\"shareMiniProgram\",\"title\":\"小程序\",\"image\":\"" + image + "\",\"path\":\"pages/index\"}");
        // Each failed image load yields one failure toast, so three appear in all.
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The load count is taken once the toasts are shown. After another half second and an idle
        // main looper it must not grow, so a failed load is not retried.
        int loads = backend.requests("/img/missing.png").size();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loads, backend.requests("/img/missing.png").size());
        // No request reached the WeChat API, so a share whose image fails to load is dropped.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void sharePageHidesItsBarAndReturnsToTheApp() throws Exception {
        ShareActivity activity = openBanner();
        WebView page = (WebView) activity.findViewById(R.id.bridge_webView);
        // A volume key is not taken as a back press, so the page stays open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());

        // hiddenNaviBar arrives through the android interface and hides the header group; the test
        // waits because the change need not be done when the call returns.
        callJs(jsInterface(page), "hiddenNaviBar");
        waitUntil(() -> activity.findViewById(R.id.group).getVisibility() == View.GONE);
        // reApp is sent to the bridge handler as bare data, not as JSON, and it closes the share
        // screen.
        callHandler(page, "submitFromWeb", "reApp");
        waitUntil(activity::isFinishing);
    }

    @Test
    public void helpPageOpensDownloadsInABrowser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebHelpActivity.class);
        intent.putExtra("WEB_TITLE", "使用帮助");
        intent.putExtra("WEB_URL", "https://help.example/guide");
        WebHelpActivity activity = Robolectric.buildActivity(WebHelpActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        assertEquals("使用帮助", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals("https://help.example/guide", shadowOf(page).getLastLoadedUrl());
        Object js = jsInterface(page);

        // A download whose address is ftp starts nothing.
        callJs(js, "{\"type\":\"download\",\"url\":\"ftp://files.example/app.apk\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With no app able to view the https address, the screen shows a toast asking the user to
        // get a browser.
        callJs(js, "{\"type\":\"download\",\"url\":\"https://files.example/app.apk\"}");
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());

        // A browser is registered for exactly this view intent with the browsable category, and
        // only then does the app's lookup find one.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://files.example/app.apk"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        callJs(js, "{\"type\":\"download\",\"url\":\"https://files.example/app.apk\"}");
        // The screen wraps the view intent in a chooser, so the target sits in EXTRA_INTENT with
        // the download address as its data.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("https://files.example/app.apk"), target.getData());

        // a page's alert is answered, so its script goes on; a volume key leaves the page open
        boolean[] answered = {false};
        // JsResult reports to its receiver when the client confirms or cancels it, so the flag
        // shows that the alert was answered.
        shadowOf(page).getWebChromeClient().onJsAlert(page, "https://help.example/guide", "已保存", new JsResult(result -> answered[0] = true));
        assertTrue(answered[0]);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());

        // The header's left icon closes the screen.
        activity.findViewById(R.id.iv_common_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lessonPageGoesBackThroughItsPagesThenCloses() {
        // the extras CourseDetailActivity gives a web lesson
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("WV_FLAG", "COURSE")
                .putExtra("WEB_URL", "https://lesson.example/1").putExtra("time", 30).putExtra("course_id", "101").putExtra("task_id", "1006");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The layout's webview id names a container, and its first child is the WebView.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
        // the user went from the lesson's page to another, back with the arrow, then to a third
        shadowOf(page).pushEntryToHistory("https://lesson.example/1");
        shadowOf(page).pushEntryToHistory("https://lesson.example/2");
        // While there is history to go back to, the header arrow goes back one page instead of
        // closing the screen.
        activity.findViewById(R.id.iv_wv_back).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("https://lesson.example/1", page.getUrl());
        // A page opened after going back becomes the current entry, one step after lesson 1.
        shadowOf(page).pushEntryToHistory("https://lesson.example/3");

        // The back key acts like the arrow: it goes back to lesson 1 first, and closes the screen
        // only when no earlier page remains.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("https://lesson.example/1", page.getUrl());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vrPageShowsTheAddressItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRActivity.class);
        intent.putExtra("url", "https://vr.example/hall");
        VRActivity activity = Robolectric.buildActivity(VRActivity.class, intent).setup().get();
        // The VR screen uses a WebView from com.tencent.smtt.sdk rather than android.webkit, so
        // its url is read directly instead of through a shadow.
        com.tencent.smtt.sdk.WebView vr = (com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.wv_vr);
        assertEquals("https://vr.example/hall", vr.getUrl());

        // Its back icon closes the screen.
        activity.findViewById(R.id.iv_vr_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
