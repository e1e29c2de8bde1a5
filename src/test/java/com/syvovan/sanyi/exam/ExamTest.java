package com.syvovan.sanyi.exam;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.train.activity.CoursePaperActivity;
import com.syvovan.sanyi.ui.train.activity.TestActivity;

import backend.StubBackend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The exam screens as their callers open them: the test page from a course's task list or from a
 * scanned offline test, and each later screen from the intent the one before it starts.
 */
public abstract class ExamTest extends AppTest {

    /**
     * Every screen started by follow(), kept so each one can be torn down after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * The screens talk over EventBus: ones left open would hear the next test's events. Idling first
     * lets ButterKnife's click guard, shared by all screens, open again.
     */
    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** The test page as CourseDetailActivity opens it for a testpaper task. */
    protected TestActivity courseTest() throws ClassNotFoundException {
        return testPage("course_id", "101", "task_id", "1007", "xuefen", "2");
    }

    /** The test page as IndexFragment.JumpToTest opens it for a scanned offline test. */
    protected TestActivity offlineTest() throws ClassNotFoundException {
        return testPage("off_id", "5001", "shift_id", "6001", "test_id", "3001");
    }

    private TestActivity testPage(String... extras) throws ClassNotFoundException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        // The extras come as key, value pairs; an odd count would throw on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        TestActivity test = follow(intent);
        // The title is filled only once the paper info reply has been shown.
        waitUntil(() -> ((TextView) test.findViewById(R.id.tv_title)).getText().length() > 0);
        return test;
    }

    /** Taps the view (after the last tap's frame) and waits for the screen it opens; returns the intent. */
    protected static Intent tapAndWaitForStart(Activity from, int id) {
        // Lets the last tap's frame run first, so the click guard is open again for this tap.
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(id).performClick();
        // Screens are started after a server reply. Peeking leaves the intent queued, and the next
        // line takes it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the paper as the test page does after its check of the attempts left. */
    protected CoursePaperActivity paper(TestActivity test) throws ClassNotFoundException {
        CoursePaperActivity paper = follow(tapAndWaitForStart(test, R.id.iv_start_test));
        // A non-empty single choice list means the paper's questions have arrived.
        waitUntil(() -> ((ListView) paper.findViewById(R.id.lv_single)).getCount() > 0);
        return paper;
    }

    /** Opens a question type's tab and gives its first question's row. */
    protected static View question(CoursePaperActivity paper, int tab, int list) {
        paper.findViewById(tab).performClick();
        return row((AdapterView<?>) paper.findViewById(list), 0);
    }

    /** Answers the default paper rightly: A; A, B and D; true; 绿色 and 保险销. */
    protected static void answerAll(CoursePaperActivity paper) {
        question(paper, R.id.tv_tab_single, R.id.lv_single).findViewById(R.id.study_course_a).performClick();
        View multi = question(paper, R.id.tv_tab_multi, R.id.lv_multi);
        multi.findViewById(R.id.study_course_a).performClick();
        multi.findViewById(R.id.study_course_b).performClick();
        multi.findViewById(R.id.study_course_d).performClick();
        question(paper, R.id.tv_tab_judge, R.id.lv_judge).findViewById(R.id.iv_true).performClick();
        fill(paper, "绿色", "保险销");
    }

    /** Opens the fill-in tab and gives the first question's list of blanks. */
    protected static AdapterView<?> blanks(CoursePaperActivity paper) {
        paper.findViewById(R.id.tv_tab_fill).performClick();
        // The blanks only exist once the fill-in pager has laid out its page.
        shadowOf(Looper.getMainLooper()).idle();
        return (AdapterView<?>) paper.findViewById(R.id.pager_single_lv);
    }

    protected static void fill(CoursePaperActivity paper, String... blanks) {
        AdapterView<?> list = blanks(paper);
        for (int i = 0; i < blanks.length; i++) {
            ((EditText) ((ViewGroup) row(list, i)).getChildAt(0)).setText(blanks[i]);
        }
    }

    /** Starts the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent);
        ActivityController<T> screen = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The default data's reply of path, to change and set with {@link #setReply}. */
    protected static JSONObject defaultReply(String path) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(
                new File(StubBackend.defaultData(), path + ".json").toPath()), StandardCharsets.UTF_8));
    }

    /** Adds to the reply's list of questions a copy of its first question for each change: the fields it sets. */
    protected static void addCopies(JSONObject reply, String questions, String... changes) {
        JSONArray list = reply.getJSONObject("data").getJSONArray(questions);
        for (String change : changes) {
            // The clone is shallow, so the copies share nested objects with the first question;
            // setReply therefore turns off reference detection.
            JSONObject copy = (JSONObject) list.getJSONObject(0).clone();
            // Only top-level fields are replaced, so "{}" gives an identical copy.
            copy.putAll(JSON.parseObject(change));
            list.add(copy);
        }
    }

    protected static void setReply(String path, JSONObject reply) {
        // Without this, objects shared between copies would be written as fastjson $ref links
        // instead of repeated in full.
        backend.setReply(path, JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** Scrolls the list as a finger does, a little at a time, until the row at position is on screen. */
    protected static void scrollTo(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Steps of 50 pixels go like a finger's drag. The cap of 100 steps ends the loop if the
        // position can never be reached.
        for (int step = 0; step < 100 && (position > list.getLastVisiblePosition() || position < list.getFirstVisiblePosition()); step++) {
            list.scrollListBy(position > list.getLastVisiblePosition() ? 50 : -50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row at position of a list that is on screen. */
    protected static View row(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Children are counted from the first visible row; for a position off screen, getChildAt
        // gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
