package com.melrazo.Thai_keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, in Robolectric; not part of the test suite (README).
 * app: launches the manifest's launcher activity, runs the main looper and follows each screen it
 * opens, printing the screen and its texts. keyboard: shows SoftKeyboard_st on a text field, types
 * the characters of -Dkeys and prints the keyboard view's height and the field's text.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void app() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (int run = 1; run <= Integer.getInteger("runs", 1); run++) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            for (int screen = 0; intent != null && screen < 3; screen++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("run " + run + ": opened " + activity.getClass().getSimpleName());
                printTexts(activity.getWindow().getDecorView());
                ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    @Test
    public void keyboard() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("INPUT_LANGUAGE", "en".equals(System.getProperty("language")) ? 1 : 0).commit();
        KeyboardHarness harness = new KeyboardHarness();
        harness.type(System.getProperty("keys", ""));
        ShadowLooper.idleMainLooper();
        System.out.println("keyboard view height: " + harness.keyboard.keyboardView.getHeight() + " px, field: " + harness.text());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
