/*
 * Starts the activity the package manager reports as the launcher, against the backend that
 * AppTest configures. It waits until the support-phone line is filled, then draws the window into
 * a bitmap, saves it as target/start-screen.png and prints the visible texts. Finally it asserts
 * that the launcher is LoginActivity and that the account field, password field and login button
 * are shown.
 */
package com.syvovan.sanyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: what the launcher opens. Saves a picture of the first screen to
 * target/start-screen.png and prints its texts (README: the start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void startShowsTheLoginForm() throws Exception {
        // The launcher is resolved from the manifest's launch intent rather than named, so the
        // test follows any change of launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TextView supportPhone = activity.findViewById(R.id.tv_protocal_tel);
        // The phone line's text is set after start-up work. Waiting for its prefix, for at most
        // waitUntil's 10 seconds, makes the picture and texts include it.
        waitUntil(() -> supportPhone.getText().toString().startsWith("客服电话："));

        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view. NATIVE graphics mode makes draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        // Creates target/ under the working directory if it is absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = texts(root);
        System.out.println("Start screen (" + launcher.getSimpleName() + "), picture: " + file.getAbsolutePath());
        for (String text : texts) {
            System.out.println("  " + text);
        }

        // The asserts come after saving and printing, so the picture and texts are produced even
        // when the launcher is wrong.
        assertEquals("LoginActivity", launcher.getSimpleName());
        EditText phone = activity.findViewById(R.id.et_input_account);
        EditText password = activity.findViewById(R.id.et_input_password);
        assertTrue(phone.isShown() && password.isShown());
        assertTrue(activity.findViewById(R.id.iv_login).isShown());
    }
}
