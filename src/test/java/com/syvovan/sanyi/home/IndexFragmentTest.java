/*
 * Tests the home page fragment inside a started HomeActivity: its sections, the screen each tap
 * opens, the course-status check made before a course opens, replies that arrive after Home
 * closes, pull-to-refresh, and the live button shown for role 3. startHomePage waits until every
 * section holds its rows from the default replies. Taps go through HomeTest.open, which idles the
 * looper and takes the next started activity, and opened checks which screen that intent targets.
 */
package com.syvovan.sanyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.course.fragment.CourseFragment;
import com.syvovan.sanyi.ui.home.activity.SearchActivity;
import com.syvovan.sanyi.ui.person.activity.IndexFloatButtonActivity;
import com.syvovan.sanyi.ui.person.activity.NewsActivity;
import com.syvovan.sanyi.ui.person.activity.NewsDetailsActivity;
import com.syvovan.sanyi.ui.person.activity.NewsListActivity;
import com.syvovan.sanyi.yds.activity.GoodCourseListActivity;
import com.syvovan.sanyi.yds.activity.IndexFunctionListActivity;
import com.syvovan.sanyi.yds.live.LiveListActivity;
import com.syvovan.sanyi.yds.webview.ShareActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home page (IndexFragment) as HomeActivity shows it. */
public class IndexFragmentTest extends HomeTest {

    /**
     * Set by startHomePage and replaced when a test restarts Home.
     */
    private HomeActivity home;

    private void startHomePage() throws Exception {
        home = startHome(new Intent());
        // Waits on all sections at once, with counts from the default replies: 3 good courses, 4
        // function buttons, 2 new courses, 2 notices in the flipper, 1 live row, and a shown float
        // button.
        waitUntil(() -> list(R.id.recyclerview_good_course).getChildCount() == 3 && list(R.id.recyclerview_function_index).getChildCount() == 4
                && list(R.id.recyclerview_new_course).getChildCount() == 2 && ((ViewGroup) home.findViewById(R.id.vf)).getChildCount() == 2
                && home.findViewById(R.id.iv_enter).isShown() && ((ListView) home.findViewById(R.id.lv_index_live)).getChildCount() == 1);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) home.findViewById(id);
    }

    /**
     * Returns the intent so callers can go on to read its extras.
     */
    private static Intent opened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homePageShowsItsSectionsAndOpensThem() throws Exception {
        startHomePage();
        assertTrue(texts(home.findViewById(R.id.smart_fresh_layout)).containsAll(Arrays.asList("必修课程", "技能提升",
                "关于开展安全生产月活动的通知", "新员工入职直播课", "安全生产基础", "接待客户的礼仪与沟通技巧")));
        assertEquals("3", ((TextView) home.findViewById(R.id.iv_read)).getText().toString());

        // The banner's first page view sits two levels down in its view tree.
        View banner = ((ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0);
        assertEquals("https://127.0.0.1/news/1.html", opened(ShareActivity.class, open(banner)).getStringExtra("url"));
        Intent notice = opened(NewsDetailsActivity.class, open(((ViewGroup) home.findViewById(R.id.vf)).getChildAt(1)));
        // The flipper's second notice opens message 12 of type text.
        assertEquals("12 text", notice.getStringExtra("id") + " " + notice.getStringExtra("type"));
        assertEquals(NewsActivity.GONGGAO, opened(NewsListActivity.class, open(home.findViewById(R.id.ll_gonggao))).getStringExtra(NewsActivity.TYPE));
        Intent function = opened(IndexFunctionListActivity.class, open(list(R.id.recyclerview_function_index).getChildAt(1)));
        assertEquals("选修课程 2", function.getStringExtra("TITLE") + " " + function.getIntExtra("INDEX_BUTTON", 0));
        ListView live = (ListView) home.findViewById(R.id.lv_index_live);
        live.performItemClick(live.getChildAt(0), 0, 0);
        // The live row's intent is taken from Home directly and carries course 103.
        assertEquals("103", shadowOf(home).getNextStartedActivity().getStringExtra("course_id"));
        opened(NewsActivity.class, open(home.findViewById(R.id.layout_msg)));
        opened(SearchActivity.class, open(home.findViewById(R.id.bt_search)));
        opened(GoodCourseListActivity.class, open(home.findViewById(R.id.iv_good_course)));
        assertEquals("https://127.0.0.1/activity.html", opened(IndexFloatButtonActivity.class, open(home.findViewById(R.id.iv_enter))).getStringExtra("url"));

        // More courses switches Home to the course tab instead of starting a screen.
        open(home.findViewById(R.id.iv_more_courses));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(CourseFragment.class.toString()).isVisible());
    }

    @Test
    public void aCourseOpensOnlyWhenTheServerAllowsIt() throws Exception {
        startHomePage();
        // A tap first sends get_course_status with the course id, and the default reply lets
        // course 102 open.
        list(R.id.recyclerview_new_course).getChildAt(1).performClick();
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("102", shadowOf(home).getNextStartedActivity().getStringExtra("course_id"));
        assertTrue(backend.requests("/app/CourseController/get_course_status").get(0).body.contains("\"courseid\":\"102\""));

        // A deny status shows the server's msg as a toast, and no screen starts.
        backend.setReply("/app/CourseController/get_course_status", "{\"code\":200,\"status\":\"deny\",\"msg\":\"该课程尚未开放\"}");
        list(R.id.recyclerview_good_course).getChildAt(0).performClick();
        waitUntil(() -> "该课程尚未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void answersThatComeAfterHomeClosesAreDropped() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver are added to this list, so a reply landing on a closed Home
        // shows up as an entry; the handler is reset in finally so later tests are unaffected.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            startHomePage();
            backend.reset();
            // back on Home the page asks again, and Home closes before the answers come
            controller.pause().resume();
            closeHome();
            // The recorded live request shows the reload reached the backend; the sleep and idle
            // let its reply arrive after Home is gone.
            waitUntil(() -> backend.requests("/app/IndexController/index_live").size() == 1);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        // Comparing with an empty list prints any caught errors when it fails.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void pullToRefreshReloadsAndTeachersGetTheLiveButton() throws Exception {
        startHomePage();
        assertEquals(View.GONE, home.findViewById(R.id.lfb_live).getVisibility());
        // After refresh, zero unread and an empty live list hide the badge and the live section,
        // and recommended courses are fetched a second time.
        backend.setReply("/app/MeController/get_all_nosee_num", "{\"code\":200,\"data\":{\"nosee\":0}}");
        backend.setReply("/app/IndexController/index_live", "{\"code\":200,\"data\":{\"live_list\":[]}}");
        ((SmartRefreshLayout) home.findViewById(R.id.smart_fresh_layout)).autoRefresh();
        waitUntil(() -> !home.findViewById(R.id.iv_read).isShown() && !home.findViewById(R.id.ll_living).isShown());
        assertEquals(2, backend.requests("/app/CourseController/recommendCourseList").size());

        closeHome();
        // Role must be set before the restart, since startHome stores it before Home is built;
        // with role 3 the lfb_live button opens the live list.
        role = 3;
        home = startHome(new Intent());
        opened(LiveListActivity.class, open(home.findViewById(R.id.lfb_live)));
    }
}
