/*
 * Drives the credit, points, likes-received and ranking screens under Robolectric, each started
 * signed in through start with the TYPE, TITLE and RULE extras that entry builds. Each test waits
 * until the backend's answers have filled the lists, then checks the shown totals and rows. It
 * then taps views and reads the next launched screen and its extras through started. The paging
 * test swaps the backend reply between loads, so the order of its setReply and autoLoadMore calls
 * matters.
 */
package com.syvovan.sanyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.person.activity.FindMyActivity;
import com.syvovan.sanyi.ui.person.activity.MyCreditActivity;
import com.syvovan.sanyi.ui.person.activity.MyIntegralActivity;
import com.syvovan.sanyi.ui.person.activity.RankActivity;
import com.syvovan.sanyi.ui.person.activity.ReceiveLikeActivity;
import com.syvovan.sanyi.ui.person.activity.ShoppingMallActivity;
import com.syvovan.sanyi.yds.webview.TbsActivity;

import org.junit.Test;

/** Credits, points, likes received and the ranks, started with the extras the Mine tab gives. */
public class CreditsTest extends MineTest {

    /**
     * Builds only the extras, with no component; start merges them into its own explicit Intent
     * for the screen. TITLE is the rule page's title and RULE its address, and the credits test
     * checks that the rule icon passes them on to the web page as title and url.
     */
    private static Intent entry(String type, String ruleName, String ruleUrl) {
        return new Intent().putExtra("TYPE", type).putExtra("TITLE", ruleName).putExtra("RULE", ruleUrl);
    }

    @Test
    public void creditsShowTheTotalTheHistoryAndTheRules() throws Exception {
        Activity activity = start(MyCreditActivity.class, entry("MyCredit", "学分规则", "https://127.0.0.1/rule/credit.html"));
        ListView list = (ListView) activity.findViewById(R.id.lv_credit_history);
        // Loading is asynchronous, so the screen is read only after waitUntil sees both history
        // rows; waiting on the row count rather than the total ensures the reply has been bound
        // before any text is checked.
        waitUntil(() -> list.getCount() == 2);
        // Title and total are joined with one space, so a single assertion reports both on
        // failure.
        assertEquals("我的学分 12.5", text(activity, R.id.head_title) + " " + text(activity, R.id.tv_credit));
        assertTrue(texts(list).containsAll(Arrays.asList("完成课程《安全生产基础》", "+2")));

        // This tap gets through only because allowRuleTaps reset MultiClickUtil's last-click time
        // before the test.
        activity.findViewById(R.id.iv_rule).performClick();
        // started fails unless the next launched activity is TbsActivity, and returns its Intent
        // for the extra checks.
        Intent rules = started(activity, TbsActivity.class);
        assertEquals("学分规则 https://127.0.0.1/rule/credit.html", rules.getStringExtra("title") + " " + rules.getStringExtra("url"));

        // isFinishing turns true as soon as finish has been called, so no lifecycle step is needed
        // to observe the close.
        activity.findViewById(R.id.head_back).performClick();
        assertTrue("the title bar's back closes the screen", activity.isFinishing());
    }

