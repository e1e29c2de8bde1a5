/*
 * Drives the participant's screens under Robolectric. Each test builds an activity with the extras
 * its caller would pass, then feeds it chat messages and conference streams through the chat
 * client singleton. It then checks three records: the requests the backend received (read through
 * field), the messages the screen sent (sentTypes, sent) and the conference calls (calls). The
 * base class resets the chat client and signs in before every test, so all three start empty.
 * Tests wait for background replies with waitUntil and run delayed main-looper posts with pass.
 */
package com.syvovan.sanyi.live;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.yds.live.LiveAudienceActivity;
import com.syvovan.sanyi.yds.live.LiveHistoryActivity;
import com.syvovan.sanyi.yds.live.MemberListActivity;

import java.util.Collections;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The participant's side: the live tab, watching a class, its members, the replay. */
public class LiveStudentTest extends LiveScreens {

    /**
     * Course list endpoint of the live tab. The first load, the search, the sort choice and the
     * confirmed filter each send one request, which gives the four the search test waits for.
     */
    private static final String COURSES = "/app/CourseController/courseList";

    /** The home screen's live tab (the third bottom button). */
    private HomeActivity liveTab() {
        // setup runs create, start and resume, so the first course request is already under way
        // when the live tab is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.find_bar).performClick();
        // The list exists only after the tab click and has rows only after the course reply, so
        // both are checked.
        waitUntil(() -> home.findViewById(R.id.lv_course) != null && ((ListView) home.findViewById(R.id.lv_course)).getChildCount() > 0);
        return home;
    }

    @Test
    public void liveTabSearchesFiltersSortsAndOpensACourse() throws Exception {
        HomeActivity home = liveTab();
        ListView list = (ListView) home.findViewById(R.id.lv_course);
        assertTrue(texts(list).contains("安全生产基础"));
        EditText search = (EditText) home.findViewById(R.id.et_search);
        search.setText("安全");
        // Acts like the keyboard's search key, which sends the typed text as the search field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        home.findViewById(R.id.px_drogview).performClick();
        // The sort menu is a popup window; it is read from the application shadow as the latest
        // one shown, and tap clicks its visible entry with that text.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "最热");
        home.findViewById(R.id.sx_drogview).performClick();
        // Runs pending main-looper work so the filter popup is showing before its entries are
        // read.
        pass(250);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "选修");
        // The first tap picks a tag and this one confirms it, which sends the filtered request.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        waitUntil(() -> backend.requests(COURSES).size() == 4);
        // The fourth request carries every choice at once; the expected values show the chosen tag
        // sent as 12 and the sort sent as hot.
        StubBackend.Request last = backend.requests(COURSES).get(3);
        assertEquals(asList("安全", "12", "hot", "1"), asList(last.fields.get("search"), last.fields.get("tags"), last.fields.get("order"), last.fields.get("is_broadcast")));

