/*
 * Exercises HomeActivity from start-up under Robolectric: the update check, the push alias, the
 * advert or update dialog, the bottom tabs, usage-log and online-time uploads, offline queues
 * flushed on reconnect, deep links, and events posted by other screens. Each test starts Home
 * through startHome and reads the effects from the requests the backend recorded, the latest
 * dialog or started intent, and values kept in preferences or the local database. Timed work is
 * reached by idling the main looper for a chosen duration.
 */
package com.syvovan.sanyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.HomeEvent;
import com.syvovan.sanyi.bean.StudyLogBean;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.event.MsgCallback;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.course.fragment.CourseFragment;
import com.syvovan.sanyi.ui.home.fragment.IndexFragment;
import com.syvovan.sanyi.ui.person.fragment.PersonFragment;
import com.syvovan.sanyi.utils.SPUtils;
import com.syvovan.sanyi.yds.activity.LiveFragment;
import com.syvovan.sanyi.yds.https.db.DbManagers;
import com.syvovan.sanyi.yds.https.db.entity.FillingPointInfo;
import com.syvovan.sanyi.yds.https.db.entity.StudyTimeInfo;
import com.syvovan.sanyi.yds.utils.PreferencesOnlineTime;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.UploadStudyTimeUtil;
import com.syvovan.sanyi.yds.webview.ShareActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Builds on HomeTest, whose closeHome runs after each test and destroys the Home started here.
 */
public class HomeActivityTest extends HomeTest {

    /**
     * Path of the usage-log upload, used both for the open count and for online time.
     */
    private static final String USER_LOG = "/app/MeController/upLoadUserLog";