    @Test
    public void creditHistoryPagesUntilAShortPage() throws Exception {
        // items replaces %d with each item's index, so a 10-item page yields contents 记录0 to 记录9.
        String item = "{\"content\":\"记录%d\",\"createtime\":\"2024-05-01\",\"givecredit\":\"1\"}";
        // A full first page of 10 items; the first load is what fills the list to 10.
        backend.setReply("/app/MeController/getGiveList", items("{\"code\":200,\"data\":{\"givecredit\":\"30\",\"list\":[", 10, item, "]}}"));
        Activity activity = start(MyCreditActivity.class, entry("MyCredit", "学分规则", ""));
        ListView list = (ListView) activity.findViewById(R.id.lv_credit_history);
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout);
        waitUntil(() -> list.getCount() == 10);
        // The reply is replaced before loading more, so the second request gets a short page of 3
        // and the list grows to 10 + 3 = 13.
        backend.setReply("/app/MeController/getGiveList", items("{\"code\":200,\"data\":{\"givecredit\":\"30\",\"list\":[", 3, item, "]}}"));
        // A true result means the refresh layout started a load-more, which sends the second
        // getGiveList request.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getCount() == 13);
        // Index 1 is the second request; its page field must be 2, so the page counter advanced
        // past the first page.
        assertEquals("2", backend.requests("/app/MeController/getGiveList").get(1).fields.get("page"));
        // After a page shorter than 10, further loading must be off, so a new autoLoadMore may not
        // start.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void pointsShowTheTotalAndOpenTheMall() throws Exception {
        Activity activity = start(MyIntegralActivity.class, entry("MyIntegral", "积分规则", "https://127.0.0.1/rule/point.html"));
        View mall = activity.findViewById(R.id.tv_shopping);
        // Waits until the total reads 320 and the mall entry is visible, so the tap below lands on
        // a shown view.
        waitUntil(() -> "320".equals(text(activity, R.id.tv_integral)) && mall.isShown());
        assertEquals("我的积分", text(activity, R.id.head_title));
        assertTrue(texts(activity.findViewById(R.id.lv_integral)).contains("每日签到"));
        mall.performClick();
        started(activity, ShoppingMallActivity.class);
    }

    @Test
    public void likesShowWhoLikedAndATapOpensTheCourse() throws Exception {
        Activity activity = start(ReceiveLikeActivity.class, entry("ReceiveLike", "集赞规则", "https://127.0.0.1/rule/like.html"));
        ListView list = (ListView) activity.findViewById(R.id.lv_like);
        waitUntil(() -> list.getCount() == 2);
        // The likes total is shown in tv_my_integral, and the header reads 我收到的赞 rather than the
        // TITLE extra, which names the rule page.
        assertEquals("我收到的赞 18", text(activity, R.id.head_title) + " " + text(activity, R.id.tv_my_integral));
        assertTrue(texts(list).containsAll(Arrays.asList("李四", "赞了你的评论", "2024-05-09")));
        // Invokes the list's item-click listener for position 0, as a tap on the first row would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The first like must carry course 101 through to the course screen as the course_id
        // string extra.
        assertEquals("101", started(activity, CourseDetailActivity.class).getStringExtra("course_id"));
    }

    @Test
    public void ranksShowEachBoardWithTheUsersOwnRank() throws Exception {
        // RankActivity gets only TITLE and RULE; each board's type is sent with its own request
        // instead.
        FragmentActivity activity = start(RankActivity.class, new Intent()
                .putExtra("TITLE", "排行榜规则").putExtra("RULE", "https://127.0.0.1/rule/rank.html"));
        ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(2).performClick();
        // After the tap on the third tab, waits until three fragments exist and three ranking
        // requests have been sent, one per board, before any board view is read.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 3
                && backend.requests("/app/MeController/getRankingList").size() == 3);
        // Board views are taken in fragment-manager order, which the index-based checks below rely
        // on: the units asserted show 0 is credits, 1 likes and 2 hours.
        View[] boards = new View[3];
        for (int i = 0; i < 3; i++) {
            boards[i] = activity.getSupportFragmentManager().getFragments().get(i).getView();
        }
        // The third board's own rank is waited for separately, since its text can still be unset
        // after its view exists.
        waitUntil(() -> "2".equals(text(boards[2], R.id.tv_my_raking)));
        assertEquals("85分 85个赞 85小时", text(boards[0], R.id.tv_my_credit) + " " + text(boards[1], R.id.tv_my_credit)
                + " " + text(boards[2], R.id.tv_my_credit));
        // A set is compared so the check holds whatever order the three requests were sent in,
        // while still requiring each type once.
        Set<String> types = new HashSet<>();
        backend.requests("/app/MeController/getRankingList").forEach(request -> types.add(request.fields.get("type")));
        assertEquals(new HashSet<>(Arrays.asList("givecredit", "rating", "time")), types);
        ListView rows = (ListView) boards[0].findViewById(R.id.lv_rank);
        assertTrue(texts(rows).containsAll(Arrays.asList("李四", "98分")));

        // The board's header avatar opens USER_ID 1 and the first row's avatar opens USER_ID 2, so
        // each avatar carries its own user id.
        boards[0].findViewById(R.id.iv_avatar).performClick();
        assertEquals("1", started(activity, FindMyActivity.class).getStringExtra("USER_ID"));
        rows.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        assertEquals("2", started(activity, FindMyActivity.class).getStringExtra("USER_ID"));
        // The rule icon forwards the RULE extra unchanged as the web page's url.
        activity.findViewById(R.id.iv_rule).performClick();
        assertEquals("https://127.0.0.1/rule/rank.html", started(activity, TbsActivity.class).getStringExtra("url"));
    }
}