        // Clicking a row first asks for the course's status, and the detail screen starts only
        // after that reply, hence the wait.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The status request sends a JSON body, so the course id is checked as text inside it.
        assertTrue(backend.requests("/app/CourseController/get_course_status").get(0).body.contains("\"courseid\":\"101\""));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("course_id"));
    }

    @Test
    public void liveTabKeepsAClosedCourseShut() {
        // With a deny status the screen shows the reply's msg as a toast and starts no activity.
        backend.setReply("/app/CourseController/get_course_status", "{\"code\":200,\"msg\":\"课程尚未开放\",\"status\":\"deny\"}");
        HomeActivity home = liveTab();
        ListView list = (ListView) home.findViewById(R.id.lv_course);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> "课程尚未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void liveTabListsACourseWithoutTasks() {
        // One course with task_num 0; its title is listed but no completed label is.
        backend.setReply(COURSES, "{\"code\":200,\"msg\":\"请求成功\",\"data\":[{\"id\":\"104\",\"title\":\"直播预告\",\"cover\":\"http://127.0.0.1/img/cover1.png\","
                + "\"createdTime\":\"2024-05-20\",\"finish_num\":\"0\",\"good_num\":\"0\",\"review_num\":\"0\",\"giveCredit\":\"0\",\"user_finish_num\":\"0\",\"task_num\":\"0\"}]}");
        ListView list = (ListView) liveTab().findViewById(R.id.lv_course);
        assertTrue(texts(list).contains("直播预告"));
        assertFalse(texts(list).contains("已完成"));
    }

    /** LiveAudienceActivity as CourseDetailActivity starts it while the class is on air. */
    private ActivityController<LiveAudienceActivity> joinClass() throws Exception {
        // The live, course and task ids that the caller passes while the class is on air.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAudienceActivity.class)
                .putExtra("LIVE_ID", "501").putExtra("COURSE_ID", "103").putExtra("TASK_ID", "1031");
        ActivityController<LiveAudienceActivity> controller = Robolectric.buildActivity(LiveAudienceActivity.class, intent).setup();
        // Joined once the enter command went to the room and the mute-status request reached the
        // backend; the extra pass runs the posts that follow those replies.
        waitUntil(() -> sentTypes().contains("enterConference") && !backend.requests(SURFACE + "ease_live_myforbidden").isEmpty());
        pass(250);
        return controller;
    }

    @Test
    public void audienceWatchesChatsSpeaksSignsInAndLeaves() throws Exception {
        ActivityController<LiveAudienceActivity> controller = joinClass();
        LiveAudienceActivity activity = controller.get();
        // The first conference call joins the conference named after the live id, in the audience
        // role.
        assertEquals("joinRoom conf-501 Audience", calls().get(0));
        assertEquals("room-501", sent("enterConference").getTo());
        // Another member's stream is added and a text message arrives that carries the sender's
        // display name in its truename attribute.
        EMClient.getInstance().conferenceManager().streamAdded(new EMConferenceStream("stream-t", "13900000000", EMConferenceStream.StreamType.NORMAL));
        EMMessage teacher = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        teacher.setAttribute("truename", "王老师");
        teacher.addBody(new EMTextMessageBody("同学们好"));
        EMClient.getInstance().chatManager().receive(teacher);
        pass(250);
        assertTrue(calls().contains("subscribe stream-t"));
        // Once a stream is subscribed the waiting tip is hidden.
        assertFalse(activity.findViewById(R.id.tv_audience_tip).isShown());

        ((EditText) activity.findViewById(R.id.et_audience_chat)).setText("老师好");
        activity.findViewById(R.id.tv_audience_send).performClick();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_talk").isEmpty());
        pass(250);
        // Each chat entry shows as a name line and a text line: the received message first, then
        // the user's own under the signed-in name.
        assertEquals(asList("王老师: ", "同学们好", "张三: ", "老师好"), texts(activity.findViewById(R.id.recyclerview_chat)));
        assertEquals("老师好", field("ease_live_talk", 0, "ease_live_talk_content"));
        assertEquals("room-501", sent("TXT").getTo());
        assertEquals(EMMessage.ChatType.ChatRoom, sent("TXT").getChatType()); // the teacher's screen shows room chat

        // Spaces this click from the send click so it is not dropped.
        Thread.sleep(350);
        activity.findViewById(R.id.tv_audience_raise_hand).performClick();
        waitUntil(() -> sentTypes().contains("becomeSpeaker"));
        // Raising a hand posts the user's phone with type 0; that phone is also the member id used
        // in the commands below.
        assertEquals(asList("13800000000", "0"), asList(field("ease_live_goraisehand", 0, "ease_live_goraisehand_tel"), field("ease_live_goraisehand", 0, "ease_live_goraisehand_type")));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("已举手"));
        // The host's approval names this user, so the screen publishes its own stream and
        // announces it with a sendStream command.
        EMClient.getInstance().chatManager().receive(cmd("successToBeSpeaker", "member_id", "13800000000"));
        waitUntil(() -> sentTypes().contains("sendStream"));
        assertEquals("13800000000", sent("sendStream").ext().get("member_id"));
        // The recorded publish call lists member, stream type, size 0x0, then video and audio both
        // on.
        assertTrue(calls().contains("publish 13800000000 NORMAL 0x0 video on audio on"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("结束发言"));

        // A round with id 601 and a 30 second limit; the dialog text quotes that limit.
        EMClient.getInstance().chatManager().receive(cmd("signin", "sid", "601", "sign_num", "3", "sign_second", "30"));
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(texts(signIn.getWindow().getDecorView()).contains("主持人发起签到，请在30秒内点击【签到】按钮完成签到"));
        // The dialog's button answers the round; the success toast appears once the sign-in
        // request returns.
        signIn.findViewById(R.id.tv_dialog_tips_i_know).performClick();
        waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("601", field("ease_live_sign_in", 0, "ease_live_sign_in_sid"));

        Thread.sleep(350);
        // Back, then the full lifecycle teardown: leaving unpublishes the stream, tells the room
        // the user is audience again, exits the conference and leaves every joined room.
        activity.findViewById(R.id.iv_audience_back).performClick();
        controller.pause().stop().destroy();
        pass(250);
        assertTrue(sentTypes().containsAll(asList("becomeAudiance", "exitConference")));
        assertTrue(calls().containsAll(asList("unpublish stream-1", "exitConference")));
        assertTrue(EMClient.getInstance().chatroomManager().getJoinedRooms().isEmpty());
    }

    @Test
    public void audienceSendsNoChatWhileMutedOrRejected() throws Exception {
        // While the mute reply says forbidden, the send button only shows a toast.
        backend.setReply(SURFACE + "ease_live_myforbidden", "{\"code\":200,\"data\":{\"forbidden\":1}}");
        LiveAudienceActivity activity = joinClass().get();
        EditText input = activity.findViewById(R.id.et_audience_chat);
        input.setText("老师好");
        activity.findViewById(R.id.tv_audience_send).performClick();
        assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());

        // Lifting the mute takes a new status reply plus the notsendMessage command for this room,
        // after which the input is enabled again.
        backend.setReply(SURFACE + "ease_live_myforbidden", "{\"code\":200,\"data\":{\"forbidden\":0}}");
        backend.setReply(SURFACE + "ease_live_checkmsg", "{\"code\":400,\"msg\":\"内容含有敏感词\"}");
        EMClient.getInstance().chatManager().receive(cmd("notsendMessage", "conference_id", "room-501"));
        waitUntil(input::isEnabled);
        Thread.sleep(350);
        activity.findViewById(R.id.tv_audience_send).performClick();
        // A content check with a code other than 200 shows its msg and stops the send before any
        // room message or talk request.
        waitUntil(() -> "内容含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sentTypes().contains("TXT"));
        assertTrue(backend.requests(SURFACE + "ease_live_talk").isEmpty());
    }

    @Test
    public void memberListShowsTheRoomAndAnswersSignIn() throws Exception {
        LiveAudienceActivity audience = joinClass().get();
        audience.findViewById(R.id.tv_audience_member).performClick();
        // The member button starts MemberListActivity; the test builds it from the intent that was
        // recorded.
        MemberListActivity activity = Robolectric.buildActivity(MemberListActivity.class, shadowOf(audience).getNextStartedActivity()).setup().get();
        // Rows follow the order of the backend's reply, which is requested with the live id
        // checked below.
        waitUntil(() -> texts(activity.findViewById(R.id.recyclerview_member)).equals(asList("张三", "李四", "王五")));
        assertEquals("501", field("ease_live_chatroomslist", 0, "ease_live_chatroomslist_id"));

        // the system reports the member list in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The top task is set to the member list, so the sign-in command is answered on this
        // screen.
        task.topActivity = new ComponentName(activity, MemberListActivity.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        backend.setReply(SURFACE + "ease_live_sign_in", "{\"code\":400,\"msg\":\"签到已结束\"}");
        EMClient.getInstance().chatManager().receive(cmd("signin", "conference_id", "room-501", "sid", "601", "sign_num", "3", "sign_second", "30"));
        // Exactly one dialog shows although the audience screen is still alive beneath the member
        // list.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tips_i_know).performClick();
        waitUntil(() -> "签到已结束".equals(ShadowToast.getTextOfLatestToast()));
        // The request carries the live id, the round id from the command and the session token
        // from signing in; the error code's msg becomes the toast.
        assertEquals(asList("501", "601", "token-1"), asList(field("ease_live_sign_in", 0, "ease_live_sign_in_id"),
                field("ease_live_sign_in", 0, "ease_live_sign_in_sid"), field("ease_live_sign_in", 0, "ease_live_sign_in_token")));
    }

    @Test
    public void historyPlaysTheReplayAndShowsTheChat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHistoryActivity.class)
                .putExtra("LIVE_ID", "501").putExtra("COURSE_ID", "103").putExtra("TASK_ID", "1031");
        // The wait covers both the replay URL and the saved chat, two messages shown as four
        // lines.
        LiveHistoryActivity activity = Robolectric.buildActivity(LiveHistoryActivity.class, intent).setup().get();
        NormalGSYVideoPlayer player = activity.findViewById(R.id.plvideoview);
        waitUntil(() -> player.getUrl() != null && texts(activity.findViewById(R.id.recyclerview_chat)).size() == 4);
        assertTrue(player.getUrl().endsWith("/files/replay1.mp4"));
        assertEquals(asList("李四: ", "老师好", "王五: ", "声音很清楚"), texts(activity.findViewById(R.id.recyclerview_chat)));
        // Opening the replay list shows one entry per episode, here a single one.
        activity.findViewById(R.id.ll_live_history).performClick();
        pass(250);
        assertEquals(asList("第1集"), texts(activity.findViewById(R.id.recyclerview_history)));
    }

    @Test
    public void memberListOutlivesErrorStatuses() throws Exception {
        LiveAudienceActivity audience = joinClass().get();
        assertEquals(EMMessage.ChatType.ChatRoom, sent("enterConference").getChatType()); // commands reach the room's members
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last one
        audience.findViewById(R.id.tv_audience_member).performClick();
        // Both the member list and the sign-in request now answer with status 500 and an empty
        // body.
        backend.setReply(SURFACE + "ease_live_chatroomslist", 500, "");
        backend.setReply(SURFACE + "ease_live_sign_in", 500, "");
        MemberListActivity activity = Robolectric.buildActivity(MemberListActivity.class, shadowOf(audience).getNextStartedActivity()).setup().get();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_chatroomslist").isEmpty());
        pass(250);

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, MemberListActivity.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        EMClient.getInstance().chatManager().receive(cmd("signin", "conference_id", "room-501", "sid", "601", "sign_num", "3", "sign_second", "30"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tips_i_know).performClick();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_sign_in").isEmpty());
        pass(250);
        // After both failures the screen is still running, with an empty member list.
        assertTrue(texts(activity.findViewById(R.id.recyclerview_member)).isEmpty());
    }
}
