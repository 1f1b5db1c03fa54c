/*
 * Tests the two loading screens, each of which waits two seconds after it starts and then
 * finishes. The enable screen also shows a GIF through Glide and then opens the system input
 * method settings, while the select screen calls showInputMethodPicker instead. run2s advances
 * Robolectric's main looper to 1 ms short of the two seconds, checks that nothing has happened yet
 * and that back is ignored, then advances that last millisecond and expects the screen to finish.
 * PickerShadow records the picker call in a static that is reset before each test.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingScreensTest.PickerShadow.class)
public class LoadingScreensTest {

    /** Records the system input method picker being shown. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static, so it is reset before each test.
         */
        static boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    @Before
    public void reset() {
        PickerShadow.pickerShown = false;
    }

    /** Runs the screen for just under 2 s from its start (back does nothing), then to 2 s. */
    private static <T extends Activity> T run2s(Class<T> screen) {
        // The clock is read before setup, so the two seconds count from before the activity
        // exists. The idle amount subtracts any time setup already used: if setup used 0 ms, the
        // looper runs 1999 ms.
        long started = SystemClock.uptimeMillis();
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 1999 - SystemClock.uptimeMillis()));
        // Back during the wait must not finish the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PickerShadow.pickerShown);
        // The final millisecond reaches the 2000 ms mark, at which the screen must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void enableScreenShowsGifThenOpensInputMethodSettings() throws InterruptedException {
        Activity activity = run2s(Loading_gif_enable.class);
        ImageView gif = activity.findViewById(R.id.imagetest);
        // Glide decodes on its own threads and hands the drawable to the main looper.
        for (int i = 0; i < 500 && gif.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        // The enable screen's start is the system action for input method settings.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void selectScreenShowsInputMethodPicker() {
        // The select screen shows the system picker instead of starting an activity.
        run2s(Loading_gif_select.class);
        assertTrue(PickerShadow.pickerShown);
    }
}
