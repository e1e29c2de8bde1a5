/*
 * Drives the answer card that the paper opens and checks what its submit sends. Each test opens a
 * course or offline test page and starts its paper. It then answers through the paper's own views
 * and opens the card from the intent the answer-card tap starts. The stub backend is shared by
 * every screen and records requests by path. Replies that a screen loads must be set before that
 * screen opens.
 */
package com.syvovan.sanyi.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.train.activity.AnswerCardActivity;
import com.syvovan.sanyi.ui.train.activity.CoursePaperActivity;
import com.syvovan.sanyi.ui.train.activity.TestActivity;

import backend.StubBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AnswerCardTest extends ExamTest {

    /**
     * Needs a paper whose questions have loaded. The card is started from the intent fired by
     * tapping tv_answer_card, so it gets the answers the paper put in that intent.
     */
    private AnswerCardActivity card(CoursePaperActivity paper) throws ClassNotFoundException {
        return follow(tapAndWaitForStart(paper, R.id.tv_answer_card));
    }

    /** Whether the card shows the first question of the grid as answered. */
    private static boolean answered(AnswerCardActivity card, int grid) {
        // Reads the number cell of the grid's first row. The assertion on "1" ensures that the
        // cell checked is question 1. Answered is judged from the text colour alone: white counts
        // as answered, and any other colour counts as unanswered.
        TextView cell = (TextView) row((AdapterView<?>) card.findViewById(grid), 0).findViewById(R.id.tv_number);
        assertEquals("1", cell.getText().toString());
        return cell.getCurrentTextColor() == Color.WHITE;
    }

    @Test
    public void submitsEveryAnswerAndTheTestPageShowsTheScore() throws Exception {
        TestActivity test = courseTest();
        CoursePaperActivity paper = paper(test);
        answerAll(paper);
        AnswerCardActivity card = card(paper);
        // The four grids are single choice, multiple choice, true or false, and fill-in. All four
        // must show question 1 as answered after answerAll.
        assertTrue(answered(card, R.id.single_gv) && answered(card, R.id.multi_gv)
                && answered(card, R.id.judge_gv) && answered(card, R.id.tankong_gv));

        // With every question answered, the submit goes out without the warning dialog that the
        // other tests have to confirm.
        card.findViewById(R.id.iv_submit).performClick();
        waitUntil(card::isFinishing);

        StubBackend.Request submit = backend.requests("/app/TestpaperController/setUserTestpaper").get(0);
        // Keys are question ids and values are the chosen option indexes or blank texts. A is 0,
        // true is 1, and A, B and D become 0, 1 and 3. The whole string is compared, so the key
        // order 1, 3, 2, 4 is checked too.
        assertEquals("{\"1\":[\"0\"],\"3\":[\"1\"],\"2\":[\"0\",\"1\",\"3\"],\"4\":[\"绿色\",\"保险销\"]}", submit.fields.get("answer"));
        assertEquals("101", submit.fields.get("course_id"));
        assertEquals("1007", submit.fields.get("task_id"));
        // result_id and test_id are sent although the course extras carry neither.
        assertEquals("4001", submit.fields.get("result_id"));
        assertEquals("3001", submit.fields.get("test_id"));
        // A successful submit closes the paper as well as the card.
        assertTrue(paper.isFinishing());
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals("75", ((TextView) score.findViewById(R.id.tv_examin_score)).getText().toString());
        score.findViewById(R.id.tv_examin_score_submit).performClick();
        assertFalse(score.isShowing());
    }

    @Test
    public void unansweredQuestionsAreWarnedAboutBeforeTheOfflineSubmit() throws Exception {
        CoursePaperActivity paper = paper(offlineTest());
        // Chooses B, which is sent as index 1. Only single choice and the first blank get answers.
        question(paper, R.id.tv_tab_single, R.id.lv_single).findViewById(R.id.study_course_b).performClick();
        fill(paper, "绿色");

        AnswerCardActivity card = card(paper);
        assertTrue(answered(card, R.id.single_gv) && answered(card, R.id.tankong_gv));
        assertFalse(answered(card, R.id.multi_gv) || answered(card, R.id.judge_gv));
        // Continue closes only the card; the paper stays open so answering can go on.
        card.findViewById(R.id.iv_continue).performClick();
        assertTrue(card.isFinishing());
        assertFalse(paper.isFinishing());

        card = card(paper);
        card.findViewById(R.id.iv_submit).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(texts(warning.getWindow().getDecorView()).contains("还有题目未作答，确定要交卷吗？"));
        // Choosing to wait closes the warning and sends nothing.
        warning.findViewById(R.id.tv_dialog_answer_card_wait).performClick();
        assertFalse(warning.isShowing());
        assertTrue(backend.requests("/app/OfflineController/setOfflineUserTestpaper").isEmpty());

        card.findViewById(R.id.iv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_answer_card_confirm).performClick();
        waitUntil(card::isFinishing);
        StubBackend.Request submit = backend.requests("/app/OfflineController/setOfflineUserTestpaper").get(0);
        // Unanswered choices are sent as -1, the unanswered multiple-choice question as ten -1
        // entries, and the empty blank as "".
        assertEquals("{\"1\":[\"1\"],\"3\":[\"-1\"],\"2\":[\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\",\"-1\"],\"4\":[\"绿色\",\"\"]}",
                submit.fields.get("answer"));
        assertEquals("4001", submit.fields.get("result_id"));
        assertEquals("3001", submit.fields.get("test_id"));
    }

    @Test
    public void aRefusedSubmitShowsTheServerMessage() throws Exception {
        String path = "/app/TestpaperController/setUserTestpaper";
        // An unparsable reply must give the generic failure toast.
        backend.setReply(path, "not json");
        CoursePaperActivity paper = paper(courseTest());
        answerAll(paper);
        AnswerCardActivity card = card(paper);

        card.findViewById(R.id.iv_submit).performClick();
        waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // A reply with a non-200 code must show its msg as the toast.
        backend.setReply(path, "{\"code\":300,\"msg\":\"考试已结束\"}");
        card.findViewById(R.id.iv_submit).performClick();
        waitUntil(() -> "考试已结束".equals(ShadowToast.getTextOfLatestToast()));
        // After either failure both screens stay open, so the user can submit again.
        assertFalse(card.isFinishing() || paper.isFinishing());

        card.findViewById(R.id.iv_submit).performClick();
        // A third tap still reaches the server, for three recorded submits in all.
        waitUntil(() -> backend.requests(path).size() == 3);
    }

    @Test
    public void theSameLetterOnTwoSingleChoiceQuestionsIsSentForBoth() throws Exception {
        String path = "/app/TestpaperController/getTestpaper";
        JSONObject reply = JSON.parseObject(new String(Files.readAllBytes(
                new File(StubBackend.defaultData(), path + ".json").toPath()), StandardCharsets.UTF_8));
        JSONArray singles = reply.getJSONObject("data").getJSONArray("single_choice_qu");
        // The copy differs from the first single-choice question only in its id, so both rows
        // offer the same option letters.
        JSONObject second = (JSONObject) singles.getJSONObject(0).clone();
        second.put("id", "5");
        singles.add(second);
        // Without this flag, fastjson writes any value that the copy shares with the original as a
        // $ref reference instead of repeating it.
        backend.setReply(path, JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect));
        CoursePaperActivity paper = paper(courseTest());
        AdapterView<?> list = (AdapterView<?>) paper.findViewById(R.id.lv_single);
        row(list, 0).findViewById(R.id.study_course_a).performClick();
        // Brings the second row on screen; row idles the looper first, so the selection is laid
        // out before it is read.
        list.setSelection(1);
        row(list, 1).findViewById(R.id.study_course_a).performClick();

        AnswerCardActivity card = card(paper);
        card.findViewById(R.id.iv_submit).performClick();
        // The other question types are unanswered, so the warning appears and must be confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_answer_card_confirm).performClick();
        waitUntil(card::isFinishing);
        String answer = backend.requests("/app/TestpaperController/setUserTestpaper").get(0).fields.get("answer");
        // Both questions must carry index 0. The full answer is the failure message, so a mismatch
        // shows what was actually sent.
        assertTrue(answer, answer.startsWith("{\"1\":[\"0\"],\"5\":[\"0\"]"));
    }
}
