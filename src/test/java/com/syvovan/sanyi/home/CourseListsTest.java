/*
 * Drives the course-list screens under Robolectric against the test backend: the function-button
 * list, the featured list and search. Each test signs in, builds the activity, waits for rows,
 * then taps sort buttons, starts load-more or searches, and checks both what the screen shows and
 * what the backend recorded. openedCourse expects each opened course to arrive as a
 * CourseDetailActivity intent carrying a course_id extra, and sent reads the body of the n-th
 * request to a path.
 */
package com.syvovan.sanyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.home.activity.SearchActivity;
import com.syvovan.sanyi.yds.activity.GoodCourseListActivity;
import com.syvovan.sanyi.yds.activity.IndexFunctionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The course lists the home page opens: a function button's courses, the featured courses, search. */
public class CourseListsTest extends AppTest {

    /** Waits for the course check a tap makes and gives back the course it opened. */
    private static String openedCourse(Activity activity) {
        // The course check answers asynchronously, so the intent is only peeked (left queued)
        // until it appears, then taken with getNextStartedActivity so a later check in the same
        // test does not see it again.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("course_id");
    }

    /**
     * The index counts requests to the path from zero, in the order the backend recorded them, so
     * 0 is the request made when the screen opened.
     */
    private static String sent(String path, int index) {
        return backend.requests(path).get(index).body;
    }

    @Test
    public void functionButtonCoursesSortAndOpen() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexFunctionListActivity.class)
                .putExtra("TITLE", "选修课程").putExtra("INDEX_BUTTON", 2);
        // setup() runs the lifecycle through resume, which makes the first list request; the int
        // extra 2 is expected back as the string "2" in that request's body.
        IndexFunctionListActivity activity = Robolectric.buildActivity(IndexFunctionListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_index_function_list);
        waitUntil(() -> list.getChildCount() == 3);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("选修课程"));
        String path = "/app/CourseController/getindexbuttondata";
        // The first load is unsorted: the body has no order key at all.
        assertTrue(sent(path, 0).contains("\"index_button\":\"2\"") && !sent(path, 0).contains("order"));

        RadioButton good = (RadioButton) activity.findViewById(R.id.rb_good);
        good.performClick();
        // Checking the good sort makes a second request for page 1 with order good; waiting on
        // both the request count and the adapter count keeps the assertions from running before
        // the reply is bound.
        waitUntil(() -> backend.requests(path).size() == 2 && list.getAdapter().getItemCount() == 3);
        assertTrue(good.isChecked() && sent(path, 1).contains("\"order\":\"good\"") && sent(path, 1).contains("\"page\":\"1\""));
        Thread.sleep(350);
        // Tapping the already checked good button must uncheck it, and the third request again
        // carries no order key.
        good.performClick();
        waitUntil(() -> backend.requests(path).size() == 3 && list.getAdapter().getItemCount() == 3);
        assertFalse(good.isChecked() || sent(path, 2).contains("order"));

        // Idling the main looper lays out the rows before the third child, course 103, is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(2).performClick();
        assertEquals("103", openedCourse(activity));
    }

    @Test
    public void functionButtonCoursesShowACourseWithoutTasksAndEmptyOnAFailedSort() throws Exception {
        signIn();
        String path = "/app/CourseController/getindexbuttondata";
        // A course with task_num 0 must still be listed, not dropped.
        backend.setReply(path, "{\"code\":200,\"data\":[{\"id\":104,\"title\":\"待上线课程\",\"task_num\":0}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexFunctionListActivity.class)
                .putExtra("TITLE", "选修课程").putExtra("INDEX_BUTTON", 2);
        IndexFunctionListActivity activity = Robolectric.buildActivity(IndexFunctionListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_index_function_list);
        waitUntil(() -> texts(list).contains("待上线课程"));

        // A 500 reply with an empty body to the sort request must clear the list down to the
        // single empty-state text rather than keep the earlier row.
        backend.setReply(path, 500, "");
        activity.findViewById(R.id.rb_good).performClick();
        waitUntil(() -> backend.requests(path).size() == 2 && texts(list).equals(Arrays.asList("暂无数据")));
    }

    @Test
    public void featuredCoursesPageByPageThenOpen() throws Exception {
        signIn();
        GoodCourseListActivity activity = Robolectric.buildActivity(GoodCourseListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_good_course_list);
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.smartrefresh);
        waitUntil(() -> list.getChildCount() == 3);

        String path = "/app/CourseController/recommendCourseList";
        backend.setReply(path, "{\"code\":200,\"data\":[{\"id\":104,\"title\":\"设备日常维护\",\"giveCredit\":1}]}");
        // Load-more asks for page 2, and the one-row reply is appended: 3 + 1 = 4 items.
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(sent(path, 1).contains("\"page\":\"2\""));
        // A null data reply ends paging: after the third request a further autoLoadMore must not
        // reach the backend, so the count stays at 3 even after the pauses that would let a stray
        // request arrive.
        backend.setReply(path, "{\"code\":200,\"data\":null}");
        refresh.autoLoadMore();
        waitUntil(() -> backend.requests(path).size() == 3);
        Thread.sleep(200);
        refresh.autoLoadMore();
        Thread.sleep(200);
        assertEquals(3, backend.requests(path).size());

        // Row 3 may lie off screen, so it is scrolled in and its holder is found by adapter
        // position; that position holds course 104 from page 2.
        list.scrollToPosition(3);
        waitUntil(() -> texts(list).contains("设备日常维护"));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("104", openedCourse(activity));
    }

    @Test
    public void searchFindsCoursesForTheWord() throws Exception {
        signIn();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText word = (EditText) activity.findViewById(R.id.et_search);
        // Whitespace-only input is refused with a toast; the request count of 1 checked below
        // shows this tap sent nothing.
        word.setText("  ");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        word.setText("安全");
        activity.findViewById(R.id.tv_search).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_course);
        waitUntil(() -> list.getCount() == 3);
        assertEquals(1, backend.requests("/app/CourseController/courseList").size());
        // The word goes out as the search form field, not in a JSON body.
        assertEquals("安全", backend.requests("/app/CourseController/courseList").get(0).fields.get("search"));
        // Position 1 picks the second result, course 102.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("102", openedCourse(activity));

        // A code 300 reply to a new search empties the list and shows the empty image.
        backend.setReply("/app/CourseController/courseList", "{\"code\":300,\"msg\":\"暂无数据\"}");
        activity.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_course_empty).getVisibility());
    }

    @Test
    public void searchKeepsItsRowsWhenPagingReachesTheEnd() throws Exception {
        signIn();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("安全");
        activity.findViewById(R.id.tv_search).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_course);
        waitUntil(() -> list.getCount() == 3);

        String path = "/app/CourseController/courseList";
        // Here code 300 answers a load-more, not a new search, so the three rows already shown
        // must stay and the empty image stay hidden.
        backend.setReply(path, "{\"code\":300,\"msg\":\"暂无数据\"}");
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout);
        refresh.autoLoadMore();
        waitUntil(() -> backend.requests(path).size() == 2);
        // The sleep and the idle let any delayed UI update land before the rows are counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_course_empty).getVisibility());
        // Load-more is expected to refuse to start again once paging has ended, so the call
        // reports false.
        assertFalse(refresh.autoLoadMore());
    }
}
