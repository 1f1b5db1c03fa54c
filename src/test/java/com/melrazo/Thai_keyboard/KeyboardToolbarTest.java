/*
 * Checks, under Robolectric, that the keyboard's settings and theme buttons start their screens as
 * new tasks, and that the stored theme number decides the backgrounds and key text colour the
 * input view is built with. The reset runs both before and after each test: it clears the
 * PrefsHelper singleton's cached store and marks SpeechPopup dismissed, so neither static carries
 * state into the next test. The opened helper clicks a button and reads the intent Robolectric
 * recorded. assertTheme compares the resource ids Robolectric records on drawables, plus two
 * private fields of the keyboard view read by reflection.
 */
package com.melrazo.Thai_keyboard;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardToolbarTest {
    /**
     * The keyboard reads its theme from this application's default preferences, as the last test
     * shows by writing there before each new harness is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After // statics outlive the test
    public void reset() {
        // Nulling the singleton's store keeps values that one test wrote through putInt2 or
        // putBoolean2 from being read back in another test.
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null); // a store of this test's app
        // The voice panel counts as closed, so a toolbar click does its own action instead of
        // first closing that panel.
        SpeechPopup.dismissed = true;
    }

    /**
     * Clicks the toolbar button in the live input view and returns the class name of the activity
     * it started; a click that starts nothing leaves next null and fails on the dereference.
     */
    private String opened(KeyboardHarness h, int button) {
        h.keyboard.inputRoot.findViewById(button).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Masking keeps only the NEW_TASK bit, so other flags don't break the check; Android
        // requires this flag when an activity is started from a context that is not an activity,
        // here the keyboard's input method service.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return next.getComponent().getClassName();
    }

    /** The input view's background and its keys' background and text colour. */
    private void assertTheme(KeyboardHarness h, int background, int keyBackground, int keyText) {
        View kv = h.keyboard.keyboardView;
        // getCreatedFromResId gives the drawable resource the background was inflated from, so the
        // check compares resource ids rather than bitmaps.
        assertEquals(background, shadowOf(h.keyboard.inputRoot.getBackground()).getCreatedFromResId());
        // The key background and key text colour are private fields of the keyboard view, so they
        // are read by reflection.
        assertEquals(keyBackground, shadowOf((android.graphics.drawable.Drawable)
                ReflectionHelpers.getField(kv, "mKeyBackground")).getCreatedFromResId());
        assertEquals(keyText, (int) ReflectionHelpers.getField(kv, "mKeyTextColor"));
    }

    @Test
    public void settingsAndThemeButtonsOpenTheirScreens() {
        KeyboardHarness h = new KeyboardHarness();
        assertEquals(Settings_Act.class.getName(), opened(h, R.id.btn_settings));
        assertEquals(ThemeActivty.class.getName(), opened(h, R.id.btn_theme));
    }

    @Test
    public void theStoredThemePicksTheViewAndAChosenThemeRebuildsItAtTheNextStart() {
        KeyboardHarness h = new KeyboardHarness();
        // With no stored theme the view gets back3, keyboard_btn3 and black text; by the
        // back<theme+1> naming used in the last test, back3 is the background theme 2 gives.
        assertTheme(h, R.drawable.back3, R.drawable.keyboard_btn3, app.getColor(R.color.Black));

        // What ThemeActivty stores when theme 5 is picked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(app.getString(R.string.theme_pref), 5).commit();
        // The same theme is also written through PrefsHelper, and the theme-selected flag tells
        // the next start that a new choice is pending.
        PrefsHelper.getInstance().putInt2(app.getString(R.string.theme_pref), 5, app);
        PrefsHelper.getInstance().putBoolean2(app.getString(R.string.theme_selected_pref), true, app);
        View old = h.keyboard.inputRoot;
        // Restarting input is the point at which the view is rebuilt, so a new inputRoot instance
        // is expected.
        h.start();
        assertNotSame(old, h.keyboard.inputRoot);
        // Theme 5 maps to back6 and keyboard_btn6 (5 + 1 = 6) with white key text.
        assertTheme(h, R.drawable.back6, R.drawable.keyboard_btn6, app.getColor(R.color.White));

        View current = h.keyboard.inputRoot;
        // A second start with no new choice must reuse the same view, so the rebuild follows the
        // choice and not every start.
        h.start();
        assertSame(current, h.keyboard.inputRoot);
    }

    @Test
    public void everyThemeBuildsItsInputViewAndClearAlert() {
        // Themes 0 to 15 are each stored before a fresh harness is built, so each keyboard is
        // built with that theme.
        for (int theme = 0; theme < 16; theme++) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(app.getString(R.string.theme_pref), theme).commit();
            KeyboardHarness h = new KeyboardHarness();
            // The expected background is found by name: theme 0 gives back1 and theme 15 gives
            // back16. A missing drawable gives id 0, which fails the equality.
            int back = app.getResources().getIdentifier("back" + (theme + 1), "drawable", app.getPackageName());
            assertEquals(back, shadowOf(h.keyboard.inputRoot.getBackground()).getCreatedFromResId());
            // The alert popup is built over each theme's keyboard view; finding its cancle button
            // shows its layout inflates under every theme.
            View alert = new com.melrazo.Thai_keyboard.New_Acts.AlertPopup(h.keyboard.keyboardView, app).getContentView();
            assertNotNull(alert.findViewById(R.id.cancle));
        }
    }
}
