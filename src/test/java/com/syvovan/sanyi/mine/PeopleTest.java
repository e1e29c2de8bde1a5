/*
 * Drives the collection, fans-list and user-page screens under Robolectric against the StubBackend
 * that MineTest provides as backend. Each test starts a screen, waits for the stub's replies to
 * reach the views, then checks what is shown and which fields the screen sent in its recorded
 * requests. A test swaps a path's reply with setReply before the action that should meet it, and
 * calls reset so that later pages come from the default data again. Assertions on requests go
 * through last, so they always concern the most recent call to a path.
 */
package com.syvovan.sanyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.person.activity.FansListActivity;
import com.syvovan.sanyi.ui.person.activity.FindMyActivity;
import com.syvovan.sanyi.ui.person.activity.MyCollectionActivity;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The collection, the fans and a user's page. */
public class PeopleTest extends MineTest {

    /**
     * Returns the newest request recorded for the path. With none recorded, get(-1) throws
     * IndexOutOfBoundsException, so callers wait for the request before they read it.
     */
    private static StubBackend.Request last(String path) {
        return backend.requests(path).get(backend.requests(path).size() - 1);
    }

    @Test
    public void collectionSearchesOpensAllowedCoursesAndRemovesOnLongPress() throws Exception {
        // The collection opens with no extras, and the default reply gives one row here. The wait
        // confirms that row before any view is read.
        Activity activity = start(MyCollectionActivity.class, null);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitUntil(() -> list.getCount() == 1);
        assertTrue(texts(list).containsAll(Arrays.asList("安全生产基础", "安全生产的基本知识与操作规范")));
        // The test expects no load-more to start on a one-row first page, unlike the 20-row fans
        // page below.
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout)).autoLoadMore());

        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("安全");
        // The IME search action starts the query. The wait expects exactly a second CollectionList
        // request, and that request starts again at page 1 with the typed term.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> backend.requests("/app/MeController/CollectionList").size() == 2);
        assertEquals("安全", last("/app/MeController/CollectionList").fields.get("search"));
        assertEquals("1", last("/app/MeController/CollectionList").fields.get("page"));

        // A row tap first sends get_course_status with the row's course id. CourseDetailActivity
        // is only started after that reply arrives, so the test waits on peekNextStartedActivity
        // instead of checking at once.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("101", started(activity, CourseDetailActivity.class).getStringExtra("course_id"));
        assertTrue(last("/app/CourseController/get_course_status").body.contains("\"courseid\":\"101\""));
        // With status deny, the same tap shows the reply's msg as a toast and starts no activity.
        backend.setReply("/app/CourseController/get_course_status", "{\"code\":200,\"msg\":\"课程未开放\",\"status\":\"deny\"}");
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> "课程未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The long press opens a confirm dialog. Its button sends courseCollection with course_id
        // 101 and type del, and the row goes away, leaving a count of 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> list.getCount() == 0);
        assertEquals("101 del", last("/app/CourseController/courseCollection").fields.get("course_id") + " "
                + last("/app/CourseController/courseCollection").fields.get("type"));
    }

    @Test
    public void collectionKeepsTheSearchOnReturnFromACourse() throws Exception {
        // The test builds the screen itself to keep the ActivityController that pause and resume
        // need. start returns only the Activity.
        signIn();
        ActivityController<MyCollectionActivity> collection = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        ListView list = (ListView) collection.get().findViewById(R.id.list_view);
        waitUntil(() -> list.getCount() == 1);
        EditText search = (EditText) collection.get().findViewById(R.id.et_search);
        search.setText("安全");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> backend.requests("/app/MeController/CollectionList").size() == 2);

        // Pausing and resuming acts as a return from a course. The resume reloads the list, and
        // that third request must still carry page 1 with the typed search, not an empty query.
        collection.pause().resume();
        waitUntil(() -> backend.requests("/app/MeController/CollectionList").size() == 3);
        assertEquals("1 安全", last("/app/MeController/CollectionList").fields.get("page") + " "
                + last("/app/MeController/CollectionList").fields.get("search"));
    }

    @Test
    public void fansPageOnAndAreFollowedAndUnfollowed() throws Exception {
        // %<d reuses the previous argument, so index 5 yields user_id 5, truename 学员5 and is_fans
        // 0. Twenty such fans fill a whole first page.
        String fan = "{\"user_id\":\"%d\",\"truename\":\"学员%<d\",\"is_fans\":\"0\"}";
        backend.setReply("/app/FindController/getFansList", items("{\"code\":200,\"data\":[", 20, fan, "]}"));
        Activity activity = start(FansListActivity.class, null);
        RecyclerView fans = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitUntil(() -> fans.getAdapter().getItemCount() == 20);
        // Reset comes before load-more so that page 2 uses the default reply. That reply adds two
        // rows, taking the count from 20 to 22, and the request carries page 2.
        backend.reset();
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout)).autoLoadMore());
        waitUntil(() -> fans.getAdapter().getItemCount() == 22);
        assertEquals("2", last("/app/FindController/getFansList").fields.get("page"));

        ((SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout)).autoRefresh();
        // A refresh replaces the list. Exactly 2 rows, one of them 王五, shows that page 1 now comes
        // from the default reply and not from the generated fans.
        waitUntil(() -> fans.getAdapter().getItemCount() == 2 && texts(fans).contains("王五"));
        // Each row gives its name, its signature and its follow label, in that order. 已关注 marks a
        // followed user and 关注 one who is not followed.
        assertEquals(Arrays.asList("李四", "一起进步", "已关注", "王五", "学无止境", "关注"), texts(fans));
        // Tapping 关注 on user 3 sends like add and flips the label, so no plain 关注 is left. Tapping
        // 已关注 on user 2 sends cancel and brings 关注 back.
        clickText(fans, "关注");
        waitUntil(() -> !texts(fans).contains("关注"));
        assertEquals("3 add", last("/app/FindController/addFindFans").fields.get("follow_userid") + " "
                + last("/app/FindController/addFindFans").fields.get("like"));
        clickText(fans, "已关注");
        waitUntil(() -> texts(fans).contains("关注"));
        assertEquals("2 cancel", last("/app/FindController/addFindFans").fields.get("follow_userid") + " "
                + last("/app/FindController/addFindFans").fields.get("like"));

        // A row tap opens that user's page with the id in the USER_ID string extra. The first row
        // is user 2.
        fans.getChildAt(0).performClick();
        assertEquals("2", started(activity, FindMyActivity.class).getStringExtra("USER_ID"));
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show the history tab below the profile
    public void userPageFollowsShowsAMedalAndTheLearningHistory() throws Exception {
        // The id goes in as a string extra, and both getUserInfo and getMyStudyHistory must send
        // it as uid.
        Activity activity = start(FindMyActivity.class, new Intent().putExtra("USER_ID", "2"));
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitUntil(() -> "李四".equals(text(activity, R.id.tv_name)) && texts(history).contains("客户服务礼仪"));
        // The labels are joined with spaces in this order: organisation, credit, integral, fans
        // count, follow label.
        assertEquals("华东分公司 20 25 9 +关注", text(activity, R.id.tv_organization) + " " + text(activity, R.id.tv_my_credit)
                + " " + text(activity, R.id.tv_my_integral) + " " + text(activity, R.id.tv_my_fans) + " " + text(activity, R.id.tv_follow));
        assertEquals("2", last("/app/FindController/getUserInfo").fields.get("uid"));
        assertEquals("2", last("/app/FindController/getMyStudyHistory").fields.get("uid"));

        // Each tap toggles the label between +关注 and 已关注. The first tap sends like add and the
        // second sends like cancel.
        activity.findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "已关注".equals(text(activity, R.id.tv_follow)));
        assertEquals("add", last("/app/FindController/addFindFans").fields.get("like"));
        activity.findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "+关注".equals(text(activity, R.id.tv_follow)));
        assertEquals("cancel", last("/app/FindController/addFindFans").fields.get("like"));

        ((RecyclerView) activity.findViewById(R.id.recycler_view_medal)).getChildAt(0).performClick();
        // A tap on the first medal opens a dialog whose text includes the level and the medal's
        // name.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("Lv.1", "学习之星")));
        history.getChildAt(0).performClick();
        // Idling runs the work the click posted, so the course start is queued before started
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("101", started(activity, CourseDetailActivity.class).getStringExtra("course_id"));
    }

    @Test
    public void userPageOfAUserWithoutAnOrganisationShowsTheUserAndFollows() throws Exception {
        // Loads the default getUserInfo JSON and uses a regex to replace the whole organisation
        // object with null. The organisation label is then empty, which is why the expected string
        // begins with a space.
        backend.setReply("/app/FindController/getUserInfo", new String(Files.readAllBytes(new File(StubBackend.defaultData(),
                "app/FindController/getUserInfo.json").toPath()), StandardCharsets.UTF_8).replaceAll("\\{\\s*\"name\": \"华东分公司\"\\s*}", "null"));
        Activity activity = start(FindMyActivity.class, new Intent().putExtra("USER_ID", "2"));
        waitUntil(() -> "李四".equals(text(activity, R.id.tv_name)));
        assertEquals(" 20 25 9 +关注", text(activity, R.id.tv_organization) + " " + text(activity, R.id.tv_my_credit)
                + " " + text(activity, R.id.tv_my_integral) + " " + text(activity, R.id.tv_my_fans) + " " + text(activity, R.id.tv_follow));
        activity.findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "已关注".equals(text(activity, R.id.tv_follow)));
        assertEquals("add", last("/app/FindController/addFindFans").fields.get("like"));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void twoOverlappingFirstPageLoadsListTheLearningHistoryOnce() throws Exception {
        // A code-300 history reply shows its msg as a toast. Reset follows so that the taps below
        // get the default rows.
        backend.setReply("/app/FindController/getMyStudyHistory", "{\"code\":300,\"msg\":\"暂无学习记录\"}");
        Activity activity = start(FindMyActivity.class, new Intent().putExtra("USER_ID", "2"));
        waitUntil(() -> "暂无学习记录".equals(ShadowToast.getTextOfLatestToast()));
        backend.reset();
        // The test expects 2 rows after the double tap, meaning the default first page is listed
        // once even though two loads overlap.
        assertEquals(2, rowsAfterADoubleTapOnTheEmptyView((RecyclerView) activity.findViewById(R.id.recyclerview)));
    }
}
