/*
 * Tests the test page: what it shows from the test info, the check made when starting an attempt,
 * and the extras passed to the paper and history screens. Also covers the refusal when no attempt
 * is left and the top-right menu's collect and feedback items. The test info reply is set before
 * the page opens, since the page requests it on load.
 */
package com.syvovan.sanyi.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.course.activity.TestHistoryActivity;
import com.syvovan.sanyi.ui.person.activity.FeedbackActivity;
import com.syvovan.sanyi.ui.train.activity.CoursePaperActivity;
import com.syvovan.sanyi.ui.train.activity.TestActivity;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TestPageTest extends ExamTest {

    @Test
    public void courseTestShowsThePaperAndStartsAnAttempt() throws Exception {
        TestActivity test = courseTest();

        // The info request sends the course and task ids the page was opened with.
        assertEquals("101", backend.requests("/app/TestpaperController/testpaperInfo").get(0).fields.get("course_id"));
        assertEquals("1007", backend.requests("/app/TestpaperController/testpaperInfo").get(0).fields.get("task_id"));
        String shown = texts(test.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("安全生产基础考试, 2学分, 请在规定时间内独立完成作答"));
        assertTrue(shown, shown.contains("考试时长, 30, 分钟, 满分, 100"));
        assertTrue(shown, shown.contains("可考次数, 3, 次, 有效期, 不限, 完成人数, 5"));

        Intent paper = tapAndWaitForStart(test, R.id.iv_start_test);
        assertEquals(CoursePaperActivity.class.getName(), paper.getComponent().getClassName());
        // The paper gets its duration in minutes as an int extra under TestActivity.TestTime.
        assertEquals(30, paper.getIntExtra(TestActivity.TestTime, 0));
        assertEquals("101", paper.getStringExtra("course_id"));
        assertEquals("1007", paper.getStringExtra("task_id"));
        StubBackend.Request check = backend.requests("/app/TestpaperController/testpaperInfo").get(1);
        // The start check is a second info request, sent as a JSON body rather than as form
        // fields.
        assertTrue(check.body, check.body.contains("\"course_id\":\"101\"") && check.body.contains("\"task_id\":\"1007\""));

        Intent history = tapAndWaitForStart(test, R.id.iv_test_history);
        assertEquals(TestHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen gets is_view as a string extra.
        assertEquals("2", history.getStringExtra("is_view"));
        assertEquals("1007", history.getStringExtra("task_id"));
    }

    @Test
    public void noAttemptLeftStartsNothing() throws Exception {
        // is_test 0 means no attempt is left.
        backend.setReply("/app/TestpaperController/testpaperInfo",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"testpapei_name\":\"安全生产基础考试\",\"time\":30,\"is_view\":2,\"is_test\":0}}");
        TestActivity test = courseTest();

        test.findViewById(R.id.iv_start_test).performClick();
        // Waits for both the start check and its toast before asserting that nothing started.
        waitUntil(() -> backend.requests("/app/TestpaperController/testpaperInfo").size() == 2
                && "考试次数已经达到上限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    @Test
    public void menuCollectsTheCourseAndOpensFeedback() throws Exception {
        TestActivity test = courseTest();

        pick(test, 0);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        StubBackend.Request collect = backend.requests("/app/CourseController/courseCollection").get(0);
        assertEquals("101", collect.fields.get("course_id"));
        // Collecting sends the course id with type add.
        assertEquals("add", collect.fields.get("type"));

        pick(test, 1);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pick(TestActivity test, int item) {
        // The menu is an AlertDialog list. Idling lets it lay out its rows before getChildAt reads
        // the picked one, and idling again lets the click's work run.
        test.findViewById(R.id.iv_common_right).performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        menu.performItemClick(menu.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
