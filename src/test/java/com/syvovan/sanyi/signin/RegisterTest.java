/*
 * Drives the registration screen under Robolectric against the backend stub. The screen is opened
 * from the log-in screen's link, a code is requested for the phone, and then the form is sent. The
 * first test follows the accepted path: it checks the fields both backend calls carry, the send
 * button's countdown and the return to log-in. The second test walks through each refused input in
 * turn and ends on a server refusal, then counts backend calls to show that no refusal sent
 * anything.
 */
package com.syvovan.sanyi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.RegisterActivity;

import java.time.Duration;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends SignInTest {

    private static final String SMS = "/app/LoginController/sendSms";
    private static final String REGISTER = "/app/LoginController/Register";

    /** The register screen as the log-in screen's link opens it. */
    private RegisterActivity open() throws InterruptedException {
        // The register screen is built from the intent the log-in link produces, so any extras the
        // link adds reach it as they would in the app.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        // getNextStartedActivity takes the intent off the shadow's queue, and returns null if the
        // tap started nothing.
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /**
     * All three fields are set before the tap, so each call replaces whatever a previous attempt
     * left; the agreement box is left as it is.
     */
    private void signUp(RegisterActivity activity, String phone, String code, String password) throws InterruptedException {
        type(activity, R.id.et_input_account, phone);
        type(activity, R.id.et_input_code, code);
        type(activity, R.id.et_input_password, password);
        tap(activity, R.id.iv_sign_up);
    }

    @Test
    public void sendCodeThenRegisterReturnsToLogIn() throws Exception {
        RegisterActivity activity = open();
        type(activity, R.id.et_input_account, "13900000000");
        tap(activity, R.id.tv_send_code);
        // The send tap's request does not finish within the click, so the test polls until the
        // toast for a sent code appears.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        StubBackend.Request sms = backend.requests(SMS).get(0);
        assertEquals("13900000000", sms.fields.get("phone"));
        assertEquals("register", sms.fields.get("type"));
        TextView sendCode = (TextView) activity.findViewById(R.id.tv_send_code);
        // Advancing the paused main looper by one second ticks the countdown once, so the label
        // reads 59 and the button stays unclickable while it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", sendCode.getText().toString());
        assertFalse(sendCode.isClickable());

        ((CheckBox) activity.findViewById(R.id.cb_protocal)).setChecked(true);
        signUp(activity, "13900000000", "1234", "abc123");
        // peek leaves the started intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StubBackend.Request register = backend.requests(REGISTER).get(0);
        assertEquals("13900000000", register.fields.get("username"));
        assertEquals("1234", register.fields.get("code"));
        assertEquals("abc123", register.fields.get("password"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksShowTheirMessageAndSendNothing() throws Exception {
        RegisterActivity activity = open();
        // An empty phone is refused before any length check, and a 10-digit phone gets the
        // 11-digit message, so the check is on exact length.
        type(activity, R.id.et_input_account, "");
        tap(activity, R.id.tv_send_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_input_account, "1390000000");
        tap(activity, R.id.tv_send_code);
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        // a refused phone leaves the button working
        type(activity, R.id.et_input_account, "13900000000");
        tap(activity, R.id.tv_send_code);
        // Waits for the accepted send to reach the backend, so the single SMS request counted at
        // the end is this one.
        waitUntil(() -> !backend.requests(SMS).isEmpty());

        // The agreement box is still unchecked, so sign-up is refused for that reason alone, even
        // though every field is valid.
        signUp(activity, "13900000000", "1234", "abc123");
        assertEquals("请您先同意用户协议与隐私条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.cb_protocal)).setChecked(true);
        // Each row holds phone, code, password and the expected toast, and fields are checked in
        // form order. The password must be 6 to 10 characters: 5 and 11 characters are refused,
        // while abc123 (6) passes.
        String[][] refused = {
                {"", "1234", "abc123", "请输入手机号"},
                {"13900000000", "", "abc123", "验证码不能为空"},
                {"13900000000", "1234", "", "密码不能为空"},
                {"13900000000", "1234", "12345", "密码不小于6位"},
                {"13900000000", "1234", "12345678901", "密码不大于10位"}};
        for (String[] entry : refused) {
            signUp(activity, entry[0], entry[1], entry[2]);
            assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
        }

        // A 400 reply makes the screen show the server's msg as the toast and stay open.
        backend.setReply(REGISTER, "{\"code\":400,\"msg\":\"验证码错误\"}");
        signUp(activity, "13900000000", "9999", "abc123");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // One SMS request and one register request in total show that none of the refused attempts
        // reached the backend.
        assertEquals(1, backend.requests(SMS).size());
        assertEquals(1, backend.requests(REGISTER).size());
        assertFalse(activity.isFinishing());
    }
}
