/*
 * Tests the language picker screen. The boolean under R.string.language_en in default preferences
 * is true after the far row is chosen, which applies the "th" locale, and false after the eng row,
 * which applies "en". The check images follow the stored value and each tap. Done opens
 * MainActivity_New only when started with the splash extra, and finishes in both cases. Back only
 * shows a toast. The PrefsHelper cache is cleared before each test so the theme flag read at the
 * end is this test's write.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelecterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * The boolean stored under this key is true after the far row is chosen and false after the
     * eng row.
     */
    private final String languageKey = app.getString(R.string.language_en);

    @Before
    public void reset() {
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null);
    }

    /**
     * Returns the resource id the ImageView's drawable was loaded from, so selected and unselected
     * are told apart by id.
     */
    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thaiFromSplashIsStoredAppliedAndOpensHome() {
        // With the splash extra, done goes on to the home screen.
        Intent intent = new Intent(app, Language_selecter.class).putExtra("splash", true);
        Language_selecter activity = Robolectric.buildActivity(Language_selecter.class, intent).setup().get();
        // With nothing stored, the eng row starts selected.
        assertEquals(R.drawable.selected, image(activity, R.id.eng_check));
        // A tap moves the selection image at once, before done is pressed.
        activity.findViewById(R.id.far_radio).performClick();
        assertEquals(R.drawable.selected, image(activity, R.id.far_check));
        assertEquals(R.drawable.unselected, image(activity, R.id.eng_check));
        activity.findViewById(R.id.done).performClick();

        assertEquals(MainActivity_New.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Done stores the choice, applies the Thai locale to the activity's resources, and sets
        // the theme-selected flag through PrefsHelper.
        assertTrue(prefs.getBoolean(languageKey, false));
        assertEquals("th", activity.getResources().getConfiguration().locale.getLanguage());
        assertTrue(PrefsHelper.getInstance().getBoolean(app.getString(R.string.theme_selected_pref), false, app));
    }

    @Test
    public void storedThaiIsShownBackOnlyToastsEnglishDoneOnlyReturns() {
        // Stored true makes the far row the one shown selected on open.
        prefs.edit().putBoolean(languageKey, true).commit();
        Language_selecter activity = Robolectric.buildActivity(Language_selecter.class).setup().get();
        // Back doesn't finish; it shows the toast asking for a choice.
        activity.onBackPressed();
        assertEquals("Please choose an option to proceed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(R.drawable.selected, image(activity, R.id.far_check));
        activity.findViewById(R.id.eng_radio).performClick();
        assertEquals(R.drawable.selected, image(activity, R.id.eng_check));
        assertEquals(R.drawable.unselected, image(activity, R.id.far_check));
        activity.findViewById(R.id.done).performClick();

        // Without the splash extra, done starts nothing and only finishes, after storing false and
        // applying "en".
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertFalse(prefs.getBoolean(languageKey, true));
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
    }
}
