/*
 * Exercises the Mine tab inside HomeActivity, the way the app hosts it. openMineTab signs in,
 * builds HomeActivity with a kept controller and switches to the tab. It waits until both the
 * profile name and the fragment's rules have arrived, then clears queued starts. Entry tests go
 * through open, which taps a view, pauses and resumes the host, idles the looper and reads the
 * started intent. The signature and avatar tests read editHeadimgCont requests to check that both
 * values are saved together. chooseAvatarFromTheAlbum feeds a generated picture through the
 * pick-result path.
 */
package com.syvovan.sanyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.person.fragment.PersonFragment;
import com.syvovan.sanyi.ui.home.activity.LearningStatisticsActivity;
import com.syvovan.sanyi.ui.person.activity.FansListActivity;
import com.syvovan.sanyi.ui.person.activity.FeedbackActivity;
import com.syvovan.sanyi.ui.person.activity.HelpActivity;
import com.syvovan.sanyi.ui.person.activity.MyCollectionActivity;
import com.syvovan.sanyi.ui.person.activity.MyCreditActivity;
import com.syvovan.sanyi.ui.person.activity.MyIntegralActivity;
import com.syvovan.sanyi.ui.person.activity.RankActivity;
import com.syvovan.sanyi.ui.person.activity.ReceiveLikeActivity;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab (PersonFragment), hosted by HomeActivity's Mine tab as in the app. */
public class PersonTest extends MineTest {

    /**
     * The controller is kept so open can pause and resume the host, and activity is its instance.
     * Each openMineTab call replaces both, as the second call in the signature test does.
     */
    private ActivityController<HomeActivity> home;
    private Activity activity;

    private void openMineTab() throws Exception {
        signIn();
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        activity = home.get();
        activity.findViewById(R.id.person_bar).performClick();
        // The name and the rules are both awaited, because entries hand rule data to the screens
        // they open.
        waitUntil(() -> activity.findViewById(R.id.tv_name) != null && "张三".equals(text(activity, R.id.tv_name))
                && !rules().isEmpty());
        // Drops the starts queued during setup, so each started call sees only the screen its own
        // tap opened.
        shadowOf(activity).clearNextStartedActivities();
    }

    /** The rules the tab holds once the rules reply is handled (its entries pass them on). */
    private java.util.List<?> rules() throws Exception {
        // Searches the host's fragments for PersonFragment and reads its private mBeanList by
        // reflection. A null field or a missing fragment both yield an empty list, so the wait
        // keeps polling instead of failing. Renaming the field makes getDeclaredField throw
        // NoSuchFieldException.
        for (android.support.v4.app.Fragment fragment : ((HomeActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonFragment) {
                java.lang.reflect.Field list = PersonFragment.class.getDeclaredField("mBeanList");
                list.setAccessible(true);
                Object rules = list.get(fragment);
                return rules == null ? java.util.Collections.emptyList() : (java.util.List<?>) rules;
            }
        }
        return java.util.Collections.emptyList();
    }

    /** Taps an entry, then comes back to the tab as a person does. */
    private Intent open(int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        home.pause().resume();
        // Idling after the resume runs what the click and the resume posted, so the intent is
        // queued when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return started(activity, screen);
    }

    private StubBackend.Request saved() {
        // Always the first save. Later saves are read by index where a test needs them.
        return backend.requests("/app/MeController/editHeadimgCont").get(0);
    }

    @Test
    public void profileShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        openMineTab();
        assertEquals("华东分公司", text(activity, R.id.tv_organization));
        // Credit, integral, likes received and fans count, joined with spaces. The credit value
        // keeps its decimal.
        assertEquals("12.5 320 18 6", text(activity, R.id.tv_my_credit) + " " + text(activity, R.id.tv_my_integral)
                + " " + text(activity, R.id.tv_my_like) + " " + text(activity, R.id.tv_fans));
        assertEquals("好好学习，天天向上", text(activity, R.id.tv_signature));
        assertEquals("要记得每天打卡哦～", text(activity, R.id.tv_sign));
        assertEquals("3", text(activity, R.id.iv_read));

        // The credit screen gets its type, title and rule URL as extras. The URL is the rule data
        // that openMineTab waited for.
        Intent credit = open(R.id.tv_my_credit, MyCreditActivity.class);
        assertEquals("MyCredit 学分规则 https://127.0.0.1/rule/credit.html", credit.getStringExtra("TYPE") + " "
                + credit.getStringExtra("TITLE") + " " + credit.getStringExtra("RULE"));
        assertEquals("https://127.0.0.1/rule/point.html", open(R.id.tv_my_integral, MyIntegralActivity.class).getStringExtra("RULE"));
        assertEquals("ReceiveLike", open(R.id.tv_my_like, ReceiveLikeActivity.class).getStringExtra("TYPE"));
        assertEquals("排行榜规则", open(R.id.tv_rank, RankActivity.class).getStringExtra("TITLE"));
        // For these entries the test only checks that the expected screen is started.
        open(R.id.tv_fans, FansListActivity.class);
        open(R.id.iv_collect, MyCollectionActivity.class);
        open(R.id.tv_study_history, LearningStatisticsActivity.class);
        open(R.id.tv_feedback, FeedbackActivity.class);
        open(R.id.tv_help, HelpActivity.class);
    }

