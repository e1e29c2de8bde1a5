/*
 * Drives CourseDetailActivity under Robolectric against the stub backend inherited from AppTest.
 * It checks what the detail screen shows, which screen each task row starts, and which requests
 * its buttons, menu, comment list and appraisal dialog send. open signs in, builds the activity
 * for course 101 and waits until both lists have filled; tapTask, tap and menu then act on it
 * while running the main looper. assertOpened and field check the started intents and the recorded
 * request fields. Replies must be set on the shared backend before open, because the activity asks
 * for the course and its comments while it starts.
 */
package com.syvovan.sanyi.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.course.activity.FileDisplayActivity;
import com.syvovan.sanyi.ui.person.activity.FeedbackActivity;
import com.syvovan.sanyi.ui.train.activity.TestActivity;
import com.syvovan.sanyi.utils.Constants;
import com.syvovan.sanyi.yds.activity.function.course.BrowsePdfActivity;
import com.syvovan.sanyi.yds.https.db.DbManagers;
import com.syvovan.sanyi.yds.https.db.entity.StudyTimeInfo;
import com.syvovan.sanyi.yds.live.LiveAudienceActivity;
import com.syvovan.sanyi.yds.live.LiveHistoryActivity;
import com.syvovan.sanyi.yds.webview.WebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;

public class CourseDetailTest extends AppTest {

    /**
     * Endpoint paths used both as keys for canned replies and for reading recorded requests;
     * DETAIL also names the default data file that data reads.
     */
    private static final String DETAIL = "/app/CourseController/getCourseMessage";
    private static final String REVIEWS = "/app/ReviewController/getReviewList";

    /**
     * Set by open, so a test can pause the last opened activity; pausing makes it report the study
     * time counted so far.
     */
    private ActivityController<CourseDetailActivity> controller;

    /**
     * Reads the backend's default reply for a path from defaultData()/<path>.json as UTF-8, so
     * "/app/CourseController/getCourseMessage" maps to that JSON file; CourseListTest reuses it,
     * and a missing file throws.
     */
    static String data(String path) throws Exception {
        return new String(Files.readAllBytes(new File(StubBackend.defaultData(), path + ".json").toPath()), "UTF-8");
    }

    /** The default course with its files (and a cover) served by this test's backend. */
    private static String courseOnThisBackend() throws Exception {
        // The default data points at a fixed local address; rewriting it to backend.url() makes
        // file downloads and the cover image reach the backend running for this test.
        return data(DETAIL).replace("http://127.0.0.1:8089/", backend.url())
                .replace("http://127.0.0.1/img/cover1.png", backend.url() + "img/share.png");
    }

