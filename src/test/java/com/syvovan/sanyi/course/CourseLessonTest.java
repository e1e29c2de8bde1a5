/*
 * Starts each lesson screen on its own with the extras CourseDetailActivity would give it, then
 * advances the main looper clock with spend to check the countdown in the title and the study-time
 * heartbeats the stub backend records. Covers a PDF that is downloaded and shown, a local PDF, a
 * document already downloaded, a web page, and heartbeats that are kept in the local database
 * while the server refuses them and sent again after a connectivity broadcast.
 */
package com.syvovan.sanyi.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.course.activity.FileDisplayActivity;
import com.syvovan.sanyi.ui.course.activity.PDFActivity;
import com.syvovan.sanyi.utils.Constants;
import com.syvovan.sanyi.yds.activity.function.course.BrowsePdfActivity;
import com.syvovan.sanyi.yds.https.db.DbManagers;
import com.syvovan.sanyi.yds.https.db.entity.StudyTimeInfo;
import com.syvovan.sanyi.yds.webview.WebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CourseLessonTest extends AppTest {

    /**
     * Path of the study-time heartbeat, read back from the recorded requests.
     */
    private static final String HEARTBEAT = "/app/MeController/heartbeat_timer";

    /** The extras CourseDetailActivity gives a file lesson. */
    private static Intent lesson(String file, String taskId, String title) {
        // time is an int extra of 30; the screens below count down from 00:30.
        return new Intent().putExtra("openType", file).putExtra("course_id", "101").putExtra("task_id", taskId)
                .putExtra("title", title).putExtra("time", 30);
    }

    /** The extras CourseDetailActivity gives a web lesson. */
    private static Intent webLesson() {
        return new Intent().putExtra("WV_FLAG", "COURSE").putExtra("WEB_URL", backend.url() + "files/reading.html")
                .putExtra("time", 30).putExtra("course_id", "101").putExtra("task_id", "1006");
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.head_title)).getText().toString();
    }

    private static void spend(int seconds) {
        // idleFor runs every main-looper task due within that span, which drives the countdown
        // timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void browsePdfDownloadsShowsCountsDownAndReportsStudyTime() throws Exception {
        signIn();
        ActivityController<BrowsePdfActivity> controller = Robolectric.buildActivity(BrowsePdfActivity.class,
                lesson(backend.url() + "files/lesson.pdf", "1003", "操作手册")).setup();
        BrowsePdfActivity activity = controller.get();
        RecyclerView pages = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The page adapter is set only after the download has finished.
        waitUntil(() -> pages.getAdapter() != null);
        // The file is saved in the public Downloads folder under the last segment of its address.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "lesson.pdf");
        assertTrue(pdf.isFile());
        assertEquals(1, backend.requests("/files/lesson.pdf").size());
        spend(10);
        // After 10 of 30 seconds either 19 or 20 seconds left is accepted.
        assertTrue(title(activity), title(activity).matches("还有00:(19|20)完成"));
        controller.pause();
        waitUntil(() -> backend.requests(HEARTBEAT).size() == 1);
        String sent = backend.requests(HEARTBEAT).get(0).body;
        // The pause reports the 10 seconds spent on task 1003.
        assertTrue(sent, sent.contains("\"task_id\":1003") && sent.contains("\"play_time\":10"));
    }

    @Test
    public void aPdfAddressThatIsNotHttpIsRefusedWithAWarning() throws Exception {
        signIn();
        Robolectric.buildActivity(BrowsePdfActivity.class, lesson("ftp://127.0.0.1/files/lesson.pdf", "1003", "操作手册")).setup();
        // Shown in order: index 0 is the warning, index 1 the download's progress dialog.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs(); // the warning, then the download's progress
        waitUntil(() -> !dialogs.get(1).isShowing()); // closed by the download's failure
        assertTrue(dialogs.get(0).isShowing());
        assertTrue(texts(dialogs.get(0).getWindow().getDecorView()).contains("文件地址不合法，无法进行下载!"));
    }

    @Test
    public void pdfShowsALocalFileWithPageCounterAndCountdown() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson.pdf");
        // A copy in the app's files folder; PDFActivity opens a local path with no download.
        Files.copy(new File(StubBackend.defaultData(), "files/lesson.pdf").toPath(), pdf.toPath());
        Activity activity = Robolectric.buildActivity(PDFActivity.class, lesson(pdf.getPath(), "1003", "操作手册")).setup().get();
        TextView pageNumber = (TextView) activity.findViewById(R.id.tv_page_num);
        assertEquals(View.VISIBLE, pageNumber.getVisibility());
        assertTrue(pageNumber.getText().toString().startsWith("1/"));
        spend(5);
        // 5 of 30 seconds leaves 00:2x.
        assertTrue(title(activity), title(activity).startsWith("还有00:2"));
    }

    @Test
    public void fileDisplayShowsTheFileDownloadedForItsAddressAndCountsDown() throws Exception {
        // Three bytes at the path the detail screen downloads to, so this screen finds the file
        // without fetching it.
        Files.write(new File(Constants.BASE_DOWNLOAD_DIR + "rules.doc").toPath(), new byte[]{1, 2, 3}); // as the detail downloads it
        Activity activity = Robolectric.buildActivity(FileDisplayActivity.class,
                lesson(backend.url() + "files/rules.doc", "1004", "安全制度")).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("rules.doc"));
        // 40 seconds passes the 30 given in time, so the title reads "已完成".
        spend(40);
        assertEquals("已完成", title(activity));
    }

    @Test
    public void webLessonOpensThePageCountsDownAndSendsStudyTime() throws Exception {
        signIn();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, webLesson()).setup().get();
        // The WebView is the first child of the webview container.
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
        assertEquals(backend.url() + "files/reading.html", shadowOf(page).getLastLoadedUrl());
        TextView title = (TextView) activity.findViewById(R.id.tv_wv_title);
        assertEquals("还有00:30秒完成", title.getText().toString());
        // One second past the 30 given, so the countdown has finished.
        spend(31);
        assertEquals("已完成", title.getText().toString());
        // The first heartbeat is task_out; the second, of type task, carries the 30 seconds for
        // task 1006.
        waitUntil(() -> backend.requests(HEARTBEAT).size() == 2);
        assertTrue(backend.requests(HEARTBEAT).get(0).body.contains("\"event\":\"task_out\""));
        String timed = backend.requests(HEARTBEAT).get(1).body;
        assertTrue(timed, timed.contains("\"event\":\"task\"") && timed.contains("\"play_time\":30") && timed.contains("\"task_id\":1006"));
    }

    @Test
    public void studyTimeThatFailsIsKeptAndSentWhenTheNetworkReturns() throws Exception {
        signIn();
        // Clears stored study times so the counts below concern only this test.
        DbManagers.getInstance().deleteTable(StudyTimeInfo.class);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A code 400 answer counts as a failure, so the heartbeat stays stored: one row.
        backend.setReply(HEARTBEAT, "{\"code\":400,\"msg\":\"服务器忙\"}");
        Robolectric.buildActivity(WebViewActivity.class, webLesson()).setup();
        // the failure is also logged to a file: wait for it before the server gets well
        waitUntil(() -> new File(Environment.getExternalStorageDirectory(), "com.norvino.sy").isDirectory());
        String failed = backend.requests(HEARTBEAT).get(0).body;
        assertEquals(1, DbManagers.getInstance().queryStudyTimeInfo().size());

        backend.reset();
        // The connectivity broadcast makes the stored heartbeat go out again; once answered its
        // row is removed, and the resent body equals the failed one.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> DbManagers.getInstance().queryStudyTimeInfo().isEmpty());
        assertEquals(failed, backend.requests(HEARTBEAT).get(0).body);
    }
}