    @Test
    public void startUpChecksUpdateShowsAdvertAndTabsSwitch() throws Exception {
        // Clearing the alias first shows that Home itself sets it to "1" on start-up.
        JPushInterface.deleteAlias(RuntimeEnvironment.getApplication(), 1);
        HomeActivity home = startHome(new Intent());
        // The advert dialog waits for the update check, which is made exactly once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, backend.requests("/app/UpgradeController/android").size());
        assertEquals("1", JPushInterface.getLastAlias());

        Dialog advert = ShadowDialog.getLatestDialog();
        assertEquals("五月安全月\n一起学习安全知识", ((TextView) advert.findViewById(R.id.tv_dialog_advertise_content)).getText().toString());
        // Entering the advert opens its url in ShareActivity and dismisses the dialog.
        Intent share = open(advert.findViewById(R.id.tv_dialog_advertise_into));
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://127.0.0.1/activity.html", share.getStringExtra("url"));
        assertFalse(advert.isShowing());

        // Bars and tabs pair by index, the fifth entry returning to home; after each tap, of the
        // four tab fragments, found by their class's toString as tag, only the tapped tab's may be
        // visible.
        int[] bars = {R.id.home_bar, R.id.course_bar, R.id.find_bar, R.id.person_bar, R.id.home_bar};
        Class<?>[] tabs = {IndexFragment.class, CourseFragment.class, LiveFragment.class, PersonFragment.class, IndexFragment.class};
        for (int i = 0; i < bars.length; i++) {
            open(home.findViewById(bars[i]));
            for (int t = 0; t < 4; t++) {
                Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tabs[t].toString());
                assertEquals(tabs[t].getSimpleName(), tabs[t] == tabs[i], fragment != null && fragment.isVisible());
            }
        }
    }

    /** Starts Home with version 2.0 on the server, forced or not, and gives its update prompt. */
    private Dialog updatePrompt(int constraint) throws Exception {
        // Only android_constraint varies between the two update tests: 0 for an optional update, 1
        // for a forced one.
        backend.setReply("/app/UpgradeController/android", "{\"code\":200,\"data\":{\"android_version\":\"2\",\"android_u_version\":\"2.0\","
                + "\"android_url\":\"http://127.0.0.1/app.apk\",\"android_content\":\"新功能\",\"android_constraint\":" + constraint + ",\"android_new\":1}}");
        startHome(new Intent());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionPromptsInsteadOfAdvert() throws Exception {
        // With a newer version the update prompt replaces the advert, so the banner request is
        // never made.
        Dialog prompt = updatePrompt(0);
        assertEquals("最新版本：2.0\n新功能", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertTrue(backend.requests("/app/IndexController/index_alert_banner").isEmpty());
        // The positive button opens the apk url as the intent's data.
        assertEquals("http://127.0.0.1/app.apk", open(prompt.findViewById(android.R.id.button1)).getDataString());
    }

    @Test
    public void forcedUpdateStaysUpAfterUpdateNow() throws Exception {
        Dialog prompt = updatePrompt(1);
        // Unlike the optional prompt, the forced one must still be showing after the button starts
        // the download.
        assertEquals("http://127.0.0.1/app.apk", open(prompt.findViewById(android.R.id.button1)).getDataString());
        assertTrue(prompt.isShowing());
    }

    @Test
    public void usageLogAndOnlineTimeAreSent() throws Exception {
        startHome(new Intent());
        // Three seconds of looper time bring the usage log; once it is sent the stored open count
        // is cleared to null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> backend.requests(USER_LOG).size() == 1 && SPUtils.getUserLog().getOpenNum() == null);
        // openNum is sent as a JSON string recording one open.
        assertTrue(backend.requests(USER_LOG).get(0).fields.get("openNum").contains("\"open_time\":1"));

        // A further 300 seconds bring the online-time upload: appTime holds time 300 for user 1,
        // and the stored counter under "1" returns to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        waitUntil(() -> backend.requests(USER_LOG).size() == 2 && PreferencesOnlineTime.getInt("1", 0) == 0);
        String appTime = backend.requests(USER_LOG).get(1).fields.get("appTime");
        assertTrue(appTime, appTime.contains("\"time\":\"300\"") && appTime.contains("\"user_id\":\"1\""));
    }

    @Test
    public void queuedStudyTimeAndTrackingAreSentWhenTheNetworkReturns() throws Exception {
        // Both queue tables are emptied so the counts below come only from this test.
        DbManagers.getInstance().deleteTable(StudyTimeInfo.class);
        DbManagers.getInstance().deleteTable(FillingPointInfo.class);
        // Code 400 replies make the heartbeat and tracking calls fail, leaving their data queued
        // in the local database.
        backend.setReply("/app/EventTracking/index", "{\"code\":400,\"msg\":\"离线\"}");
        backend.setReply("/app/MeController/heartbeat_timer", "{\"code\":400,\"msg\":\"离线\"}");
        HomeActivity home = startHome(new Intent());
        // Study time starts for course 101, task 7; the wait needs one heartbeat and three
        // tracking calls before the queues are checked.
        new UploadStudyTimeUtil("101", 7).startUploadTime();
        waitUntil(() -> backend.requests("/app/MeController/heartbeat_timer").size() == 1
                && backend.requests("/app/EventTracking/index").size() == 3);
        // The queued tracking count is kept to compare with what is sent after reconnecting.
        int queued = DbManagers.getInstance().queryFillingPointInfo().size();
        assertTrue(queued > 0 && DbManagers.getInstance().queryStudyTimeInfo().size() == 1);

        // After the reset the default replies succeed, and a connectivity broadcast to Home
        // flushes both queues.
        backend.reset();
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> DbManagers.getInstance().queryStudyTimeInfo().isEmpty() && DbManagers.getInstance().queryFillingPointInfo().isEmpty());
        // The flushed heartbeat still names course 101, and one tracking request goes out per
        // queued row.
        assertTrue(backend.requests("/app/MeController/heartbeat_timer").get(0).body.contains("\"course_id\":\"101\""));
        assertEquals(queued, backend.requests("/app/EventTracking/index").size());
    }

    @Test
    public void deepLinkOpensTheSharedPage() throws Exception {
        HomeActivity home = startHome(new Intent(Intent.ACTION_VIEW, Uri.parse("sanyi://open?title=%E6%B4%BB%E5%8A%A8&url=127.0.0.1/a.html%3Fid%3D5")));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("活动", share.getStringExtra("title"));
        assertEquals("https://127.0.0.1/a.html?id=5&token=token-1", share.getStringExtra("url"));

        // a link to another host opens without the user's token
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sanyi://open?title=a&url=news.example/a.html%3Fid%3D5")));
        assertEquals("https://news.example/a.html?id=5", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void discoverTabOpensForAUserWithoutAnId() throws Exception {
        HomeActivity home = startHome(new Intent());
        // An empty USER_ID must not stop the discover tab from opening.
        PreferencesUtils.putString("USER_ID", "");
        open(home.findViewById(R.id.find_bar));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(LiveFragment.class.toString()).isVisible());
    }

    @Test
    public void studyLogAndPushEventsFromOtherScreens() throws Exception {
        startHome(new Intent());
        List<String> told = new ArrayList<>();
        // Collects the plain messages broadcast during the test; the bundle form is ignored.
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String msg) {
                told.add(msg);
            }

            @Override
            public void receiveMsg(String msg, Bundle bundle) {
            }
        });
        StudyLogBean log = new StudyLogBean();
        log.course_id = "101";
        log.task_id = "7";
        log.time = 95;
        // Event type 2 carries a study log, and its 95 seconds are uploaded as the time field.
        EventBus.getDefault().post(new HomeEvent(2, log));
        waitUntil(() -> !backend.requests("/app/CourseController/uploadStudyInfo").isEmpty());
        assertEquals("95", backend.requests("/app/CourseController/uploadStudyInfo").get(0).fields.get("time"));

        // At 12 hours plus one second, 43201, the log must not be uploaded; waiting for the second
        // unread-count request from event type 4 places the check of the single upload after both
        // events.
        log.time = 12 * 60 * 60 + 1;
        EventBus.getDefault().post(new HomeEvent(2, log));
        EventBus.getDefault().post(new HomeEvent(4));
        waitUntil(() -> backend.requests("/app/MeController/get_all_nosee_num").size() == 2);
        assertEquals(1, backend.requests("/app/CourseController/uploadStudyInfo").size());

        // the study upload done, the usage log still goes out
        waitUntil(() -> told.contains("study_upload_success"));
        // Event type 1 sends the usage log.
        EventBus.getDefault().post(new HomeEvent(1));
        waitUntil(() -> backend.requests(USER_LOG).size() == 1);
    }
}
