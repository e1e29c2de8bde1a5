/*
 * Sends JPush's broadcast intents to the app through Robolectric and checks what the receiver
 * does. A custom message and a received notification both reload the notice list and post a
 * notification, and the message also refreshes the unread badge. An opened notification starts the
 * course or news screen, or, when the teacher's live screen is in front, first asks whether to
 * leave it. Broadcasts run on the paused main looper, so each send is followed by idling it.
 */
package com.syvovan.sanyi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.person.activity.NewsDetailsActivity;
import com.syvovan.sanyi.yds.live.LiveTalkerActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** JPush's broadcasts, sent as JPush sends them to the app's receiver. */
public class JPushReceiverTest extends AppTest {

    private static final String NOSEE = "/app/MeController/get_all_nosee_num";

    private static Intent jpush(String action) {
        // Android delivers a broadcast that has a category only to receivers whose filter also
        // lists that category, so the app's package name is added here.
        return new Intent(action).addCategory("com.syvovan.sanyi");
    }

    private static void push(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Robolectric runs broadcast receivers on the main looper, which stays paused until idled;
        // without this call the receiver would not have run when the send returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent opened(String type, int id) {
        // Empties the application's queue of started activities, so the intent returned below
        // comes from this push and null means the push started nothing.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget what was started before the push
        }
        // The extra is the JSON carried by the push; id is a number here, while the started
        // screens receive it as a string.
        push(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA",
                "{\"type\":\"" + type + "\",\"extra\":{\"id\":" + id + ",\"url\":\"\"}}"));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void messageUpdatesTheNewsBadgeAndNotifies() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView badge = (TextView) home.findViewById(R.id.iv_read);
        // The home screen fetches the unread count when it opens; 3 is the count it shows before
        // the reset.
        waitUntil(() -> "3".equals(badge.getText().toString()));
        // Resetting clears the recorded requests, so the counts below include only calls made
        // after the push.
        backend.reset();
        backend.setReply(NOSEE, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"nosee\":5}}");

        push(jpush("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "新课程已上线"));
        // The message makes the app fetch the unread count at least once more and show the new
        // value 5 on the badge.
        waitUntil(() -> "5".equals(badge.getText().toString()) && backend.requests(NOSEE).size() >= 2);
        assertEquals(1, backend.requests("/app/IndexController/index_notice").size());
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification's text is the message body the push carried.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新课程已上线", shadowOf(notification).getContentText().toString());

        push(jpush("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 42)
                .putExtra("cn.jpush.android.MESSAGE", "考试提醒"));
        // A received notification reloads the notice list once more, and its notification is found
        // under the id the push gave, 42.
        waitUntil(() -> backend.requests("/app/IndexController/index_notice").size() == 2);
        assertEquals("考试提醒", shadowOf(shadowOf(manager).getNotification(42)).getContentText().toString());
    }

    @Test
    public void openedNotificationOpensTheCourseOrTheNews() {
        // A course type opens the course detail screen with course_id 7, and a text type opens the
        // news details screen with id 9.
        Intent course = opened("course", 7);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("7", course.getStringExtra("course_id"));
        Intent news = opened("text", 9);
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("9", news.getStringExtra("id"));
    }

    @Test
    public void coursePushDuringALiveReachesTheTeachersScreen() throws Exception {
        signIn();
        // The extras are the ones the teacher's screen reads when it is created.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LiveTalkerActivity.class);
        // as LiveListActivity starts the teacher's screen
        start.putExtra("LIVE_ID", "501");
        start.putExtra("PUSH_URL", "");
        start.putExtra("PLUG_FLOW", 1);
        start.putExtra("CHAT_ROOM_ID", "room-501");
        start.putExtra("CONFERENEC_ROOM_NAME", "conf-501");
        LiveTalkerActivity talker = Robolectric.buildActivity(LiveTalkerActivity.class, start).setup().get();
        // the system reports the teacher's screen in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(talker, LiveTalkerActivity.class);
        ActivityManager manager = (ActivityManager) talker.getSystemService(Context.ACTIVITY_SERVICE);
        // With this task list the app sees the live screen as the top activity, which changes how
        // an opened notification is handled.
        shadowOf(manager).setTasks(Collections.singletonList(task));

        // Instead of starting the course screen at once, the push opens a confirm dialog on the
        // live screen, so the application starts nothing.
        assertNull(opened("course", 7));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_live_stop_title);
        assertEquals("课程进行中，是否确认离开直播间？", title.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_live_stop_confirm).performClick();
        // Confirming makes the live screen itself start the course screen with the pushed id, and
        // then finish.
        Intent next = shadowOf(talker).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("course_id"));
        assertTrue(talker.isFinishing());
    }
}
