/*
 * Covers the attempt history opened from a course test page. It checks the list request and rows,
 * the review of one attempt with right and own answers, and how unanswered questions look in
 * reused rows. It also checks the refusal when the test info forbids viewing. Changed replies are
 * set before history opens, because the screens read them on load.
 */
package com.syvovan.sanyi.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.course.activity.TestHistoryActivity;
import com.syvovan.sanyi.ui.train.activity.CoursePaperActivity;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TestHistoryTest extends ExamTest {

    /**
     * The default data lists two attempts, so waiting for a count of 2 means the list has loaded.
     */
    private TestHistoryActivity history() throws ClassNotFoundException {
        TestHistoryActivity history = follow(tapAndWaitForStart(courseTest(), R.id.iv_test_history));
        waitUntil(() -> ((ListView) history.findViewById(R.id.list_view)).getCount() == 2);
        return history;
    }

    private static Intent open(TestHistoryActivity history, int position) {
        ListView list = (ListView) history.findViewById(R.id.list_view);
        // The position is passed as the row id too. The intent is read at once, so open returns
        // null when the tap starts nothing.
        list.performItemClick(row(list, position), position, position);
        return shadowOf(history).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the first attempt, where each choice and true-or-false list ends with two questions left unanswered. */
    private CoursePaperActivity reviewEndingUnanswered() throws Exception {
        String path = "/app/TestpaperController/getHistory";
        JSONObject reply = defaultReply(path);
        // Nine copies per list: seven keep the first question's answer, and the last two have a
        // null and an empty user_answer. Each list then has ten rows, with positions 8 and 9
        // unanswered.
        for (String questions : new String[]{"single_choice", "choice", "determine"}) {
            addCopies(reply, questions, "{}", "{}", "{}", "{}", "{}", "{}", "{}",
                    "{\"user_answer\":null}", "{\"user_answer\":[]}");
        }
        setReply(path, reply);
        CoursePaperActivity paper = follow(open(history(), 0));
        waitUntil(() -> ((ListView) paper.findViewById(R.id.lv_single)).getCount() > 0);
        return paper;
    }

    /** Opens the tab, scrolls its list down to the end and gives its two unanswered rows. */
    private static View[] unanswered(CoursePaperActivity paper, int tab, int id) {
        paper.findViewById(tab).performClick();
        ListView list = (ListView) paper.findViewById(id);
        // Scrolling to row 9 makes rows 8 and 9 reuse views that earlier showed answered
        // questions, so stale answers would show up here.
        scrollTo(list, 9);
        return new View[]{row(list, 8), row(list, 9)};
    }

    private static int icon(View row, int id) {
        // Gives the resource id that the view's background drawable was created from.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsTheAttemptsAndShowsOneWithTheRightAnswers() throws Exception {
        TestHistoryActivity history = history();
        StubBackend.Request list = backend.requests("/app/TestpaperController/get_testpaper_user_list").get(0);
        assertEquals("101", list.fields.get("course_id"));
        assertEquals("1007", list.fields.get("task_id"));
        // The first page of attempts is requested.
        assertEquals("1", list.fields.get("page"));
        String shown = texts(history.getWindow().getDecorView()).toString();
        // Attempts are shown newest first, each with its time and score.
        assertTrue(shown, shown.contains("考试时间, 2024-05-10 10:00, 75分, 考试时间, 2024-05-09 15:30, 50分"));

        CoursePaperActivity paper = follow(open(history, 0));
        waitUntil(() -> ((ListView) paper.findViewById(R.id.lv_single)).getCount() > 0);
        // Opening the first attempt loads its paper by that attempt's result id.
        assertEquals("4001", backend.requests("/app/TestpaperController/getHistory").get(0).fields.get("resultid"));
        // A reviewed attempt has no answer card.
        assertEquals(View.GONE, paper.findViewById(R.id.tv_answer_card).getVisibility());

        View single = question(paper, R.id.tv_tab_single, R.id.lv_single);
        assertEquals("A", text(single, R.id.tv_true_answer));
        assertEquals("A", text(single, R.id.tv_yours_answer));
        View multi = question(paper, R.id.tv_tab_multi, R.id.lv_multi);
        assertEquals("A,B,D", text(multi, R.id.tv_true_answer));
        assertEquals("A,B", text(multi, R.id.tv_yours_answer));
        View judge = question(paper, R.id.tv_tab_judge, R.id.lv_judge);
        assertEquals("正确", text(judge, R.id.tv_true_answer));
        // Called only to open the fill-in tab and let it lay out before the pager's texts are
        // read.
        row(blanks(paper), 0);
        String fill = texts(paper.findViewById(R.id.vp_fill)).toString();
        // A wrong blank shows the user's text next to the correct one.
        assertTrue(fill, fill.contains("绿色, 正确答案：绿色, 插销, 正确答案：保险销"));
    }

    @Test
    public void unansweredQuestionsShowNoAnswerOfTheRowsTheyReuse() throws Exception {
        CoursePaperActivity paper = reviewEndingUnanswered();
        for (View single : unanswered(paper, R.id.tv_tab_single, R.id.lv_single)) {
            // A reused row must not keep the earlier question's own answer.
            assertEquals("", text(single, R.id.tv_yours_answer));
        }
        for (View multi : unanswered(paper, R.id.tv_tab_multi, R.id.lv_multi)) {
            assertEquals("", text(multi, R.id.tv_yours_answer));
            // Option labels stay as plain letters when nothing was chosen.
            assertEquals("A", text(multi, R.id.option_a_tv));
        }
        for (View judge : unanswered(paper, R.id.tv_tab_judge, R.id.lv_judge)) {
            // An unanswered true-or-false question shows 暂无 and the gray true icon, not the icon
            // of a choice.
            assertEquals("暂无", text(judge, R.id.tv_yours_answer));
            assertEquals(R.mipmap.icon_gray_right, icon(judge, R.id.iv_true));
        }
    }

    @Test
    public void unansweredTrueOrFalseQuestionsShowNeitherChoiceWhereOnlyOwnAnswersAreShown() throws Exception {
        // is_view 1 is the mode in which only own answers are shown.
        backend.setReply("/app/TestpaperController/testpaperInfo",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"testpapei_name\":\"安全生产基础考试\",\"time\":30,\"is_view\":1,\"is_test\":1}}");
        CoursePaperActivity paper = reviewEndingUnanswered();
        for (View judge : unanswered(paper, R.id.tv_tab_judge, R.id.lv_judge)) {
            assertEquals(R.mipmap.icon_gray_right, icon(judge, R.id.iv_true));
        }
    }

    @Test
    public void anAttemptThatMayNotBeViewedStaysClosed() throws Exception {
        backend.setReply("/app/TestpaperController/testpaperInfo",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"testpapei_name\":\"安全生产基础考试\",\"time\":30,\"is_view\":0,\"is_test\":1}}");
        TestHistoryActivity history = history();

        // Opening the second attempt starts nothing and shows the refusal toast instead.
        assertNull(open(history, 1));
        assertEquals("当前考试不支持查看考试记录", ShadowToast.getTextOfLatestToast());
    }
}