    @Test
    public void checkInShowsTheServersWordOrItsRefusal() throws Exception {
        openMineTab();
        activity.findViewById(R.id.tv_sign).performClick();
        // A successful check-in empties the tv_sign text and shows the server's message in a
        // dialog.
        waitUntil(() -> text(activity, R.id.tv_sign).isEmpty());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("签到成功"));

        // A code-300 reply shows its msg as a toast and leaves the reminder in tv_sign. Two
        // punchTheClock requests show that the second tap was sent even after the first succeeded.
        backend.setReply("/app/IndexController/punchTheClock", "{\"code\":300,\"msg\":\"今天已经签到过了\"}");
        activity.findViewById(R.id.tv_sign).performClick();
        waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("要记得每天打卡哦～", text(activity, R.id.tv_sign));
        assertEquals(2, backend.requests("/app/IndexController/punchTheClock").size());
    }

    @Test
    public void signatureIsCheckedThenSavedWithTheAvatarAndShownBackAsTyped() throws Exception {
        openMineTab();
        activity.findViewById(R.id.iv_signature).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        EditText input = null;
        // Scans the dialog's touchable views and keeps the last EditText found, so with a second
        // input the later one would be chosen.
        for (View view : root.getTouchables()) {
            input = view instanceof EditText ? (EditText) view : input;
        }
        // Empty input is refused locally with a toast. The dialog stays open and no save is sent,
        // as the later check confirms.
        input.setText("");
        clickText(root, "确定");
        assertEquals("请输入签名", ShadowToast.getTextOfLatestToast());
        // new char[51] holds 51 NUL characters, and replace turns each into 学. The result is 51
        // characters, one over the 50 the message allows.
        input.setText(new String(new char[51]).replace('\0', '学'));
        clickText(root, "确定");
        assertEquals("签名在50字以内", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing() && backend.requests("/app/MeController/editHeadimgCont").isEmpty());

        // The plus signs, space and percent sign check that the signature comes back exactly as
        // typed.
        input.setText("C++ 满分100%");
        clickText(root, "确定");
        waitUntil(() -> "C++ 满分100%".equals(text(activity, R.id.tv_signature)));
        assertFalse(dialog.isShowing());
        // A signature save also sends the current avatar URL as head_img.
        assertEquals("http://127.0.0.1/img/avatar1.png", saved().fields.get("head_img"));
        // a new avatar chosen next is saved with the signature just saved, not the one first loaded
        chooseAvatarFromTheAlbum();
        // The second save, made by the avatar choice, must carry the same content as the first.
        assertEquals(saved().fields.get("content"), backend.requests("/app/MeController/editHeadimgCont").get(1).fields.get("content"));

        // The server stores the signature as sent and returns it with the profile the tab loads.
        backend.setReply("/app/MeController/getUserInfo", new String(Files.readAllBytes(new File(StubBackend.defaultData(),
                "app/MeController/getUserInfo.json").toPath()), StandardCharsets.UTF_8).replace("好好学习，天天向上", saved().fields.get("content")));
        // openMineTab rebuilds HomeActivity, so the profile is loaded again with the patched
        // reply. This works only because setReply comes before the rebuild.
        openMineTab();
        assertEquals("C++ 满分100%", text(activity, R.id.tv_signature));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        openMineTab();
        chooseAvatarFromTheAlbum();
        // The upload's file field must end in .jpg even though the chosen picture is a .png file.
        assertTrue(backend.requests("/app/overt/upload_pic").get(0).fields.get("file").endsWith(".jpg"));
        // The saved avatar is the URL from the upload reply, paired with the signature the profile
        // loaded.
        assertEquals("http://127.0.0.1/img/upload1.png", saved().fields.get("head_img"));
        assertEquals("好好学习，天天向上", saved().fields.get("content"));
    }

    /** Picks a picture in the album for the avatar and waits until the avatar is saved with it. */
    private void chooseAvatarFromTheAlbum() throws Exception {
        // Counting saves first lets the wait end on this choice's save, even when earlier saves
        // happened in the same test.
        int saves = backend.requests("/app/MeController/editHeadimgCont").size();
        activity.findViewById(R.id.iv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_my_album).performClick();
        // The album entry launches ACTION_PICK for a result. The test takes that intent so it can
        // answer it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40×30 ARGB_8888 bitmap, written as PNG at quality 100, gives the picker result a real
        // image file that can be decoded.
        File picture = new File(activity.getCacheDir(), "chosen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file URI as data, in the shape a picker returns. This sets
        // off the upload and then the save the wait watches for.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> backend.requests("/app/MeController/editHeadimgCont").size() > saves);
    }
}
