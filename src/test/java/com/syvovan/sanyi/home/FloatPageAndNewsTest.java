/*
 * Checks the float button's web page and the message centre under Robolectric: a WebView whose
 * page calls into the app through a registered JavaScript interface, the list of message kinds
 * with unread counts, a paged message list with mark-all-read, and a single message. pageCalls
 * plays the page's part by invoking the interface's callHandler reflectively, then idles the main
 * looper so the handler's effects land before the assertions. The list tests set backend replies
 * before building an activity, since its first request is made during setup.
 */
package com.syvovan.sanyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.course.activity.CourseActivity;
import com.syvovan.sanyi.ui.person.activity.IndexFloatButtonActivity;
import com.syvovan.sanyi.ui.person.activity.NewsActivity;
import com.syvovan.sanyi.ui.person.activity.NewsDetailsActivity;
import com.syvovan.sanyi.ui.person.activity.NewsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The float button's web page and the message centre, its lists and a message. */
public class FloatPageAndNewsTest extends AppTest {

    /** What the page does: window.WebViewJavascriptBridge.callHandler(name, data, callback). */
    private static void pageCalls(WebView webView, String handler, String data) throws Exception {
        // The interface is looked up under the name the page uses; the shadow hands back the
        // object the activity registered on this WebView.
        Object bridge = shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge");
        // callHandler is found on the object's runtime class and made accessible, since that class
        // need not be public; the callback argument is passed as null.
        Method callHandler = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        callHandler.setAccessible(true);
        callHandler.invoke(bridge, handler, data, null);
        // Handlers may post to the main thread, so the looper is drained before the caller checks
        // for started activities or finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void floatPageLoadsItsUrlAndAnswersThePage() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexFloatButtonActivity.class)
                .putExtra("title", "活动专区").putExtra("url", backend.url() + "activity.html");
        IndexFloatButtonActivity activity = Robolectric.buildActivity(IndexFloatButtonActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.bridge_webView);
        assertEquals(backend.url() + "activity.html", shadowOf(webView).getLastLoadedUrl());

        // The data string picks the action: toCourse starts CourseActivity, while reApp closes the
        // page.
        pageCalls(webView, "reApp", "toCourse");
        assertEquals(CourseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pageCalls(webView, "reApp", "reApp");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageCentreShowsUnreadCountsAndOpensAKind() throws Exception {
        signIn();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView kinds = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(kinds).contains("2"));
        // Kinds and counts are read in screen order, a count following only a kind that has one,
        // so 课程通知 and 学分通知 show none.
        assertEquals(java.util.Arrays.asList("通知公告", "2", "培训通知", "1", "课程通知", "任务通知", "1", "收到的赞", "2", "学分通知"), texts(kinds));

        // The second row, 培训通知, opens NewsListActivity with the PEIXUN type.
        kinds.getChildAt(1).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(NewsActivity.PEIXUN, list.getStringExtra(NewsActivity.TYPE));
    }

    @Test
    public void newsListPagesMarksAllReadAndOpensAMessage() throws Exception {
        signIn();
        // Builds ten rows as JSON, ids 1 to 10 and noticeids 11 to 20; for i = 1 no comma is
        // added, giving {"id":"1","noticeid":"11",...}, and each later row is prefixed with a
        // comma.
        StringBuilder page = new StringBuilder("{\"code\":200,\"data\":[");
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"noticeid\":\"").append(10 + i)
                    .append("\",\"type\":\"text\",\"title\":\"通知").append(i).append("\",\"tatus\":\"0\"}");
        }
        backend.setReply("/app/MeController/get_notice_list", page + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra(NewsActivity.TYPE, NewsActivity.GONGGAO);
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_news_list);
        waitUntil(() -> list.getCount() == 10);
        assertEquals("通知公告", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        // The GONGGAO type is sent to the server as the type field gonggao.
        assertEquals("gonggao", backend.requests("/app/MeController/get_notice_list").get(0).fields.get("type"));

        // A two-row page 2 is appended: 10 + 2 = 12 rows, and the second request carries page 2.
        backend.setReply("/app/MeController/get_notice_list", "{\"code\":200,\"data\":[{\"id\":\"11\",\"title\":\"通知11\"},{\"id\":\"12\",\"title\":\"通知12\"}]}");
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout)).autoLoadMore();
        waitUntil(() -> list.getCount() == 12);
        assertEquals("2", backend.requests("/app/MeController/get_notice_list").get(1).fields.get("page"));
        // The first row's iv_read marker shows now and must be gone after mark-all-read.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_read).getVisibility());

        // The title bar's right button marks the whole type read; once the toast confirms, idling
        // the looper redraws the rows.
        activity.findViewById(R.id.iv_common_right).performClick();
        waitUntil(() -> "已全部标为已读".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("gonggao", backend.requests("/app/MeController/editAllMessageStatus").get(0).fields.get("type"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_read).getVisibility());

        // The details screen gets the row's noticeid, 11 for the first row, rather than its id 1,
        // along with its type.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("11", details.getStringExtra("id"));
        assertEquals("text", details.getStringExtra("type"));
    }

    @Test
    public void rowsLoadedAfterAnEmptyFirstPageOpen() throws Exception {
        signIn();
        // Code 300 on the first page shows the tap-to-refresh empty text instead of rows.
        backend.setReply("/app/MeController/get_notice_list", "{\"code\":300,\"msg\":\"暂无数据\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra(NewsActivity.TYPE, NewsActivity.PEIXUN);
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("暂无数据，点击刷新"));

        backend.setReply("/app/MeController/get_notice_list", "{\"code\":200,\"data\":[{\"id\":\"21\",\"title\":\"培训一\"},{\"id\":\"22\",\"title\":\"培训二\"}]}");
        // Tapping the empty view reloads page 1 from the new reply.
        activity.findViewById(R.id.empty_view).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_news_list);
        waitUntil(() -> list.getChildCount() == 2);
        // The second row is tapped with a real down and up pair 10 pixels inside its top-left
        // corner, sent through the window's touch dispatch instead of performItemClick, so the
        // list's own hit-testing must pick row 1, id 22.
        int[] at = new int[2];
        list.getChildAt(1).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        // A second of looper time runs whatever the touch posted with a delay before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("22", details.getStringExtra("id"));
    }

    @Test
    public void messageShowsItsContentByIdAndType() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("id", "11").putExtra("type", "text");
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        TextView content = (TextView) activity.findViewById(R.id.tv_content);
        // The text is filled in only after the reply arrives, so the wait is on non-empty content;
        // trim drops surrounding whitespace from what is shown.
        waitUntil(() -> content.getText().length() > 0);
        assertEquals("请各部门按计划组织学习，月底前完成《安全生产基础》课程。", content.getText().toString().trim());
        assertEquals("关于开展安全生产月活动的通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Both intent extras are passed on as the form fields id and type.
        assertEquals("11", backend.requests("/app/MeController/get_notice_message").get(0).fields.get("id"));
        assertEquals("text", backend.requests("/app/MeController/get_notice_message").get(0).fields.get("type"));

        // A second screen built from the same intent gets code 300 and shows the server's msg as a
        // toast.
        backend.setReply("/app/MeController/get_notice_message", "{\"code\":300,\"msg\":\"消息已删除\"}");
        Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup();
        waitUntil(() -> "消息已删除".equals(ShadowToast.getTextOfLatestToast()));
    }
}
