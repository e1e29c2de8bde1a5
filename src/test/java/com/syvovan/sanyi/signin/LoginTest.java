/*
 * Tests LoginActivity against the stub. logIn builds the screen, ticks the agreement box and
 * submits; attempt only types and taps, so one screen can be retried. A successful log-in sends
 * Login, then ease_live_user with the returned token, stores the user in preferences and opens
 * HomeActivity. The other tests cover refusals from either request, a failed HTTP status, local
 * input checks and the form's own controls, each checked for its toast and for staying put.
 */
package com.syvovan.sanyi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.ForgetPasswordActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.RegisterActivity;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SignInTest {

    private static final String LOGIN = "/app/LoginController/Login";

    /**
     * The agreement box is ticked before submitting. Without it, the screen refuses with a toast
     * before any field is checked.
     */
    private LoginActivity logIn(String phone, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_protocal)).setChecked(true);
        attempt(activity, phone, password);
        return activity;
    }

    private void attempt(LoginActivity activity, String phone, String password) throws InterruptedException {
        type(activity, R.id.et_input_account, phone);
        type(activity, R.id.et_input_password, password);
        tap(activity, R.id.iv_login);
    }

    @Test
    public void logInStoresTheUserAndOpensHome() throws Exception {
        LoginActivity activity = logIn("13800000000", "123456");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        StubBackend.Request login = backend.requests(LOGIN).get(0);
        assertEquals("13800000000", login.fields.get("username"));
        assertEquals("123456", login.fields.get("password"));
        // token-1 from the Login reply goes to ease_live_user as ease_live_user_token, so that
        // second call depends on the first reply.
        assertEquals("token-1", backend.requests("/admin_api/Surface/ease_live_user").get(0).fields.get("ease_live_user_token"));
        assertEquals("1", PreferencesUtils.getString("USER_ID"));
        assertEquals("13800000000", PreferencesUtils.getString("USERNAME"));
        assertEquals("张三", PreferencesUtils.getString("TRUENAME"));
        assertEquals("token-1", PreferencesUtils.getString("TOKEN"));
        // ROLE is stored as an int. The default of 0 means a missing key would fail the check.
        assertEquals(1, PreferencesUtils.getInt("ROLE", 0));
        assertTrue(activity.isFinishing());

        // the HTTP layer sends the stored token with what follows the log-in
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        // HomeActivity is built from the queued intent, and its first index request must carry the
        // stored token in X-Auth-Token.
        waitUntil(() -> !backend.requests("/app/IndexController/index").isEmpty());
        assertEquals("token-1", header(backend.requests("/app/IndexController/index").get(0), "X-Auth-Token"));
    }

    @Test
    public void checksShowTheirMessageAndSendNothing() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement box is still unticked, so only the agreement toast appears.
        attempt(activity, "13800000000", "123456");
        assertEquals("请您先同意用户协议与隐私条款", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.cb_protocal)).setChecked(true);
        // Each row gives phone, password and expected toast. Passwords of 5 and 12 characters
        // fail, and the 11-character one below is sent, matching the stated range of 6 to 11.
        String[][] refused = {
                {"", "123456", "请输入手机号"},
                {"13800000000", "", "请输入密码"},
                {"1380000000", "123456", "请输入11位手机号"},
                {"13800000000", "12345", "密码格式错误，长度为6-11"},
                {"13800000000", "123456789012", "密码格式错误，长度为6-11"}};
        for (String[] entry : refused) {
            attempt(activity, entry[0], entry[1]);
            // The row's phone and password form the failure message, so a failing row can be
            // identified.
            assertEquals(entry[0] + "/" + entry[1], entry[2], ShadowToast.getTextOfLatestToast());
        }
        attempt(activity, "13800000000", "12345678901");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Exactly one Login request proves that none of the refused rows reached the server.
        assertEquals(1, backend.requests(LOGIN).size());
        assertEquals("12345678901", backend.requests(LOGIN).get(0).fields.get("password"));
    }

    @Test
    public void refusedLogInShowsTheServersMessageAndStays() throws Exception {
        // Login succeeds but ease_live_user refuses. Its msg is toasted, nothing is started and
        // the screen stays open.
        backend.setReply("/admin_api/Surface/ease_live_user", "{\"code\":400,\"msg\":\"直播账号不存在\"}");
        LoginActivity activity = logIn("13800000000", "123456");
        waitUntil(() -> "直播账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // USER_ID is cleared so the test can see whether refused log-ins store a user. After the
        // 401 and 300 replies it is still empty.
        PreferencesUtils.putString("USER_ID", "");
        backend.setReply(LOGIN, "{\"code\":401,\"msg\":\"密码错误\"}");
        attempt(activity, "13800000000", "123456");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        backend.setReply(LOGIN, "{\"code\":300,\"msg\":\"账号未激活\"}");
        attempt(activity, "13800000000", "123456");
        waitUntil(() -> "账号未激活".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PreferencesUtils.getString("USER_ID"));
        // ease_live_user was called only once, so a refused Login never reaches the second step.
        assertEquals(1, backend.requests("/admin_api/Surface/ease_live_user").size());
    }

    @Test
    public void failedChatExchangeShowsAFailureAndStays() throws Exception {
        // Status 500 with an empty body on the second step gives the generic failure toast instead
        // of a server message.
        backend.setReply("/admin_api/Surface/ease_live_user", 500, "");
        LoginActivity activity = logIn("13800000000", "123456");
        waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void formShowsSupportPhoneTogglesPasswordAndOpensItsScreens() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView tel = (TextView) activity.findViewById(R.id.tv_protocal_tel);
        // The support line is filled asynchronously, so the test waits for the full text.
        waitUntil(() -> "客服电话：400-800-1234".equals(tel.getText().toString()));

        EditText password = (EditText) activity.findViewById(R.id.et_input_password);
        tap(activity, R.id.iv_eye_close);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        tap(activity, R.id.iv_eye_close);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        type(activity, R.id.et_input_account, "138");
        type(activity, R.id.et_input_password, "secret");
        // The clear icons act on their own fields. The password icon hides once its field is
        // empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_del_account).getVisibility());
        tap(activity, R.id.iv_del_account);
        tap(activity, R.id.iv_del_password);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_input_account)).getText().toString());
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_del_password).getVisibility());

        // The forget link passes FROM_TYPE forget_password, and the register link opens
        // RegisterActivity.
        tap(activity, R.id.tv_forget_password);
        Intent forget = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals("forget_password", forget.getStringExtra("FROM_TYPE"));
        tap(activity, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