    /** Opens the course as the course list does: a bundle with course_id. */
    private CourseDetailActivity open(int comments) throws Exception {
        signIn();
        // setup runs create, start and resume, so the course and comment requests are already on
        // their way when it returns.
        controller = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", "101")).setup();
        CourseDetailActivity activity = controller.get();
        // The comment list carries the course header and a comments title row above the comments,
        // hence comments + 2: open(2) waits for 4 rows. The task list must show all 8 tasks of the
        // default course.
        waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_comment)).getAdapter().getCount() == comments + 2
                && ((ListView) activity.findViewById(R.id.lv_course_list)).getAdapter().getCount() == 8);
        return activity;
    }

    /**
     * Rows are clicked by position, with the same value as id. Each check of the wait advances the
     * clock 50 ms, so the downloader's delayed messages are delivered before a started activity is
     * looked for.
     */
    private static Intent tapTask(CourseDetailActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.lv_course_list)).performItemClick(null, position, position);
        waitUntil(() -> { // the downloader reports through delayed messages: let the clock run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity removes the intent, so a later tapTask cannot see this one again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * extras come as name/value pairs: an odd count makes extras[i + 1] run past the end. Values
     * are compared through String.valueOf, so an int extra such as time 30 matches "30".
     */
    private static void assertOpened(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
        }
    }

    private static void tap(View view) {
        // idle runs what the click posted to the main looper, so toasts and dialogs it shows can
        // be checked right after tap returns.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the "more" menu (title bar, right). */
    private static void menu(CourseDetailActivity activity, String item) {
        // The right title-bar icon opens the menu as a dialog.
        tap(activity.findViewById(R.id.right_icon_btn));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) { // a loading dialog may come after it
            // Dialogs that are no longer showing are skipped, so an earlier menu that has closed
            // cannot match the item.
            View found = dialog.isShowing() ? CourseListTest.withText(dialog.getWindow().getDecorView(), item) : null;
            if (found != null) {
                tap(found);
                return;
            }
        }
        // Reached only when no showing dialog holds a view with exactly this text.
        throw new AssertionError("no " + item);
    }

    /**
     * index counts from 0 in arrival order among the requests recorded for path; fewer requests
     * make get throw.
     */
    private static String field(String path, int index, String name) {
        return backend.requests(path).get(index).fields.get(name);
    }

    @Test
    public void detailShowsTheCourseAndEachTaskOpensItsLesson() throws Exception {
        // Rewritten addresses, so that the downloads started by the file tasks below hit this
        // backend.
        backend.setReply(DETAIL, courseOnThisBackend());
        CourseDetailActivity activity = open(2);
        ListView comments = (ListView) activity.findViewById(R.id.lv_comment);
        // Row 0 is the course header and row 2 the first comment; row 1 is the comments title.
        List<String> shown = texts(comments.getAdapter().getView(0, null, comments));
        shown.addAll(texts(comments.getAdapter().getView(2, null, comments)));
        assertTrue(shown.toString(), shown.containsAll(List.of("安全生产基础", "安全生产的基本知识与操作规范", "2学分", "12",
                "第一课 安全意识", "直播答疑", "讲得很清楚，受益匪浅。")));

        // Row 6 starts the test screen, 5 the web page, 2 the PDF viewer and 7 the live room, each
        // with its task id in the extras.
        assertOpened(tapTask(activity, 6), TestActivity.class, "course_id", "101", "task_id", "1007", "xuefen", "2");
        assertOpened(tapTask(activity, 5), WebViewActivity.class, "WV_FLAG", "COURSE", "task_id", "1006", "time", "30",
                "WEB_URL", backend.url() + "files/reading.html");
        assertOpened(tapTask(activity, 2), BrowsePdfActivity.class, "task_id", "1003", "time", "30",
                "openType", backend.url() + "files/lesson.pdf");
        assertOpened(tapTask(activity, 7), LiveAudienceActivity.class, "LIVE_ID", "501", "COURSE_ID", "101", "TASK_ID", "1008");
        // Robolectric runs no bound service by itself: host the downloader's service as Android does
        ComponentName downloads = new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // Registered before the file task at row 3 is tapped: that task downloads rules.doc
        // through this service before FileDisplayActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(downloads,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(downloads)));
        Intent file = tapTask(activity, 3);
        assertOpened(file, FileDisplayActivity.class, "task_id", "1004", "title", "安全制度", "openType", backend.url() + "files/rules.doc");
        // The download lands under Constants.BASE_DOWNLOAD_DIR, where CourseLessonTest also places
        // rules.doc for FileDisplayActivity.
        assertTrue(new File(Constants.BASE_DOWNLOAD_DIR + "rules.doc").isFile());

        ((ListView) activity.findViewById(R.id.lv_course_list)).performItemClick(null, 0, 0);
        // Row 0 starts no activity; it plays in the screen's own video player.
        NormalGSYVideoPlayer player = (NormalGSYVideoPlayer) activity.findViewById(R.id.videoPlayer);
        assertEquals(backend.url() + "files/lesson1.mp4", player.getUrl());
        assertTrue(player.isInPlayingState());
        // Five seconds of clock, then pause, so task 1001 is expected to report play_time 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause();
        waitUntil(() -> backend.requests("/app/MeController/heartbeat_timer").size() == 2);
        // The two heartbeats go out on separate threads, so they may arrive in either order.
        String kept = backend.requests("/app/MeController/heartbeat_timer").get(0).body
                + backend.requests("/app/MeController/heartbeat_timer").get(1).body;
        // The pattern needs one JSON object, with no brace in between, holding task_id 1001
        // followed by play_time 5; matching the joined bodies accepts it from either heartbeat.
        assertTrue(kept, kept.matches(".*\\{[^{]*\"task_id\":1001[^}]*\"play_time\":5[^}]*}.*"));
    }

    @Test
    public void tasksOutOfOrderAnEndedLiveAndALiveNotYetStarted() throws Exception {
        // replaceFirst clears is_study on the first task, so row 0 is refused with a toast. The
        // second replace changes one value of the default data, after which the live at row 7
        // starts its history screen instead of the audience screen.
        backend.setReply(DETAIL, data(DETAIL).replaceFirst("\"is_study\":\\s*1", "\"is_study\": 0")
                .replace("4102444800", "1700003600"));
        CourseDetailActivity activity = open(2);
        ((ListView) activity.findViewById(R.id.lv_course_list)).performItemClick(null, 0, 0);
        assertEquals("请按顺序学习课件", ShadowToast.getTextOfLatestToast());
        assertOpened(tapTask(activity, 7), LiveHistoryActivity.class, "LIVE_ID", "501", "TASK_ID", "1008");

        // A fresh reply with another value changed; the new activity replaces controller, and its
        // live row only shows the "尚未开始" toast.
        backend.setReply(DETAIL, data(DETAIL).replace("1700000000", "4102444000"));
        activity = open(2);
        ((ListView) activity.findViewById(R.id.lv_course_list)).performItemClick(null, 7, 7);
        assertEquals("尚未开始", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsPageLikeDeleteOwnAndAdd() throws Exception {
        // Ten comments; only the first has user_id 1, and the rows after it have user_id 2. As the
        // later steps show, a page of ten lets loading go on, while the two-comment default page
        // ends it.
        StringBuilder page = new StringBuilder("{\"code\":200,\"msg\":\"ok\",\"data\":[");
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":\"" + i + "\",\"user_id\":\"" + (i == 1 ? 1 : 2)
                    + "\",\"truename\":\"李四\",\"content\":\"评论\",\"is_like\":\"0\",\"rating\":3,\"son\":[]}");
        }
        backend.setReply(REVIEWS, page + "]}");
        CourseDetailActivity activity = open(10);
        ListView comments = (ListView) activity.findViewById(R.id.lv_comment);
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout);
        refresh.autoLoadMore();
        // 10 + 10 comments plus the header and title rows give 22.
        waitUntil(() -> comments.getAdapter().getCount() == 22);
        // The second review request, index 1, asks for page 2; the first asked for page 1.
        assertEquals("2", field(REVIEWS, 1, "page"));
        backend.setReply(REVIEWS, data(REVIEWS));
        refresh.autoLoadMore();
        // The default reply adds its 2 comments: 22 + 2 = 24.
        waitUntil(() -> comments.getAdapter().getCount() == 24);
        assertEquals("3", field(REVIEWS, 2, "page"));
        assertFalse(refresh.autoLoadMore()); // a short page was the last

        // Row 2 is comment id 1. getView builds a fresh row each time, so the wait sees the count
        // that the like's answer sets.
        tap(comments.getAdapter().getView(2, null, comments).findViewById(R.id.tv_like));
        waitUntil(() -> texts(comments.getAdapter().getView(2, null, comments)).contains("4"));
        assertEquals("1", field("/app/ReviewController/likeReview", 0, "review_id"));
        assertEquals("like", field("/app/ReviewController/likeReview", 0, "like"));

        // Rows 0 and 1 must open no dialog, so the latest dialog stays the same object.
        Dialog shown = ShadowDialog.getLatestDialog();
        comments.performItemClick(null, 0, 0); // the course header and the comments' title row open nothing
        comments.performItemClick(null, 1, 1);
        assertSame(shown, ShadowDialog.getLatestDialog());
        // Row 3 has user_id 2 and row 2 user_id 1; the test treats the latter as the signed-in
        // user's own comment.
        comments.performItemClick(null, 3, 3); // someone else's comment: no delete
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_course_function_del).getVisibility());
        comments.performItemClick(null, 2, 2); // one's own
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.tv_course_function_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        // The delete triggers a reload, which is the fourth review request.
        waitUntil(() -> backend.requests(REVIEWS).size() == 4); // reloaded after the delete
        String deleted = backend.requests("/app/ReviewController/delReview").get(0).body;
        assertTrue(deleted, deleted.contains("\"review_id\":\"1\"") && deleted.contains("\"type\":\"course\""));

        // With empty input, only a toast is shown.
        tap(activity.findViewById(R.id.iv_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_input)).setText("很有收获");
        tap(activity.findViewById(R.id.iv_send));
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.requests("/app/ReviewController/addReview").size());
        assertEquals("很有收获", field("/app/ReviewController/addReview", 0, "content"));
        // A single addReview request carries the typed text and review_id 0.
        assertEquals("0", field("/app/ReviewController/addReview", 0, "review_id"));
    }

    @Test
    public void overlappingFirstPageLoadsListEachCommentOnce() throws Exception {
        CourseDetailActivity activity = open(2);
        ListView comments = (ListView) activity.findViewById(R.id.lv_comment);
        ((EditText) activity.findViewById(R.id.et_input)).setText("很有收获");
        // Sending a comment makes the activity load page 1 again. The loop runs main-looper tasks
        // one at a time, sleeping 10 ms before each, at most 500 times, until the success toast,
        // so that reload is still in flight.
        activity.findViewById(R.id.iv_send).performClick();
        for (int i = 0; i < 500 && !"评论成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10); // task by task, up to the answer that reloads page 1 ...
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A one-element array, so the anonymous observer can change the count.
        int[] changes = {0};
        comments.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout)).autoRefresh(); // ... and a pull asks for it again
        // autoRefresh asks for the course and page 1 again while the earlier reload is pending;
        // the course and the comments are each answered twice, giving 4 changes.
        waitUntil(() -> changes[0] == 4); // the course and its comments, each answered twice
        // Two comments plus two top rows: the overlapping answers did not list a comment twice.
        assertEquals(4, comments.getAdapter().getCount());
    }

    @Test
    public void theNextTaskStopsTheStudyTimeOfTheOneBefore() throws Exception {
        // Clears stored study times so the empty-table wait below concerns only this test.
        DbManagers.getInstance().deleteTable(StudyTimeInfo.class);
        CourseDetailActivity activity = open(2);
        ((ListView) activity.findViewById(R.id.lv_course_list)).performItemClick(null, 1, 1); // the mp3 plays 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tapTask(activity, 2); // then the PDF opens
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Stored study times are removed once answered, so an empty table means every heartbeat
        // made has its answer.
        waitUntil(() -> DbManagers.getInstance().queryStudyTimeInfo().isEmpty()); // each heartbeat made is answered
        assertEquals(1, backend.requests("/app/MeController/heartbeat_timer").size()); // the mp3's start only
    }

    @Test
    public void likeCollectShareAndFeedback() throws Exception {
        backend.setReply(DETAIL, courseOnThisBackend());
        CourseDetailActivity activity = open(2);
        // collecting first: each like below reloads the course, and a reload sets the collected state anew
        menu(activity, "收藏");
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once collected, the same menu item reads "取消收藏" and sends type del.
        menu(activity, "取消收藏");
        waitUntil(() -> backend.requests("/app/CourseController/courseCollection").size() == 2);
        assertEquals("add", field("/app/CourseController/courseCollection", 0, "type"));
        assertEquals("del", field("/app/CourseController/courseCollection", 1, "type"));

        // From now on the course reloads as liked, so the second tap on the like button sends
        // cancel.
        backend.setReply(DETAIL, courseOnThisBackend().replace("\"is_like\": 0", "\"is_like\": 1"));
        tap(activity.findViewById(R.id.iv_like));
        // Each like makes the screen reload the course: this is the second DETAIL request.
        waitUntil(() -> backend.requests(DETAIL).size() == 2);
        // Lets the reloaded like state reach the screen before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.findViewById(R.id.iv_like));
        waitUntil(() -> backend.requests("/app/CourseController/addCourseLike").size() == 2);
        assertEquals("like", field("/app/CourseController/addCourseLike", 0, "like"));
        assertEquals("cancel", field("/app/CourseController/addCourseLike", 1, "like"));

        IWXAPI wechat = MyApplication.getApplication().wxapi; // the real SDK, watched
        List<Object> sent = new ArrayList<>();
        // The proxy forwards every call to the real API object and records each sendReq request
        // together with its boolean result.
        MyApplication.getApplication().wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    Object answer = method.invoke(wechat, args);
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                        sent.add(answer);
                    }
                    return answer;
                });
        // finally puts the real object back even when the wait fails, because the application
        // object outlives this test.
        try {
            menu(activity, "分享到微信");
            waitUntil(() -> sent.size() == 2);
        } finally {
            MyApplication.getApplication().wxapi = wechat;
        }
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals("安全生产基础", req.message.title);
        // The shared mini program path ends with the course id.
        assertTrue(((WXMiniProgramObject) req.message.mediaObject).path.endsWith("courseid=101"));
        assertEquals(false, sent.get(1)); // WeChat is not installed

        menu(activity, "意见反馈");
        // The feedback screen starts straight from the menu tap, with no wait.
        assertOpened(shadowOf(activity).getNextStartedActivity(), FeedbackActivity.class);
    }

    @Test
    public void aLiveThatFailedToAnswerOpensOnTheNextTap() throws Exception {
        // Live info answers 500 with an empty body, so the first tap on the live row opens
        // nothing.
        backend.setReply("/admin_api/Surface/ease_live_info", 500, "");
        CourseDetailActivity activity = open(2);
        ((ListView) activity.findViewById(R.id.lv_course_list)).performItemClick(null, 7, 7);
        waitUntil(() -> backend.requests("/admin_api/Surface/ease_live_info").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // reset brings back the default replies; the next tap must open the live room, so the
        // failed answer left nothing that blocks it.
        backend.reset();
        assertOpened(tapTask(activity, 7), LiveAudienceActivity.class, "LIVE_ID", "501", "TASK_ID", "1008");
    }

    @Test
    public void aFailedChatLoginOrRoomJoinClosesTheLoading() throws Exception {
        // The chat client is set to fail logins with this message; the toast shows it after a
        // fixed prefix.
        EMClient.getInstance().failLogins("密码错误");
        CourseDetailActivity activity = open(2);
        ListView tasks = (ListView) activity.findViewById(R.id.lv_course_list);
        tasks.performItemClick(null, 7, 7);
        waitUntil(() -> "登录环信失败！密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown for the live is closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        EMClient.getInstance().reset();
        // Logins succeed again, but joining the room fails with 601.
        EMClient.getInstance().chatroomManager().failJoins(601);
        tasks.performItemClick(null, 7, 7);
        // A current user means the login went through before the join failed.
        waitUntil(() -> EMClient.getInstance().getCurrentUser() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the failed join, no screen is started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aLikeBeforeTheCourseHasLoaded() throws Exception {
        // The course request fails, so the like button is used with no course loaded.
        backend.setReply(DETAIL, 500, "");
        signIn();
        // Built directly rather than through open, whose wait for filled lists would never end
        // after a failed course reply.
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", "101")).setup().get();
        waitUntil(() -> backend.requests(DETAIL).size() == 1);
        tap(activity.findViewById(R.id.iv_like));
        waitUntil(() -> backend.requests("/app/CourseController/addCourseLike").size() == 1);
        assertEquals("like", field("/app/CourseController/addCourseLike", 0, "like"));
    }

    @Test
    public void aFinishedCourseAsksForAnAppraisal() throws Exception {
        // A finished course with is_appraise set to 2 makes the screen show the appraisal dialog
        // as it opens.
        backend.setReply(DETAIL, data(DETAIL).replaceFirst("\"status\":\\s*\"start\"", "\"status\": \"finish\"")
                .replaceFirst("\"is_appraise\":\\s*1", "\"is_appraise\": 2"));
        open(2);
        Dialog appraise = ShadowDialog.getLatestDialog();
        assertTrue(texts(appraise.getWindow().getDecorView()).contains("获得2学分"));
        // Submitting before choosing like or dislike is refused.
        tap(appraise.findViewById(R.id.iv_appraise_submit));
        assertEquals("请选择是否喜欢这门课", ShadowToast.getTextOfLatestToast());
        tap(appraise.findViewById(R.id.iv_appraise_like_no));
        // A dislike needs written text, and no appraisal request is sent while refused.
        tap(appraise.findViewById(R.id.iv_appraise_submit));
        assertEquals("请输入您对课程的评价", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/app/CourseController/courseAppraise").isEmpty());
        tap(appraise.findViewById(R.id.iv_appraise_like_yes));
        // A like is accepted without text: the dialog closes and courseAppraise carries like_type
        // like.
        tap(appraise.findViewById(R.id.iv_appraise_submit));
        waitUntil(() -> !appraise.isShowing());
        assertEquals("101", field("/app/CourseController/courseAppraise", 0, "course_id"));
        assertEquals("like", field("/app/CourseController/courseAppraise", 0, "like_type"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }
}
