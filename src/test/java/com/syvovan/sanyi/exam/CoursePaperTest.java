/*
 * Exercises the paper screen. It checks the ids its load requests send and the header and first
 * question it shows. It checks how taps are stored in CoursePaperActivity's static answer maps and
 * that the card intent carries those maps. It also checks the offline hand-in when time runs out.
 * The maps are static, so they are read straight from the class after the taps.
 */
package com.syvovan.sanyi.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.SerializableMap;
import com.syvovan.sanyi.ui.train.activity.AnswerCardActivity;
import com.syvovan.sanyi.ui.train.activity.CoursePaperActivity;

import backend.StubBackend;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CoursePaperTest extends ExamTest {

    @Test
    public void answersEachQuestionTypeAndOpensTheAnswerCard() throws Exception {
        CoursePaperActivity paper = paper(courseTest());

        // The paper load sends the course and task ids the test page received as extras.
        StubBackend.Request load = backend.requests("/app/TestpaperController/getTestpaper").get(0);
        assertEquals("101", load.fields.get("course_id"));
        assertEquals("1007", load.fields.get("task_id"));
        // each frame drawn moves Robolectric's clock on by a millisecond, so the first tick may read 29:59
        String shown = texts(paper.getWindow().getDecorView()).toString().replace("剩余时间 29:59", "剩余时间 30:00");
        // The joined texts must keep this order: header, timer, tabs, then the first single-choice
        // question with its first option.
        assertTrue(shown, shown.contains("考试, 答题卡, 剩余时间 30:00, 单选题, 多选题, 判断题, 填空题, 1., 单选题（25分）, 发现火灾时首先应该做什么？, A, 立即报警并疏散人员"));

        answerAll(paper);
        // Keyed by question position; choosing A stores index 0.
        assertEquals(Integer.valueOf(0), CoursePaperActivity.mapBZSingle.get(0));
        // Each multiple-choice question keeps ten slots in option order, with -1 for options not
        // chosen. A, B and D give 0, 1, -1, 3 followed by six -1 entries.
        assertEquals(Arrays.asList(0, 1, -1, 3, -1, -1, -1, -1, -1, -1), Arrays.asList(CoursePaperActivity.mapOneBZ.get(0).values().toArray()));
        assertEquals(Integer.valueOf(1), CoursePaperActivity.mapJudge.get(0));
        // Blank texts are kept as one string array per question, in blank order.
        assertArrayEquals(new String[]{"绿色", "保险销"}, CoursePaperActivity.mapTianKong.get(0));

        Intent card = tapAndWaitForStart(paper, R.id.tv_answer_card);
        assertEquals(AnswerCardActivity.class.getName(), card.getComponent().getClassName());
        // The answer maps travel inside a SerializableMap under the "single" extra.
        assertEquals(CoursePaperActivity.mapJudge, ((SerializableMap) card.getSerializableExtra("single")).getMapJudge());
    }

    @Test
    public void aChosenOptionScrolledBackIntoViewIsClearedByOneTap() throws Exception {
        String path = "/app/TestpaperController/getTestpaper";
        JSONObject reply = defaultReply(path);
        // Three copies of the first multiple-choice question, ids 5 to 7, make the list long
        // enough for row 0 to scroll off screen.
        addCopies(reply, "choice_qu", "{\"id\":\"5\"}", "{\"id\":\"6\"}", "{\"id\":\"7\"}");
        setReply(path, reply);
        CoursePaperActivity paper = paper(courseTest());
        ListView list = (ListView) paper.findViewById(R.id.lv_multi);
        question(paper, R.id.tv_tab_multi, R.id.lv_multi).findViewById(R.id.study_course_a).performClick();
        scrollTo(list, 3);
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Scrolling back makes the list bind row 0 again, possibly into a reused view.
        scrollTo(list, 0);

        // The tap must clear A to -1. That only happens if the rebound row still shows A as
        // chosen; otherwise the tap would choose it again.
        row(list, 0).findViewById(R.id.study_course_a).performClick();
        assertEquals(Integer.valueOf(-1), CoursePaperActivity.mapOneBZ.get(0).get(0));
    }

    @Test
    public void offlinePaperLoadsByItsIdsAndIsHandedInWhenTheTimeRunsOut() throws Exception {
        CoursePaperActivity paper = paper(offlineTest());
        // Both offline loads must send the off, shift and test ids from the scanned test's extras.
        for (String path : new String[]{"/app/OfflineController/getOfflineTestMEssage", "/app/OfflineController/getOfflineTestpaper"}) {
            StubBackend.Request load = backend.requests(path).get(0);
            assertEquals("5001", load.fields.get("off_id"));
            assertEquals("6001", load.fields.get("shift_id"));
            assertEquals("3001", load.fields.get("test_id"));
        }

        // After 29 of the 30 minutes the timer reads 00 or 01 minutes, depending on frame-clock
        // drift, and nothing has been sent yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        String left = ((TextView) paper.findViewById(R.id.tv_count_down)).getText().toString();
        assertTrue(left, left.matches("剩余时间 0[01]:\\d\\d"));
        assertTrue(backend.requests("/app/OfflineController/setOfflineUserTestpaper").isEmpty());
        // The last minute runs the timer out, which hands the paper in without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitUntil(paper::isFinishing);

        StubBackend.Request submit = backend.requests("/app/OfflineController/setOfflineUserTestpaper").get(0);
        // With nothing answered, every choice is -1 and both blanks are empty strings.
        assertEquals(
                "{\"1\":[\"-1\"],\"3\":[\"-1\"],\"2\":[\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\"],\"4\":[\"\",\"\"]}",
                submit.fields.get("answer"));
        assertEquals("4001", submit.fields.get("result_id"));
        assertEquals("3001", submit.fields.get("test_id"));
        assertEquals("75", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_examin_score)).getText().toString());
    }
}
