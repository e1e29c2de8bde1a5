/*
 * Checks the settings screen's version label, cache clearing, update check and log-out against the
 * backend stub. The update test swaps the backend's reply between taps to see each outcome: an
 * up-to-date dialog, an upgrade prompt whose positive button opens the download link, and a toast
 * for a 300 code.
 */
package com.syvovan.sanyi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.SettingActivity;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends SignInTest {

    private static final String UPDATE = "/app/UpgradeController/android";

    /**
     * Reads a dialog's text view by id; a missing view makes findViewById return null and the call
     * throws a NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVersionAndClearsTheImageCache() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("版本1.0", ((TextView) activity.findViewById(R.id.tv_update)).getText().toString());
        tap(activity, R.id.layout_clear);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the size label is recomputed and shows zero with two decimals.
        assertEquals("0.00M", ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());
    }

    @Test
    public void updateCheckPromptsOnlyForANewerVersion() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, R.id.layout_update);
        // The first check uses the backend's default reply, which yields the up-to-date dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("当前已是最新版本", text(ShadowDialog.getLatestDialog(), android.R.id.message));

        backend.setReply(UPDATE, "{\"code\":200,\"msg\":\"请求成功\",\"data\":{\"android_version\":\"2\","
                + "\"android_u_version\":\"2.0\",\"android_url\":\"http://127.0.0.1/app.apk\",\"android_content\":\"新功能\",\"android_new\":0}}");
        // The current dialog is kept so the wait can tell when a newer one appears, because the
        // old one stays the latest until then.
        Dialog latest = ShadowDialog.getLatestDialog();
        tap(activity, R.id.layout_update);
        waitUntil(() -> ShadowDialog.getLatestDialog() != latest);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's message is a fixed prefix, then android_u_version, a line break and
        // android_content; button2 is the dialog's negative button.
        assertEquals("最新版本：2.0\n新功能", text(prompt, android.R.id.message));
        assertEquals("以后再说", text(prompt, android.R.id.button2));
        prompt.findViewById(android.R.id.button1).performClick();
        // The click's work is posted to the main looper, which must idle before the started intent
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());

        backend.setReply(UPDATE, "{\"code\":300,\"msg\":\"暂无新版本\"}");
        tap(activity, R.id.layout_update);
        waitUntil(() -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Three taps made three update requests, one each.
        assertEquals(3, backend.requests(UPDATE).size());
    }

    @Test
    public void logOutClearsTheUserAndOpensLogIn() throws Exception {
        signIn();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, R.id.tv_out);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The log-out request carries the token that signIn stored, as the X-Auth-Token header;
        // header matches the name without regard to case.
        assertEquals("token-1", header(backend.requests("/app/LoginController/loginOut").get(0), "X-Auth-Token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After log-out, both stored user values read back as an empty string.
        assertEquals("", PreferencesUtils.getString("USER_ID"));
        assertEquals("", PreferencesUtils.getString("USERNAME"));
        assertTrue(activity.isFinishing());
    }
}
