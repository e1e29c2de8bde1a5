/*
 * Checks that the log-in and register screens each open the user agreement screen from their
 * protocol link, that the agreement text is shown, and that its back button closes it.
 */
package com.syvovan.sanyi.signin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.login_register.UserProtocolActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.activity.function.mine.setting.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserProtocolTest extends SignInTest {

    @Test
    public void logInAndRegisterOpenTheAgreement() throws Exception {
        // The array is raw, so the loop's element type is unchecked; both callers use the id
        // user_protocol for the link.
        for (Class<? extends Activity> caller : new Class[]{LoginActivity.class, RegisterActivity.class}) {
            Activity from = Robolectric.buildActivity(caller).setup().get();
            tap(from, R.id.user_protocol);
            Intent intent = shadowOf(from).getNextStartedActivity();
            Activity protocol = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();
            String agreement = ((TextView) protocol.findViewById(R.id.tv_protocol_content)).getText().toString();
            // The agreement text is passed as the failure message, so a mismatch shows what was
            // loaded.
            assertTrue(agreement, agreement.startsWith("用户协议") && agreement.contains("登录或注册即表示您已阅读并同意本协议"));
            protocol.findViewById(R.id.head_back).performClick();
            assertTrue(protocol.isFinishing());
        }
    }
}
