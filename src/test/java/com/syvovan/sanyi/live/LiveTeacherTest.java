/*
 * Drives the host's screens: the session list, the class screen and the management screen, each
 * built with the extras its caller passes. Tests push chat commands and stream changes in through
 * the chat client, then check the backend requests, room messages and conference calls the screens
 * produced. startClass and manager are shared setups: the first opens the class screen and presses
 * start until the camera is announced, the second opens the management screen, waits for its tabs
 * to load and returns one tab's view by index. Many tests make endpoints answer with status 500, a
 * non-JSON body or an error code and then check that the screen stays usable.
 */
package com.syvovan.sanyi.live;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.yds.live.LiveListActivity;
import com.syvovan.sanyi.yds.live.LiveManagerActivity;
import com.syvovan.sanyi.yds.live.LiveTalkerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's side: today's sessions, running the class, managing it. */
public class LiveTeacherTest extends LiveScreens {

    @Test
    public void liveListEntersTheSessionOnAirAsHost() {
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_live_list);
        // Two sessions come back: the first on air, the second not started.
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(texts(list).containsAll(asList("直播名称：新员工入职直播课", "正在直播", "直播名称：安全答疑直播", "未开始")));

        list.getChildAt(1).findViewById(R.id.tv_live_list_item_enter).performClick(); // not on air: nothing
        list.getChildAt(0).findViewById(R.id.tv_live_list_item_enter).performClick();
        // Calling pass inside the condition keeps running main-looper posts while the enter steps
        // finish in the background.
        waitUntil(() -> {
            pass(250);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent talker = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTalkerActivity.class.getName(), talker.getComponent().getClassName());
        // The extras carry the live id, chat room, conference name and push URL; startClass later
        // builds the same intent by hand.
        assertEquals(asList("501", "room-501", "conf-501", "rtmp://127.0.0.1/live/501"), asList(talker.getStringExtra("LIVE_ID"),
                talker.getStringExtra("CHAT_ROOM_ID"), talker.getStringExtra("CONFERENEC_ROOM_NAME"), talker.getStringExtra("PUSH_URL")));
        assertEquals(1, backend.requests(SURFACE + "ease_live_info").size());
        // Entering resets the room: raise-hand type 4, raising closed with status 0, and exactly
        // two commands, adminOut then closeRaiseHand.
        assertEquals("4", field("ease_live_goraisehand", 0, "ease_live_goraisehand_type"));
        assertEquals("0", field("ease_live_raisehand", 0, "ease_live_raisehand_status"));
        assertEquals(asList("adminOut", "closeRaiseHand"), sentTypes());
        assertEquals(EMMessage.ChatType.ChatRoom, sent("adminOut").getChatType()); // commands reach the room's members
        // Every log line under the Retrofit tag is scanned for the session token's value.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Retrofit")) {
            assertFalse(log.msg, log.msg.contains("token-1")); // the list request carries the token
        }
    }

    @Test
    public void liveListOutlivesFailedRepliesAndEntersOnTheNextTap() throws Exception {
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_live_list);
        waitUntil(() -> list.getChildCount() == 2);
        // With the info request failing, the tap starts nothing.
        backend.setReply(SURFACE + "ease_live_info", 500, "");
        list.getChildAt(0).findViewById(R.id.tv_live_list_item_enter).performClick();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_info").isEmpty());
        pass(250);
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        // Each following tap fails at a later step, first the chat login and then the room join
        // with error 601; each shows its own toast and closes the progress dialog.
        backend.reset();
        EMClient.getInstance().failLogins("密码错误");
        list.getChildAt(0).findViewById(R.id.tv_live_list_item_enter).performClick();
        waitUntil(() -> "登录聊天服务器失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        EMClient.getInstance().reset();
        EMClient.getInstance().chatroomManager().failJoins(601);
        list.getChildAt(0).findViewById(R.id.tv_live_list_item_enter).performClick();
        waitUntil(() -> "加入聊天室失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the chat client reset, the same row enters on the next tap, so none of the failures
        // left it stuck.
        EMClient.getInstance().reset();
        list.getChildAt(0).findViewById(R.id.tv_live_list_item_enter).performClick();
        waitUntil(() -> {
            pass(250);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals(LiveTalkerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The session list reload fails with 500.
        backend.setReply("/app/CourseController/getCourseEase", 500, "");
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartrefresh);
        // autoRefresh returns whether a refresh could start, so the later true shows this one
        // finished.
        refresh.autoRefresh();
        waitUntil(() -> !backend.requests("/app/CourseController/getCourseEase").isEmpty());
        pass(250);
        assertTrue(refresh.autoRefresh()); // the failed refresh ended
    }

    /** LiveTalkerActivity as LiveListActivity starts it, then "开始上课". */
    private LiveTalkerActivity startClass() {
        // The same extras the list screen passes, with PLUG_FLOW 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTalkerActivity.class).putExtra("LIVE_ID", "501")
                .putExtra("PUSH_URL", "rtmp://127.0.0.1/live/501").putExtra("PLUG_FLOW", 0)
                .putExtra("CHAT_ROOM_ID", "room-501").putExtra("CONFERENEC_ROOM_NAME", "conf-501");
        LiveTalkerActivity activity = Robolectric.buildActivity(LiveTalkerActivity.class, intent).setup().get();
        // Start is tapped only after the info request has been sent.
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_info").isEmpty());
        activity.findViewById(R.id.tv_live_start_class).performClick();
        // Class has started once the function bar is visible and openCamera has been sent to the
        // room.
        waitUntil(() -> {
            pass(250);
            return activity.findViewById(R.id.ll_talker_function).isShown() && sentTypes().contains("openCamera");
        });
        return activity;
    }

    @Test
    public void talkerStartsTheClassChatsAndOpensTheManager() {
        LiveTalkerActivity activity = startClass();
        // Calls are recorded in order: joining as admin comes first, and the fourth publishes the
        // host's stream at 1280x1920.
        assertEquals("joinRoom conf-501 Admin", calls().get(0));
        assertTrue(calls().get(3).startsWith("publish 13800000000 NORMAL 1280x1920"));
        // The push URL from the extras is registered as the config of live stream live-1.
        assertEquals("rtmp://127.0.0.1/live/501", EMClient.getInstance().conferenceManager().getLiveCfgs().get("live-1"));
        // The host's stream fills the whole frame at z-order 2.
        assertTrue(calls().contains("updateLiveLayout live-1 [stream-1@0,0 1280x1920 z2 FILL]"));
        // The conference id saved to the backend carries a conf- prefix before the conference
        // name.
        assertEquals("conf-conf-501", field("ease_live_setid", 0, "ease_live_setid_confrid"));
        // Camera type 1 with the camera on; after it is turned off the next request sends 0.
        assertEquals("1", field("ease_live_camera", 0, "ease_live_camera_type"));
        assertEquals("room-501", sent("adminEnter").getTo());

        ((EditText) activity.findViewById(R.id.et_talker_chat)).setText("大家好");
        // Sending checks the content, then posts the talk record and sends the room message.
        activity.findViewById(R.id.tv_talker_send).performClick();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_talk").isEmpty());
        // A room message from an audience member with its display name.
        EMMessage audience = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        audience.setChatType(EMMessage.ChatType.ChatRoom);
        audience.setAttribute("truename", "李四");
        audience.addBody(new EMTextMessageBody("老师好"));
        EMClient.getInstance().chatManager().receive(audience);
        // Four lines: name and text of the host's message, then of the received one.
        waitUntil(() -> texts(activity.findViewById(R.id.recyclerview_chat)).size() == 4);
        assertEquals("大家好", field("ease_live_checkmsg", 0, "ease_live_checkmsg_content"));
        assertEquals(asList("大家好", "501"), asList(field("ease_live_talk", 0, "ease_live_talk_content"), field("ease_live_talk", 0, "ease_live_talk_id")));
        assertEquals("room-501", sent("TXT").getTo());
        assertEquals(asList("张三: ", "大家好", "李四: ", "老师好"), texts(activity.findViewById(R.id.recyclerview_chat)));

        // The manage button opens the manager with the live id and the living flag set.
        activity.findViewById(R.id.tv_talker_nanage).performClick();
        Intent manager = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("501", manager.getStringExtra("LIVEID"));
        assertTrue(manager.getBooleanExtra("IS_LIVING", false));
    }

    @Test
    public void talkerTakesAStudentOnMutesAndEndsTheClass() {
        LiveTalkerActivity activity = startClass();
        EMConferenceStream stream = new EMConferenceStream("stream-li", "13800000001", EMConferenceStream.StreamType.NORMAL);
        // A member enters and announces its stream, then the stream arrives; the screen records
        // the member as speaker with type 1, subscribes the stream and adds it to the layout
        // beneath the host's, at z-order 1.
        EMClient.getInstance().chatManager().receive(cmd("enterConference", "member_id", "13800000001", "member_name", "李四"),
                cmd("sendStream", "member_id", "13800000001", "member_name", "李四"));
        EMClient.getInstance().conferenceManager().streamAdded(stream);
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_speaker").isEmpty() && texts(activity.findViewById(R.id.ll_audience_member_info)).contains("李四"));
        // Only the end of the first chat line, the entry notice, is checked.
        assertTrue(texts(activity.findViewById(R.id.recyclerview_chat)).get(0).endsWith(" 李四进入直播间"));
        assertEquals(asList("1", "13800000001"), asList(field("ease_live_speaker", 0, "ease_live_speaker_type"), field("ease_live_speaker", 0, "ease_live_speaker_user")));
        assertTrue(calls().containsAll(asList("subscribe stream-li", "updateLiveLayout live-1 [stream-1@0,0 1280x1920 z2 FILL, stream-li@0,0 1280x1920 z1 FILL]")));

        // The stream goes and the member turns audience again: the panel hides, the link request
        // carries the host's phone and the second speaker request has type 2.
        EMClient.getInstance().conferenceManager().streamRemoved(stream);
        EMClient.getInstance().chatManager().receive(cmd("becomeAudiance", "member_id", "13800000001"));
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_link").isEmpty() && !activity.findViewById(R.id.ll_audience_member_info).isShown());
        assertEquals("13800000000", field("ease_live_link", 0, "ease_live_link_tel"));
        assertEquals("2", field("ease_live_speaker", 1, "ease_live_speaker_type"));

        // Each toggle stops its transfer; turning video off also sends closeCamera and posts
        // camera type 0 as the second camera request.
        activity.findViewById(R.id.iv_talker_voice).performClick();
        activity.findViewById(R.id.iv_talker_video).performClick();
        waitUntil(() -> sentTypes().contains("closeCamera"));
        assertTrue(calls().containsAll(asList("closeVoiceTransfer", "closeVideoTransfer")));
        assertEquals("0", field("ease_live_camera", 1, "ease_live_camera_type"));

        // Stopping needs the dialog's confirm; afterwards the start button shows again and raising
        // is closed with status 0.
        activity.findViewById(R.id.iv_live_stop_class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_live_stop_confirm).performClick();
        waitUntil(() -> activity.findViewById(R.id.tv_live_start_class).isShown() && !backend.requests(SURFACE + "ease_live_raisehand").isEmpty());
        // Ending the class unpublishes, stops the live stream and exits the conference, and the
        // room gets adminLeave.
        assertTrue(calls().containsAll(asList("unpublish stream-1", "stopLiveStream live-1", "exitConference")));
        assertEquals("room-501", sent("adminLeave").getTo());
        assertEquals("0", field("ease_live_raisehand", 0, "ease_live_raisehand_status"));
    }

    @Test
    public void talkerPausesVideoAndVoiceDuringAPhoneCall() throws Exception {
        // Off hook closes video and voice and tells the room closeCamera; back to idle, openCamera
        // is the latest command sent.
        startClass();
        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        RuntimeEnvironment.getApplication().sendBroadcast(call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        pass(250);
        assertTrue(calls().containsAll(asList("closeVideoTransfer", "closeVoiceTransfer")));
        assertEquals("room-501", sent("closeCamera").getTo());
        // The same intent is reused; putExtra replaces the state extra for the idle broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        pass(250);
        assertEquals("openCamera", sentTypes().get(sentTypes().size() - 1));
    }

    /** LiveManagerActivity as the talker's "管理" starts it; gives the page (0 members, 1 raised hands, 2 sign-in). */
    private View manager(boolean living, int page) throws Exception {
        // The extras the talker's manage button passes; living decides whether sign-in and raising
        // hands may start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveManagerActivity.class).putExtra("LIVEID", "501").putExtra("IS_LIVING", living);
        LiveManagerActivity activity = Robolectric.buildActivity(LiveManagerActivity.class, intent).setup().get();
        // Loaded once the member counts (3) and (1) show and the sign-in list was requested.
        waitUntil(() -> texts(activity.getWindow().getDecorView()).containsAll(asList("(3)", "(1)")) && !backend.requests(SURFACE + "ease_live_signlist").isEmpty());
        pass(250);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last one, the test before's too
        // Fragments are in tab order, so page indexes the fragment list directly.
        return activity.getSupportFragmentManager().getFragments().get(page).getView();
    }

    @Test
    public void managerMutesOneMemberOrAll() throws Exception {
        View members = manager(true, 0);
        RecyclerView grid = members.findViewById(R.id.recyclerview_live_member);
        // Each member shows a name and a button whose text is the action on offer, so the third
        // member starts out muted.
        assertEquals(asList("张三", "禁言", "李四", "禁言", "王五", "解禁"), texts(grid));
        View cell = grid.getChildAt(1); // one of five columns on a 320dp phone: name and button inside it
        assertTrue(cell.findViewById(R.id.tv_member_name_live).getWidth() > 0);
        assertTrue(cell.findViewById(R.id.tv_member_name_live_speak).getRight() <= cell.getWidth());
        // Muting the second member posts its phone with type 1, flips only its button and sends
        // notsendMessage to the room.
        grid.getChildAt(1).findViewById(R.id.tv_member_name_live_speak).performClick();
        waitUntil(() -> texts(grid).equals(asList("张三", "禁言", "李四", "解禁", "王五", "解禁")));
        assertEquals(asList("13800000001", "1"), asList(field("ease_live_useforbidden", 0, "ease_live_useforbidden_tel"), field("ease_live_useforbidden", 0, "ease_live_useforbidden_type")));
        assertEquals("room-501", sent("notsendMessage").getTo());

        // Mute-all posts type 1 on the forbidden endpoint, flips every button and sends one more
        // notsendMessage, two in all.
        members.findViewById(R.id.iv_live_manage_member_no_speak).performClick();
        waitUntil(() -> texts(grid).equals(asList("张三", "解禁", "李四", "解禁", "王五", "解禁")));
        assertEquals("1", field("ease_live_forbidden", 0, "ease_live_forbidden_type"));
        assertEquals(asList("notsendMessage", "notsendMessage"), sentTypes());
    }

    @Test
    public void managerLetsARaisedHandSpeakEndsItAndClosesAndOpensRaising() throws Exception {
        View hands = manager(true, 1);
        assertEquals(asList("李四", "允许发言"), texts(hands.findViewById(R.id.recyclerview_raiseup)));
        // Allowing sends successToBeSpeaker naming that member to the room.
        tap(hands, "允许发言");
        assertEquals(asList("13800000001", "room-501"), asList(sent("successToBeSpeaker").ext().get("member_id"), sent("successToBeSpeaker").getTo()));
        // The next raise-hand list reports the member speaking, and the member's sendStream
        // command leads to a reload.
        backend.setReply(SURFACE + "ease_live_goraisehand", "{\"code\":200,\"data\":[{\"username\":\"13800000001\",\"truename\":\"李四\",\"speaking\":1}]}");
        EMClient.getInstance().chatManager().receive(cmd("sendStream", "member_id", "13800000001", "member_name", "李四"));
        // Three seconds of main-looper time so delayed work after the command runs.
        pass(3000);
        assertEquals(asList("李四", "发言中", "结束发言"), texts(hands.findViewById(R.id.recyclerview_raiseup)));

        tap(hands, "结束发言");
        // Ending the speech posts the third raise-hand request with the member's phone and type 2
        // and sends successToBeAudiance.
        waitUntil(() -> backend.requests(SURFACE + "ease_live_goraisehand").size() == 3);
        assertEquals(asList("13800000001", "2"), asList(field("ease_live_goraisehand", 2, "ease_live_goraisehand_tel"), field("ease_live_goraisehand", 2, "ease_live_goraisehand_type")));
        assertEquals("13800000001", sent("successToBeAudiance").ext().get("member_id"));

        // The toggle first closes raising (status 0, closeRaiseHand), then on a spaced second
        // click opens it (status 1, openRaiseHand).
        hands.findViewById(R.id.iv_live_manage_member_risehand).performClick();
        waitUntil(() -> sentTypes().contains("closeRaiseHand"));
        assertEquals("0", field("ease_live_raisehand", 0, "ease_live_raisehand_status"));
        Thread.sleep(350);
        hands.findViewById(R.id.iv_live_manage_member_risehand).performClick();
        waitUntil(() -> sentTypes().contains("openRaiseHand"));
        assertEquals("1", field("ease_live_raisehand", 1, "ease_live_raisehand_status"));
    }

    @Test
    public void managerStartsASignInRoundAndShowsWhoSignedIn() throws Exception {
        View signIn = manager(true, 2);
        // Each round shows its start time, its state and how many members answered and did not.
        assertEquals(asList("发起时间：2024-05-20 14:10", "已结束", "响应人数：2", "未响应人数：1"), texts(signIn.findViewById(R.id.recyclerview_signin)));
        // The new round posts title and a 30 second length; the command then carries round 601,
        // member count 3 and the limit.
        signIn.findViewById(R.id.iv_live_manage_member_signin).performClick();
        waitUntil(() -> sentTypes().contains("signin"));
        assertEquals(asList("签到", "30"), asList(field("ease_live_sign", 0, "ease_live_sign_title"), field("ease_live_sign", 0, "ease_live_sign_length")));
        assertEquals(asList("601", "3", "30"), asList(sent("signin").ext().get("sid"), sent("signin").ext().get("sign_num"), sent("signin").ext().get("sign_second")));
        assertEquals("签到已发起", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managerStartsNeitherSignInNorRaisingHandsAfterClass() throws Exception {
        // After class both buttons only show a toast; no request or command goes out.
        View hands = manager(false, 1);
        hands.findViewById(R.id.iv_live_manage_member_risehand).performClick();
        assertEquals("下课时无法开启举手", ShadowToast.getTextOfLatestToast());
        Thread.sleep(350);
        // The sign-in button is on another tab, so it is found from the root view.
        hands.getRootView().findViewById(R.id.iv_live_manage_member_signin).performClick();
        assertEquals("下课时无法发起签到", ShadowToast.getTextOfLatestToast());
        pass(250);
        assertTrue(backend.requests(SURFACE + "ease_live_raisehand").isEmpty() && backend.requests(SURFACE + "ease_live_sign").isEmpty());
        assertTrue(sentTypes().isEmpty());
    }

    @Test
    public void talkerOutlivesErrorStatusesKicksByConferenceAndSendsAfterAFailedCheck() throws Exception {
        // startClass still completes with the info request failing, and setid posts the live id.
        backend.setReply(SURFACE + "ease_live_info", 500, "");
        LiveTalkerActivity activity = startClass();
        assertEquals("501", field("ease_live_setid", 0, "ease_live_setid_id")); // this session's id
        assertEquals(EMMessage.ChatType.ChatRoom, sent("adminEnter").getChatType());

        // Every request after this fails with 500, and the screen carries on through each one.
        for (String path : asList("ease_live_camera", "ease_live_getuser", "ease_live_speaker", "ease_live_goraisehand", "ease_live_raisehand")) {
            backend.setReply(SURFACE + path, 500, "");
        }
        EMClient.getInstance().chatManager().receive(cmd("sendStream", "member_id", "13800000001", "member_name", "李四"));
        activity.findViewById(R.id.iv_talker_video).performClick();
        waitUntil(() -> backend.requests(SURFACE + "ease_live_camera").size() == 2 && !backend.requests(SURFACE + "ease_live_speaker").isEmpty());
        // Calling the member down still removes it from the conference with kickMember and the
        // conf-prefixed id saved earlier.
        activity.findViewById(R.id.iv_audience_member_calldown).performClick();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_goraisehand").isEmpty());
        pass(250);
        assertTrue(calls().contains("kickMember conf-conf-501 [13800000001]"));

        EditText chat = activity.findViewById(R.id.et_talker_chat);
        chat.setText("大家好");
        // The first check gets a body that is not JSON and the second a 500; the third, with code
        // 200, lets the talk record and the room message go out.
        backend.setReply(SURFACE + "ease_live_checkmsg", "not json");
        activity.findViewById(R.id.tv_talker_send).performClick();
        waitUntil(() -> backend.requests(SURFACE + "ease_live_checkmsg").size() == 1);
        pass(250);
        backend.setReply(SURFACE + "ease_live_checkmsg", 500, "");
        activity.findViewById(R.id.tv_talker_send).performClick();
        waitUntil(() -> backend.requests(SURFACE + "ease_live_checkmsg").size() == 2);
        pass(250);
        backend.setReply(SURFACE + "ease_live_checkmsg", "{\"code\":200,\"msg\":\"操作成功\"}");
        activity.findViewById(R.id.tv_talker_send).performClick();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_talk").isEmpty());
        assertEquals(EMMessage.ChatType.ChatRoom, sent("TXT").getChatType());

        // Stopping the class still runs while the raise-hand request fails.
        activity.findViewById(R.id.iv_live_stop_class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_live_stop_confirm).performClick();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_raisehand").isEmpty());
        pass(250);
    }

    @Test
    public void talkerStopsRoutingAudioOnceClosed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTalkerActivity.class).putExtra("LIVE_ID", "501")
                .putExtra("PUSH_URL", "rtmp://127.0.0.1/live/501").putExtra("PLUG_FLOW", 0)
                .putExtra("CHAT_ROOM_ID", "room-501").putExtra("CONFERENEC_ROOM_NAME", "conf-501");
        // Built without starting class.
        org.robolectric.android.controller.ActivityController<LiveTalkerActivity> controller = Robolectric.buildActivity(LiveTalkerActivity.class, intent).setup();
        android.media.AudioManager audio = (android.media.AudioManager) controller.get().getSystemService(android.content.Context.AUDIO_SERVICE);
        pass(1250);
        assertEquals(android.media.AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        // After destroy the mode is set back by hand; five more seconds of posts must leave it
        // normal, so nothing scheduled earlier switches it again.
        controller.pause().stop().destroy();
        audio.setMode(android.media.AudioManager.MODE_NORMAL);
        pass(5250);
        assertEquals(android.media.AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void managerOutlivesErrorStatuses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveManagerActivity.class).putExtra("LIVEID", "501").putExtra("IS_LIVING", true);
        // The manager opens although its info request fails.
        backend.setReply(SURFACE + "ease_live_info", 500, "");
        Robolectric.buildActivity(LiveManagerActivity.class, intent).setup();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_info").isEmpty());
        pass(250);

        // Clears the error replies before a fresh manager is built.
        backend.reset();
        View hands = manager(true, 1);
        backend.setReply(SURFACE + "ease_live_speaker", 500, "");
        // A becomeAudiance command whose speaker request fails leaves the raise-hand list
        // unchanged.
        EMClient.getInstance().chatManager().receive(cmd("becomeAudiance", "member_id", "13800000001"));
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_speaker").isEmpty());
        pass(250);
        assertEquals(asList("李四", "允许发言"), texts(hands.findViewById(R.id.recyclerview_raiseup)));
    }

    @Test
    public void managerMembersOutliveErrorStatusesAndAFailedReload() throws Exception {
        View members = manager(true, 0);
        RecyclerView grid = members.findViewById(R.id.recyclerview_live_member);
        // Muting one and muting all both go out while useforbidden fails; the room command is
        // still sent and every button ends on unmute.
        backend.setReply(SURFACE + "ease_live_useforbidden", 500, "");
        grid.getChildAt(1).findViewById(R.id.tv_member_name_live_speak).performClick();
        members.findViewById(R.id.iv_live_manage_member_no_speak).performClick();
        waitUntil(() -> sentTypes().contains("notsendMessage") && !backend.requests(SURFACE + "ease_live_useforbidden").isEmpty());
        pass(250);
        assertEquals(EMMessage.ChatType.ChatRoom, sent("notsendMessage").getChatType());
        assertEquals(asList("张三", "解禁", "李四", "解禁", "王五", "解禁"), texts(grid));
        // Mute-all again with its endpoint failing; the second forbidden request is awaited.
        backend.setReply(SURFACE + "ease_live_forbidden", 500, "");
        Thread.sleep(350);
        members.findViewById(R.id.iv_live_manage_member_no_speak).performClick();
        waitUntil(() -> backend.requests(SURFACE + "ease_live_forbidden").size() == 2);

        SmartRefreshLayout refresh = members.findViewById(R.id.smartrefresh);
        // The reload fails with 500, then with a body that is not JSON; after each, autoRefresh
        // can start again.
        backend.setReply(SURFACE + "ease_live_chatroomslist", 500, "");
        refresh.autoRefresh();
        waitUntil(() -> backend.requests(SURFACE + "ease_live_chatroomslist").size() == 2);
        pass(250);
        backend.setReply(SURFACE + "ease_live_chatroomslist", "not json");
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> backend.requests(SURFACE + "ease_live_chatroomslist").size() == 3);
        pass(250);
        assertTrue(refresh.autoRefresh()); // the failed reload ended
    }

    @Test
    public void managerRaisedHandsOutliveErrorStatusesAndAFailedLoad() throws Exception {
        View hands = manager(true, 1);
        tap(hands, "允许发言");
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "连麦中..."
        assertEquals(EMMessage.ChatType.ChatRoom, sent("successToBeSpeaker").getChatType());
        SmartRefreshLayout refresh = hands.findViewById(R.id.smartrefresh);
        // A non-JSON raise-hand reply still closes the progress dialog the allow tap opened.
        backend.setReply(SURFACE + "ease_live_goraisehand", "not json");
        refresh.autoRefresh();
        waitUntil(() -> backend.requests(SURFACE + "ease_live_goraisehand").size() == 2);
        pass(250);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        backend.setReply(SURFACE + "ease_live_goraisehand", 500, "");
        backend.setReply(SURFACE + "ease_live_raisehand", 500, "");
        assertTrue(refresh.autoRefresh()); // the failed load ended
        // Toggling raising with both endpoints failing still reloads the list, the third
        // raise-hand request.
        hands.findViewById(R.id.iv_live_manage_member_risehand).performClick();
        waitUntil(() -> backend.requests(SURFACE + "ease_live_goraisehand").size() == 3 && !backend.requests(SURFACE + "ease_live_raisehand").isEmpty());
        pass(250);
    }

    /** A sign-in list of twelve rounds, the first still running with 20 seconds left unless ended. */
    private static String signRounds(boolean ended) {
        // Twelve rows, each a minute later than the last; only row 0 can be open, with is_end 0
        // and 20 seconds left, when ended is false.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"times_\":\"2024-05-20 14:").append(10 + i).append("\",\"all\":3,\"already\":2,\"is_end\":")
                    .append(i > 0 || ended ? "1,\"surplus\":0}" : "0,\"surplus\":20}");
        }
        return "{\"code\":200,\"msg\":\"请求成功\",\"data\":[" + rows + "]}";
    }

    @Test
    public void managerSignInEndsARoundTheServerEndedAndOutlivesErrorStatuses() throws Exception {
        backend.setReply(SURFACE + "ease_live_signlist", signRounds(false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveManagerActivity.class).putExtra("LIVEID", "501").putExtra("IS_LIVING", true);
        org.robolectric.android.controller.ActivityController<LiveManagerActivity> controller = Robolectric.buildActivity(LiveManagerActivity.class, intent).setup();
        // The open round's 20 second countdown shows once the list loaded.
        waitUntil(() -> texts(controller.get().getWindow().getDecorView()).contains("响应倒计时：20S"));
        View signIn = controller.get().getSupportFragmentManager().getFragments().get(2).getView();
        RecyclerView list = signIn.findViewById(R.id.recyclerview_signin);
        SmartRefreshLayout refresh = signIn.findViewById(R.id.smartrefresh);

        backend.setReply(SURFACE + "ease_live_signlist", 500, "");
        int asked = backend.requests(SURFACE + "ease_live_signlist").size();
        refresh.autoRefresh();
        // Scrolls while the failing refresh is pending, so its answer lands on a scrolled list.
        list.scrollBy(0, 2000); // before the answer
        waitUntil(() -> backend.requests(SURFACE + "ease_live_signlist").size() > asked);
        pass(250);

        // The next list reports every round ended, and two and a half seconds of looper time let
        // it be fetched and shown.
        backend.setReply(SURFACE + "ease_live_signlist", signRounds(true));
        pass(2500);
        // A failed sign request first; then, with the replies reset, a spaced click sends the
        // signin command to the room.
        backend.setReply(SURFACE + "ease_live_sign", 500, "");
        signIn.findViewById(R.id.iv_live_manage_member_signin).performClick();
        waitUntil(() -> !backend.requests(SURFACE + "ease_live_sign").isEmpty());
        pass(250);
        backend.reset();
        Thread.sleep(350);
        signIn.findViewById(R.id.iv_live_manage_member_signin).performClick();
        waitUntil(() -> sentTypes().contains("signin"));
        assertEquals(EMMessage.ChatType.ChatRoom, sent("signin").getChatType());

        // A code 400 list reply that only arrives after the screen is destroyed.
        backend.setReply(SURFACE + "ease_live_signlist", "{\"code\":400,\"msg\":\"请稍后再试\"}");
        int before = backend.requests(SURFACE + "ease_live_signlist").size();
        refresh.autoRefresh();
        controller.pause().stop().destroy(); // before the answer
        waitUntil(() -> backend.requests(SURFACE + "ease_live_signlist").size() > before);
        pass(250);
    }
}
