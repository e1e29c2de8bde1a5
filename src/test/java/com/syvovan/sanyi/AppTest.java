package com.syvovan.sanyi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.ui.course.adapter.MySectionAdapter;
import com.syvovan.sanyi.view.DrogPopupWindow2;
import com.syvovan.sanyi.yds.https.PreferencesCookie;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import backend.StubBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app in Robolectric against the stand-in backend with its default data: the backend
 * starts once per sandbox, and the server setting points the app at it before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubBackend backend;

    static {
        // Retrofit answers on the main thread only where it sees Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @BeforeClass
    public static void startBackend() throws IOException {
        // The backend starts once per loaded AppTest class. Later test classes in the same sandbox
        // reuse it.
        if (backend == null) {
            backend = StubBackend.start(StubBackend.defaultData());
        }
    }

    /**
     * The server setting is one for the whole JVM, while each Robolectric sandbox (a test with
     * another configuration, e.g. AppStartTest's graphics mode) loads its own AppTest and backend:
     * it is set again before each test, so the app reaches this test's backend.
     */
    @Before
    public void resetBackend() {
        System.setProperty("sanyi.server", backend.url());
        backend.reset();
    }

    /**
     * ButterKnife drops a click until the main looper runs the post that re-enables clicks; a
     * test that ended before that would leave every later test's @OnClick taps dropped.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        // The flag is a static field, hence the null target.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * The app's message hubs, chat client, shared selection and image loader start empty, as in a fresh process:
     * screens that an earlier test left open would otherwise hear this test's events and answer
     * them, and images that it loaded would come from the cache instead of this test's backend.
     */
    @Before
    public void freshAppState() throws Exception {
        // This drops Glide's singleton together with its memory and disk caches.
        Glide.tearDown();
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the default instance makes the next EventBus.getDefault() build a new bus
        // without the earlier subscribers.
        bus.set(null, null);
        java.lang.reflect.Field callbacks = BroadCast.class.getDeclaredField("mCallbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(BroadCast.getInstance())).clear();
        EMClient.getInstance().reset();
        MySectionAdapter.clearSelectList();
        DrogPopupWindow2.isClear = false;
    }

    /**
     * Lets the answers to a test's last requests land while the test runs: a screen of this test
     * that answered later would lay itself out in the next test, with the app state reset under it.
     */
    @After
    public void letLastAnswersLand() throws InterruptedException {
        // Four passes of 50 ms give background answers at least 200 ms to be posted. The main
        // looper runs them after each pause.
        for (int pass = 0; pass < 4; pass++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Stores the default data's user as a log-in does (LoginActivity). */
    protected static void signIn() throws IOException {
        // The stored user info is the stub's own login reply, so it matches what the backend
        // serves.
        String reply = new String(Files.readAllBytes(
                new File(StubBackend.defaultData(), "app/LoginController/Login.json").toPath()), StandardCharsets.UTF_8);
        PreferencesUtils.putString("USER_INFO", reply);
        PreferencesUtils.putString("USER_ID", "1");
        PreferencesUtils.putString("USERNAME", "13800000000");
        PreferencesUtils.putString("TRUENAME", "张三");
        PreferencesUtils.putString("TOKEN", "token-1");
        PreferencesUtils.putInt("ROLE", 1);
        PreferencesCookie.putString(RuntimeEnvironment.getApplication(), "TOKEN", "token-1");
        RetrofitHelper.isNeed = true;
    }

    /** Lets the main looper and the background work run until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        // The wait gives up after 10 s. The failure message lists the requests the backend
        // received.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting; the backend got " + backend.requests());
                }
                shadowOf(Looper.getMainLooper()).idle();
                // The pause lets background threads post their answers before the next idle().
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // fail() throws an Error, which passes through unwrapped. Only exceptions from the
            // condition are wrapped.
            throw new AssertionError(e);
        }
    }

    /** The texts (and hints of empty fields) a person sees on the screen, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // An empty EditText contributes its hint, while an empty plain TextView contributes
            // nothing.
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text = textView.getHint();
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
