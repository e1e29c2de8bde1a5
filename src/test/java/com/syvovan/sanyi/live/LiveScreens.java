package com.syvovan.sanyi.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.syvovan.sanyi.AppTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

/** The live screens' tests: a signed-in user, a fresh Hyphenate stand-in, and what it was handed. */
abstract class LiveScreens extends AppTest {

    static final String SURFACE = "/admin_api/Surface/";

    @Before
    public void freshChat() throws Exception {
        // Clears the messages, calls and joined rooms an earlier test left, so assertions on those
        // lists start empty.
        EMClient.getInstance().reset();
        signIn();
    }

    /** Lets time pass on the main looper (delayed posts) while background work runs. */
    static void pass(long millis) throws InterruptedException {
        // Advances in 250 ms steps, each with 50 ms of real sleep so background threads can post;
        // pass(300) advances 500 ms, and pass(0) only idles.
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A command another device sends to the room. */
    static EMMessage cmd(String type, String... attributes) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        message.setFrom("13800000001");
        message.setAttribute("type", type);
        // Attributes come as key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < attributes.length; i += 2) {
            message.setAttribute(attributes[i], attributes[i + 1]);
        }
        return message;
    }

    /** The types of the messages the screen sent ("TXT" for text), in order. */
    static List<String> sentTypes() {
        List<String> types = new ArrayList<>();
        for (EMMessage message : EMClient.getInstance().chatManager().getSentMessages()) {
            types.add(message.getType() == EMMessage.Type.TXT ? "TXT" : (String) message.ext().get("type"));
        }
        return types;
    }

    /** The last message of that type the screen sent. */
    static EMMessage sent(String type) {
        // Same order as getSentMessages, so the index carries over.
        int at = sentTypes().lastIndexOf(type);
        if (at < 0) {
            throw new AssertionError("no " + type + " sent: " + sentTypes());
        }
        return EMClient.getInstance().chatManager().getSentMessages().get(at);
    }

    static List<String> calls() {
        return EMClient.getInstance().conferenceManager().getCalls();
    }

    static String field(String path, int request, String name) {
        return backend.requests(SURFACE + path).get(request).fields.get(name);
    }

    /** Taps the shown view with this text. */
    static void tap(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View candidate : found) {
            // Only TextViews match this flag, and they match on contained text ignoring case,
            // hence the exact comparison; hidden matches are skipped.
            if (candidate.isShown() && text.equals(((TextView) candidate).getText().toString())) {
                candidate.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(view));
    }
}
