/*
 * Tests the password-reset screen from both places that open it: log-in through tv_forget_password
 * and settings through tv_password. open builds the caller, taps its link and builds
 * ForgetPasswordActivity from the queued intent, so the screen gets the caller's extras. reset
 * fills phone, code and new password and taps submit. The tests then inspect the sendSms,
 * passwordForget and loginOut requests, the stored preferences and the next started activity.
 */
package com.syvovan.sanyi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.yds.activity.function.mine.setting.ForgetPasswordActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.SettingActivity;
import com.syvovan.sanyi.yds.https.entity.LoginOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import java.time.Duration;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends SignInTest {

    private static final String SMS = "/app/LoginController/sendSms";
    private static final String FORGET = "/app/LoginController/passwordForget";
    private static final String LOG_OUT = "/app/LoginController/loginOut";

    /** The screen as the caller's link opens it: tv_forget_password on log-in, tv_password in settings. */
    private ForgetPasswordActivity open(Class<? extends Activity> caller, int link) throws InterruptedException {
        Activity from = Robolectric.buildActivity(caller).setup().get();
        tap(from, link);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
    }

    /**
     * Types all three fields before the tap, so each call overwrites every input, with empty
     * strings included.
     */
    private void reset(Activity activity, String phone, String code, String password) throws InterruptedException {
        type(activity, R.id.et_input_account, phone);
        type(activity, R.id.et_input_code, code);
        type(activity, R.id.et_input_password, password);
        tap(activity, R.id.tv_reset_psd);
    }

    /**
     * Throws if the id is missing from the layout (NullPointerException) or is not a TextView
     * (ClassCastException).
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resetFromLogInThenLogsOut() throws Exception {
        ForgetPasswordActivity activity = open(LoginActivity.class, R.id.tv_forget_password);
        assertEquals("重置密码", text(activity, R.id.tv_reset_title));
        type(activity, R.id.et_input_account, "13800000000");
        // A code needs only the phone. The request carries type change_password even when the
        // screen came from log-in.
        tap(activity, R.id.tv_send_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000000", backend.requests(SMS).get(0).fields.get("phone"));
        assertEquals("change_password", backend.requests(SMS).get(0).fields.get("type"));
        // One second after sending, the button reads 59秒 instead of its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(activity, R.id.tv_send_code));

        reset(activity, "13800000000", "1234", "new123");
        // Once LoginActivity is queued, the test expects passwordForget and loginOut to have been
        // sent already.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        StubBackend.Request forget = backend.requests(FORGET).get(0);
        assertEquals("13800000000", forget.fields.get("phone"));
        assertEquals("1234", forget.fields.get("code"));
        assertEquals("new123", forget.fields.get("newpassword"));
        // A successful reset logs out exactly once and then opens log-in.
        assertEquals(1, backend.requests(LOG_OUT).size());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeFromSettingsClearsTheUserAndClosesTheScreens() throws Exception {
        signIn();
        // as HomeActivity does on resume, under the Mine tab that opens the settings
        MyApplication.mUserInfo = new Gson().fromJson(PreferencesUtils.getString("USER_INFO"), LoginOutputBean.class).getData();
        // Settings fills the account field from the user set above, which is why no phone is typed
        // here.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings, R.id.tv_password);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Settings passes FROM_TYPE change_password and log-in passes forget_password. The submit
        // label differs between the two.
        assertEquals("change_password", intent.getStringExtra("FROM_TYPE"));
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        assertEquals("提交", text(activity, R.id.tv_reset_psd));
        assertEquals("13800000000", ((EditText) activity.findViewById(R.id.et_input_account)).getText().toString());

        type(activity, R.id.et_input_code, "1234");
        type(activity, R.id.et_input_password, "new123");
        tap(activity, R.id.tv_reset_psd);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("13800000000", backend.requests(FORGET).get(0).fields.get("phone"));
        // loginOut carries the token stored at sign-in in its X-Auth-Token header.
        assertEquals("token-1", header(backend.requests(LOG_OUT).get(0), "X-Auth-Token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the change, USER_ID and TOKEN read as empty strings, and both the reset screen and
        // settings are finishing.
        assertEquals("", PreferencesUtils.getString("USER_ID"));
        assertEquals("", PreferencesUtils.getString("TOKEN"));
        assertTrue(activity.isFinishing() && settings.isFinishing());
    }

    @Test
    public void eyeShowsThePasswordAsTextAndMasksItAgain() throws Exception {
        ForgetPasswordActivity activity = open(LoginActivity.class, R.id.tv_forget_password);
        EditText password = (EditText) activity.findViewById(R.id.et_input_password);
        // The eye toggles between visible-password and masked input types, and a second tap
        // restores the mask.
        tap(activity, R.id.iv_eye_close);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        tap(activity, R.id.iv_eye_close);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void checksShowTheirMessageAndARefusalStays() throws Exception {
        ForgetPasswordActivity activity = open(LoginActivity.class, R.id.tv_forget_password);
        // An empty phone and a 10-digit phone are both refused before any request. The isEmpty
        // check on SMS below confirms nothing was sent.
        tap(activity, R.id.tv_send_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_input_account, "1380000000");
        tap(activity, R.id.tv_send_code);
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());

        // Each row gives phone, code, password and the expected toast, and each row breaks one
        // rule. Passwords of 5 and 11 characters are refused, so the messages allow 6 to 10.
        String[][] refused = {
                {"", "1234", "new123", "请输入手机号"},
                {"13800000000", "", "new123", "验证码不能为空"},
                {"13800000000", "1234", "", "密码不能为空"},
                {"13800000000", "1234", "12345", "密码不小于6位"},
                {"13800000000", "1234", "12345678901", "密码不大于10位"}};
        for (String[] entry : refused) {
            reset(activity, entry[0], entry[1], entry[2]);
            assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
        }

        // A code-400 reply shows its msg. passwordForget has exactly one request because the
        // table's rows sent none, and no logout or screen follows.
        backend.setReply(FORGET, "{\"code\":400,\"msg\":\"验证码错误\"}");
        reset(activity, "13800000000", "9999", "new123");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.requests(FORGET).size());
        assertTrue(backend.requests(SMS).isEmpty() && backend.requests(LOG_OUT).isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
