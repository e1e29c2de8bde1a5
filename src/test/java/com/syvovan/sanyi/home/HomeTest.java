package com.syvovan.sanyi.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.utils.DialogUtils;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts Home after a log-in, as LoginActivity does, and closes it (dialog, event bus, receiver) after the test. */
abstract class HomeTest extends AppTest {

    /**
     * Kept so closeHome can destroy Home after the test.
     */
    ActivityController<HomeActivity> controller;
    /** The signed-in user's role (3: teacher). */
    int role = 1;

    HomeActivity startHome(Intent intent) throws Exception {
        signIn();
        // Set before Home is built, so its screens read this role when they are made.
        PreferencesUtils.putInt("ROLE", role);
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Home counts as started once it has asked for index_notice.
        waitUntil(() -> !backend.requests("/app/IndexController/index_notice").isEmpty());
        return controller.get();
    }

    @After
    public void closeHome() {
        if (controller != null) {
            // The dialog comes from a shared instance and would outlast this activity into the
            // next test.
            DialogUtils.getInstance().exitDialog();
            controller.destroy();
            // Set to null so the call from @After does nothing when a test has already closed
            // Home.
            controller = null;
        }
    }

    /** Taps the view and gives back the screen it opened, if any. */
    static Intent open(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Asked of the application, so a start made by any activity is seen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
