/*
 * Feeds WXEntryActivity the intents WeChat would send and checks the result. For a share reply the
 * activity shows a toast, tells the app through BroadCast and closes. For a launch from WeChat it
 * closes after starting one screen, chosen from extInfo and the stored token. fromWeChat is the
 * one place the intent is built; shareResult and launchFromWeChat only supply the bundle of an SDK
 * object.
 */
package com.syvovan.sanyi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.event.MsgCallback;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.wxapi.WXEntryActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's callbacks, as intents WeChat sends: the SDK's own objects and the checksum its handleIntent checks. */
public class WXEntryActivityTest extends AppTest {

    private static WXEntryActivity fromWeChat(Bundle message) {
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        // The SDK object's bundle goes in first, and the fixed keys below are set on top of it.
        intent.putExtras(message);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", Build.SDK_INT);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private static WXEntryActivity shareResult(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response under the SDK's own keys, as WeChat's reply would carry it.
        resp.toBundle(bundle);
        return fromWeChat(bundle);
    }

    private static Intent launchFromWeChat(String extInfo) {
        WXAppExtendObject object = new WXAppExtendObject();
        object.extInfo = extInfo;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        // extInfo travels inside a WXAppExtendObject wrapped in the message, which is where the
        // app reads the launch link.
        req.message = new WXMediaMessage(object);
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        WXEntryActivity activity = fromWeChat(bundle);
        // The entry screen must close itself and start exactly one screen; the second poll
        // returning null shows that no other screen was queued.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        return next;
    }

    @Test
    public void shareResultShowsAMessageAndTellsTheApp() {
        List<String> messages = new ArrayList<>();
        // Registers a listener on the BroadCast singleton that keeps every plain string it is
        // sent.
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String data) {
                messages.add(data);
            }

            @Override
            public void receiveMsg(String tag, Bundle bundle) {
            }
        });

        // ERR_OK gives the success toast, sends share_success to listeners and closes the entry
        // screen.
        WXEntryActivity activity = shareResult(BaseResp.ErrCode.ERR_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(messages.contains("share_success"));
        assertTrue(activity.isFinishing());

        // The list is cleared so the next check sees only what the cancelled share sends.
        messages.clear();
        shareResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(messages.contains("share_success"));
    }

    @Test
    public void launchFromWeChatOpensTheCourseOrHomeOrLogIn() throws Exception {
        // signIn leaves a stored token, which decides between the target screen and log-in.
        signIn();
        // extInfo is a query string; type=course opens the course detail screen with its id as
        // course_id.
        Intent course = launchFromWeChat("type=course&id=5");
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("5", course.getStringExtra("course_id"));
        // Other types and an empty extInfo both fall back to the home screen.
        assertEquals(HomeActivity.class.getName(), launchFromWeChat("type=news&id=2").getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), launchFromWeChat("").getComponent().getClassName());

        // With an empty TOKEN, even a course link goes to log-in.
        PreferencesUtils.putString("TOKEN", "");
        assertEquals(LoginActivity.class.getName(), launchFromWeChat("type=course&id=5").getComponent().getClassName());
    }
}
