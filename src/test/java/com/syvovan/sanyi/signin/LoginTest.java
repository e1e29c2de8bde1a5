package com.syvovan.sanyi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import backend.StubBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private LoginActivity logIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_account)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_input_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_protocal)).setChecked(true);
        activity.findViewById(R.id.iv_login).performClick();
        return activity;
    }

    @Test
    public void logInStoresTheUserAndOpensHome() {
        LoginActivity activity = logIn("13800000000", "123456");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        StubBackend.Request login = backend.requests("/app/LoginController/Login").get(0);
        assertEquals("13800000000", login.fields.get("username"));
        assertEquals("123456", login.fields.get("password"));
        assertEquals("token-1", backend.requests("/admin_api/Surface/ease_live_user").get(0).fields.get("ease_live_user_token"));
        assertEquals("1", PreferencesUtils.getString("USER_ID"));
        assertEquals("token-1", PreferencesUtils.getString("TOKEN"));
        assertTrue(activity.isFinishing());
    }
}
