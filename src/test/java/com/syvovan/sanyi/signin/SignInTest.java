package com.syvovan.sanyi.signin;

import android.app.Activity;
import android.widget.EditText;

import com.syvovan.sanyi.AppTest;

import java.util.Map;

import backend.StubBackend;

/** What the sign-in screens' tests share: typing and tapping on xUtils screens. */
abstract class SignInTest extends AppTest {

    /**
     * setText replaces the field's whole text, so typing "" clears it.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** xUtils drops a tap that comes less than 300 ms after the previous one. */
    static void tap(Activity activity, int id) throws InterruptedException {
        // 350 ms keeps a 50 ms margin over the 300 ms window.
        Thread.sleep(350);
        activity.findViewById(id).performClick();
    }

    /**
     * Header names are matched ignoring case, as in HTTP. Returns null when the request lacks the
     * header.
     */
    static String header(StubBackend.Request request, String name) {
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }
}
