/*
 * Launches the splash screen under Robolectric and advances the main looper two seconds so its
 * delayed hand-off fires. It then builds each activity the previous one started until one starts
 * nothing, and prints the final screen's class with the visible text of its view tree. Each newly
 * built activity becomes the one whose started intents are read next, which is how the loop
 * follows a chain of screens.
 */
package com.prinotro.kihmarldr;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinotro.kihmarldr.activities.common.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): plays the launcher's part under Robolectric with the backend stand-in,
 * starts SplashActivity, follows the screens it opens and prints the one it lands on.
 */
public class StartApp extends ScreenTestBase {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity consumes the intent it returns, so the loop ends on the first
        // activity that starts nothing during its setup.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent must name an explicit component; the class is loaded by that name and
            // cast unchecked, and a class that cannot be found becomes an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the view tree depth-first and skips a hidden view together with its whole subtree. A
     * text view prints its text, or its hint in brackets when the text is empty, and prints
     * nothing when both are empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : (text.getHint() == null ? "" : "[" + text.getHint() + "]");
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
