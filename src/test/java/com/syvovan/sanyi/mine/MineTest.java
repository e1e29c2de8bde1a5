package com.syvovan.sanyi.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.syvovan.sanyi.AppTest;
import com.syvovan.sanyi.yds.utils.MultiClickUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the Mine tests: a signed-in start, a text on screen, the screen started. */
abstract class MineTest extends AppTest {

    /** MultiClickUtil drops a tap within a second (real time) of the last, even one of an earlier test. */
    @Before
    public void allowRuleTaps() throws Exception {
        // The field is static, so it is set with a null receiver; 0 lets the first tap of each
        // test through.
        Field last = MultiClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    static <T extends Activity> T start(Class<T> screen, Intent extras) throws Exception {
        // Every screen starts as a signed-in user.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // setup() runs create, start and resume, so views exist and first requests are sent before
        // this returns.
        return Robolectric.buildActivity(screen, extras == null ? intent : intent.putExtras(extras)).setup().get();
    }

    static String text(Activity activity, int id) {
        // Searching the decor view also finds the title bar's views.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the activity started next, which must be this one. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A missing start compares as null, so the failure names the screen that was expected.
        // Each call takes the next start, in order.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Taps the first view that shows this text. */
    static void clickText(View root, String text) {
        // Only touchable views are searched, so a plain label with the same text is skipped.
        for (View view : root.getTouchables()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    /** A reply of n list items, each from a template where %d is the item's index. */
    static String items(String head, int n, String item, String tail) {
        StringBuilder json = new StringBuilder(head);
        for (int i = 0; i < n; i++) {
            // Commas go between items only; with n = 3 the items hold indices 0, 1 and 2.
            json.append(i == 0 ? "" : ",").append(String.format(item, i));
        }
        return json.append(tail).toString();
    }

    /**
     * A double tap on a list's empty view (暂无数据，点击刷新) sends two first-page loads before
     * either answer; returns the rows shown once both are answered.
     */
    static int rowsAfterADoubleTapOnTheEmptyView(RecyclerView list) {
        // An array lets the observer's inner class count changes.
        int[] changes = {0};
        // The observer is registered before the taps, so both answers are counted.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Both taps happen before the main looper can deliver either answer.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        // Two changes means both loads have been answered.
        waitUntil(() -> changes[0] == 2);
        return list.getAdapter().getItemCount();
    }
}
