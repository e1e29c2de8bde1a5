/*
 * Covers more Mine pages under Robolectric: study statistics, the full-screen picture pager with
 * saving, the web page for rules and news, feedback with picture upload, and help. Each test
 * starts a screen signed in and waits for backend replies, toasts or dialogs. It then checks what
 * is shown, what was sent and which activity comes next. Failure paths swap the backend reply
 * before the action and reset it to retry.
 */
package com.syvovan.sanyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.home.activity.LearningStatisticsActivity;
import com.syvovan.sanyi.ui.person.activity.FeedbackActivity;
import com.syvovan.sanyi.ui.person.activity.HelpActivity;
import com.syvovan.sanyi.ui.photo.BigImagePagerActivity;
import com.syvovan.sanyi.view.X5WebView;
import com.syvovan.sanyi.yds.webview.TbsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback, help, the study statistics, the picture pager and the web page of rules and news. */
public class PagesTest extends MineTest {

    @Test
    public void statisticsListTheUsersCoursesAndOpenOne() throws Exception {
        Activity activity = start(LearningStatisticsActivity.class, null);
        RecyclerView courses = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(courses).contains("客户服务礼仪"));
        assertTrue(texts(courses).containsAll(Arrays.asList("安全生产基础", "学习时长：35分钟")));
        // The first statistics load sends page 1.
        assertEquals("1", backend.requests("/app/CourseController/get_user_course").get(0).fields.get("page"));
        courses.getChildAt(0).performClick();
        // The first row is course 101, passed on as the course_id string extra.
        assertEquals("101", started(activity, CourseDetailActivity.class).getStringExtra("course_id"));
    }

    @Test
    public void picturesPageAndTheShownOneDownloads() throws Exception {
        // backend.url() points the picture addresses at the backend, so its request log counts
        // each download of share.png.
        String first = backend.url() + "img/share.png";
        Activity activity = start(BigImagePagerActivity.class, new Intent()
                .putStringArrayListExtra(BigImagePagerActivity.IMAGES, new ArrayList<>(Arrays.asList(first, backend.url() + "img/none.png")))
                .putExtra(BigImagePagerActivity.POSITION, 1));
        // Starting at POSITION 1 shows the second picture, so the indicator reads position + 1
        // over the count: 2/2.
        assertEquals("2/2", text(activity, R.id.tv_indicator));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        waitUntil(() -> pictureShown(pager)); // as a person sees it before saving: then it is in the image cache
        // Switching to page 0 changes the indicator to 1/2 and makes share.png the picture the
        // download button saves.
        pager.setCurrentItem(0);
        assertEquals("1/2", text(activity, R.id.tv_indicator));
        activity.findViewById(R.id.iv_pic_download).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // A single request for share.png means the save reused the picture already loaded for
        // display instead of fetching it again.
        assertEquals(1, backend.requests("/img/share.png").size());
    }

    /** Whether a page shows a loaded picture instead of the placeholder (an image of the app's resources). */
    private static boolean pictureShown(ViewPager pager) {
        // Scans only the page views the pager currently holds, each of which is cast to ImageView.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Robolectric reports -1 as the creating resource id of a drawable not built from a
            // resource, so -1 marks a loaded picture.
            if (shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId() == -1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void webPageShowsTheTitleAndLoadsTheAddress() throws Exception {
        Activity rules = start(TbsActivity.class, new Intent()
                .putExtra("title", "学分规则").putExtra("type", "zixun").putExtra("url", "https://127.0.0.1/rule/credit.html"));
        // With a non-empty title, the header shows the title as given and the url is loaded
        // unchanged.
        assertEquals("学分规则", text(rules, R.id.tv_tbs_title));
        assertEquals("https://127.0.0.1/rule/credit.html", ((X5WebView) rules.findViewById(R.id.wv_tbs)).getUrl());
        Activity news = start(TbsActivity.class, new Intent()
                .putExtra("title", "").putExtra("type", "zixun").putExtra("url", "www.example.com/news/1"));
        assertEquals("资讯", text(news, R.id.tv_tbs_title));
        assertEquals("https://www.example.com/news/1", ((X5WebView) news.findViewById(R.id.wv_tbs)).getUrl());
    }

    @Test
    public void feedbackSendsTheTextAndTheUploadedPictures() throws Exception {
        Activity activity = start(FeedbackActivity.class, null);
        RecyclerView pictures = (RecyclerView) activity.findViewById(R.id.pic_container);
        EditText text = (EditText) activity.findViewById(R.id.et_evaluate_desc);
        // The grid starts with one child, the cell tapped below to pick pictures.
        waitUntil(() -> pictures.getChildCount() == 1);
        text.setText("   ");
        activity.findViewById(R.id.iv_submit).performClick();
        // Whitespace-only text counts as empty, so submit shows the prompt toast at once, without
        // waiting on any request.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        pictures.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Picking is capped at 5 pictures through the max_select_count extra.
        assertEquals(5, pick.getIntExtra("max_select_count", 0));
        File picture = new File(activity.getCacheDir(), "screen.png");
        // The file only has to exist for the upload; its name is what the upload request sends as
        // file.
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // receiveResult delivers the chosen path as the picker's OK result, which starts the
        // upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(ImageSelector.SELECT_RESULT, new ArrayList<>(Arrays.asList(picture.getPath()))));
        // Two adapter items means the uploaded picture plus the pick cell.
        waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        assertEquals("screen.png", backend.requests("/app/overt/upload_pic").get(0).fields.get("file"));

        text.setText("视频有时卡顿");
        activity.findViewById(R.id.iv_submit).performClick();
        // A successful submit closes the screen, so waiting for isFinishing also waits for the
        // reply.
        waitUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.requests("/app/MeController/getFeedback").size());
        assertEquals("视频有时卡顿", backend.requests("/app/MeController/getFeedback").get(0).fields.get("content"));
        // imgs is a JSON array of the address the upload answered with, not the local file path.
        assertEquals("[\"http://127.0.0.1/img/upload1.png\"]", backend.requests("/app/MeController/getFeedback").get(0).fields.get("imgs"));
    }

    @Test
    public void failedPictureUploadClosesTheLoadingAndThePictureCanBePickedAgain() throws Exception {
        Activity activity = start(FeedbackActivity.class, null);
        RecyclerView pictures = (RecyclerView) activity.findViewById(R.id.pic_container);
        waitUntil(() -> pictures.getChildCount() == 1);
        File picture = new File(activity.getCacheDir(), "screen.png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        Intent picked = new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, new ArrayList<>(Arrays.asList(picture.getPath())));

        // A 500 with an empty body fails the upload; the loading dialog must still close and no
        // picture may be added, leaving only the pick cell.
        backend.setReply("/app/overt/upload_pic", 500, "");
        pictures.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, pictures.getAdapter().getItemCount());

        // After reset the same picked file uploads normally, so the failure left the pick cell
        // usable.
        backend.reset();
        pictures.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        waitUntil(() -> pictures.getAdapter().getItemCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpDialsTheSupportPhoneAndShowsTheWeChatCode() throws Exception {
        Activity activity = start(HelpActivity.class, null);
        // The support number comes from the get_user_help reply and is shown before any tap.
        waitUntil(() -> "400-800-1234".equals(text(activity, R.id.tv_tel)));
        assertEquals("peixun-kefu", text(activity, R.id.tv_kefu_tel));
        activity.findViewById(R.id.tv_password).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; tel: plus the shown number forms
        // its data.
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-1234", dial.getAction() + " " + dial.getData());

        // Idles the main looper so tasks posted during the dial tap run before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_kefu).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The 保存图片 action in the dialog shows that it is the code dialog that opened.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存图片"));
    }

    @Test
    public void helpWithoutAPhoneDialsNothing() throws Exception {
        // Code 300 leaves no phone number, so a tap on the dial view must only toast and start
        // nothing.
        backend.setReply("/app/UpgradeController/get_user_help", "{\"code\":300,\"msg\":\"暂无数据\"}");
        Activity activity = start(HelpActivity.class, null);
        waitUntil(() -> !backend.requests("/app/UpgradeController/get_user_help").isEmpty());
        activity.findViewById(R.id.tv_password).performClick();
        assertEquals("暂未获取到客服电话", ShadowToast.getTextOfLatestToast());
        // Robolectric's getNextStartedActivity returns null when no activity was started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
