/*
 * Checks the course list both in the Home course tab and in CourseActivity: paging, search, the
 * sort and filter popups, clearing the search, and what a tap on a course does. Each check reads
 * fields of the list requests the stub backend recorded. openCourseTab signs in, starts Home, taps
 * the course bar and waits for the first three courses. listed waits for exactly the nth list
 * request before reading a field, so each assertion also checks how many requests were sent.
 * withText is shared with CourseDetailTest, which uses it to find menu items.
 */
package com.syvovan.sanyi.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.course.activity.CourseActivity;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.course.fragment.CourseFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CourseListTest extends AppTest {

    private static final String LIST = "/app/CourseController/courseList";

    /**
     * Kept so the test can read which activity Home started after a course tap.
     */
    private HomeActivity home;

    /** The course tab as a person opens it: Home, then the course button. */
    private View openCourseTab() throws Exception {
        signIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.course_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The course fragment is found by the tag its class's toString gives.
        View tab = home.getSupportFragmentManager().findFragmentByTag(CourseFragment.class.toString()).getView();
        // The default first page holds three courses.
        waitUntil(() -> ((ListView) tab.findViewById(R.id.lv_course)).getAdapter().getCount() == 3);
        return tab;
    }

    /** A field of the count-th list request, once it is sent. */
    private static String listed(int count, String field) {
        // count counts from 1; the wait ends only when exactly that many list requests are
        // recorded.
        waitUntil(() -> backend.requests(LIST).size() == count);
        return backend.requests(LIST).get(count - 1).fields.get(field);
    }

    /** The view showing this text, searched below root. */
    static View withText(View root, String text) {
        // Depth-first search in child order, returning the first TextView whose whole text
        // matches, or null when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tapInPopup(String text) {
        // The latest popup window's content; the wait covers items that appear after the popup
        // opens.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitUntil(() -> withText(popup, text) != null);
        withText(popup, text).performClick();
    }

    @Test
    public void courseTabPagesSearchesFiltersSortsAndOpensACourse() throws Exception {
        View tab = openCourseTab();
        ListView list = (ListView) tab.findViewById(R.id.lv_course);
        assertTrue(texts(list).containsAll(List.of("安全生产基础", "客户服务礼仪")));
        assertEquals("1", listed(1, "page"));
        SmartRefreshLayout refresh = (SmartRefreshLayout) tab.findViewById(R.id.smart_fresh_layout);
        refresh.autoLoadMore();
        assertEquals("2", listed(2, "page"));
        // Page 2 adds three more courses: 3 + 3 = 6.
        waitUntil(() -> list.getAdapter().getCount() == 6);

        EditText search = (EditText) tab.findViewById(R.id.et_search);
        search.setText("安全");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search starts over from page 1, and the list drops back to 3 rows.
        assertEquals("安全", listed(3, "search"));
        assertEquals("1", listed(3, "page"));
        waitUntil(() -> list.getAdapter().getCount() == 3);

        // px_drogview opens the sort popup, and "最热" sends order hot.
        tab.findViewById(R.id.px_drogview).performClick();
        tapInPopup("最热");
        assertEquals("hot", listed(4, "order"));
        tab.findViewById(R.id.sx_drogview).performClick();
        tapInPopup("必修");
        tapInPopup("管理人员");
        tapInPopup("确定");
        // The two filter choices go out as tags "11,22" when "确定" is tapped, and the sort and
        // search stay in the request.
        assertEquals("11,22", listed(5, "tags"));
        assertEquals("hot", listed(5, "order"));
        assertEquals("安全", listed(5, "search"));

        // Clearing empties the box, and the next refresh sends an empty search.
        tab.findViewById(R.id.iv_clear).performClick();
        assertEquals("", search.getText().toString());
        refresh.autoRefresh();
        assertEquals("", listed(6, "search"));

        // Row 1 is course 102; its status is asked for before the detail screen starts.
        list.performItemClick(null, 1, 1);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("course_id"));
        assertTrue(backend.requests("/app/CourseController/get_course_status").get(0).body.contains("\"courseid\":\"102\""));
    }

    @Test
    public void aCourseNotAllowedShowsTheServersMessage() throws Exception {
        // A deny status shows the server's msg as a toast and starts no screen.
        backend.setReply("/app/CourseController/get_course_status", "{\"code\":200,\"msg\":\"课程尚未开放\",\"status\":\"deny\"}");
        ((ListView) openCourseTab().findViewById(R.id.lv_course)).performItemClick(null, 0, 0);
        waitUntil(() -> "课程尚未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aCourseWithNoTasksIsListedWithoutTheFinishedMark() throws Exception {
        // Setting task_num to 0 for the third course hides its state mark.
        backend.setReply(LIST, CourseDetailTest.data(LIST).replace("\"task_num\": \"1\"", "\"task_num\": \"0\""));
        ListView list = (ListView) openCourseTab().findViewById(R.id.lv_course);
        View row = list.getAdapter().getView(2, null, list);
        assertTrue(texts(row).contains("新员工入职直播课"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_course_state).getVisibility());
    }

    @Test
    public void courseScreenListsPagesAndOpensACourse() {
        // Started without signing in, as the float button would open it.
        Activity activity = Robolectric.buildActivity(CourseActivity.class).setup().get(); // as the float button opens it
        ListView list = (ListView) activity.findViewById(R.id.lv_course);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout)).autoLoadMore();
        assertEquals("2", listed(2, "page"));
        waitUntil(() -> list.getAdapter().getCount() == 6);
        list.performItemClick(null, 2, 2);
        // Here the intent is read at once, with no wait for a status request.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("course_id"));
    }
}
