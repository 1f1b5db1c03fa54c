/*
 * Tests Settings_Act, whose switches are backed by keys in the default shared preferences. The
 * tests check the switch defaults, stored values shown at start, that row taps toggle and store a
 * switch, that turning prediction off also turns autocompletion off, that autocompletion is
 * refused with a toast in the chosen language while prediction is off, and that the language row
 * opens Language_selecter and finishes. setUp nulls PrefsHelper's cached prefs field and sets
 * language_en to true, which the last test overrides.
 */
package com.melrazo.Thai_keyboard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melrazo.Thai_keyboard.New_Acts.Language_selecter;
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
public class SettingsTest {
    /**
     * The same default preferences the activity writes to; tests seed them before launch and read
     * them afterwards.
     */
    private SharedPreferences prefs;
    private Settings_Act activity;

    @Before
    public void setUp() {
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Committed before launch so the activity reads it when it is created.
        prefs.edit().putBoolean("language_en", true).commit();
    }

    private void launch() {
        activity = Robolectric.buildActivity(Settings_Act.class).setup().get();
    }

    /**
     * Reads the checked state of a SwitchCompat by its view id.
     */
    private boolean on(int id) {
        return ((SwitchCompat) activity.findViewById(id)).isChecked();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void rowsToggleAndStoreTheirSwitchesThenLanguageRowOpensPicker() {
        launch();
        int[] rows = {R.id.key_preview_layout, R.id.vibrate_layout, R.id.sound_layout, R.id.autocompletion_layout};
        int[] switches = {R.id.key_preview_checkbox, R.id.vibrate_checkbox, R.id.sound_checkbox, R.id.autocompletion_checkbox};
        String[] keys = {"prefKeyPreview", "prefVibrate", "prefSound", "prefAutoComplate"};
        // Default states of the four switches, in the same order as rows, switches and keys;
        // prediction starts on.
        boolean[] shown = {true, false, true, false};
        assertTrue(on(R.id.prediction_checkbox));
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], shown[i], on(switches[i]));
            tap(rows[i]);
            assertEquals(keys[i], !shown[i], on(switches[i]));
            // The default passed to getBoolean is the old state, so the assertion passes only if a
            // value was actually stored and flipped.
            assertEquals(keys[i], !shown[i], prefs.getBoolean(keys[i], shown[i]));
        }
        // By now the loop has turned autocompletion on; turning prediction off must turn it off
        // too and store false for both.
        tap(R.id.prediction_layout);
        assertFalse(on(R.id.prediction_checkbox));
        assertFalse(prefs.getBoolean("prefPrediction", true));
        assertFalse(on(R.id.autocompletion_checkbox));
        assertFalse(prefs.getBoolean("prefAutoComplate", true));

        // The language row starts Language_selecter and finishes the settings screen.
        tap(R.id.key_lang_layout);
        assertEquals(Language_selecter.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchesShowStoredValuesAndBackFinishes() {
        // Each stored value is the opposite of its default, so the switches can only match by
        // reading storage.
        prefs.edit().putBoolean("prefKeyPreview", false).putBoolean("prefVibrate", true)
                .putBoolean("prefSound", false).putBoolean("prefAutoComplate", true).commit();
        launch();
        assertFalse(on(R.id.key_preview_checkbox));
        assertTrue(on(R.id.vibrate_checkbox));
        assertTrue(on(R.id.prediction_checkbox));
        assertFalse(on(R.id.sound_checkbox));
        assertTrue(on(R.id.autocompletion_checkbox));
        tap(R.id.back_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void predictionSwitchTurnsAutocompletionOff() {
        prefs.edit().putBoolean("prefAutoComplate", true).commit();
        launch();
        // Tapping the switch itself, not its row, must turn off autocompletion as well.
        tap(R.id.prediction_checkbox);
        assertFalse(on(R.id.autocompletion_checkbox));
        assertFalse(prefs.getBoolean("prefAutoComplate", true));
        assertFalse(prefs.getBoolean("prefPrediction", true));
    }

    @Test
    public void autocompletionRefusedWithoutPredictionInTheChosenLanguage() {
        // The loop runs once for each language; thai true means language_en is true.
        for (boolean thai : new boolean[]{true, false}) {
            prefs.edit().putBoolean("language_en", thai).putBoolean("prefPrediction", false).commit();
            launch();
            // The row's first child is its label, whose text must come from the chosen language's
            // string.
            TextView label = (TextView) ((ViewGroup) activity.findViewById(R.id.key_preview_layout)).getChildAt(0);
            assertEquals(activity.getString(thai ? R.string.lbl_key_preview_th : R.string.lbl_key_preview), label.getText().toString());
            // With prediction off, the row tap is refused and a toast in the chosen language
            // explains why.
            tap(R.id.autocompletion_layout);
            assertEquals(activity.getString(thai ? R.string.autocompletion_erro_oth : R.string.autocompletion_erro),
                    ShadowToast.getTextOfLatestToast());
            // Tapping the switch directly is refused too: it stays off and nothing stores true.
            tap(R.id.autocompletion_checkbox);
            assertFalse(on(R.id.autocompletion_checkbox));
            assertFalse(prefs.getBoolean("prefAutoComplate", false));
        }
    }
}
