/*
 * Robolectric tests that flipping rows on a live Settings_Act changes the running SoftKeyboard_st
 * at once. The rows cover key preview, click sound, vibration, prediction, autocompletion and
 * whether hardware keys go through the keyboard. Each test starts the keyboard and the settings
 * screen together, taps rows by view id and checks the keyboard without restarting it.
 */
package com.melrazo.Thai_keyboard;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings_Act's switches take effect in the running keyboard, hardware keys too. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardSettingsTest.ClickShadow.class)
public class KeyboardSettingsTest {

    /** Counts key click sounds, which the stock shadow does not record. */
    @Implements(AudioManager.class)
    public static class ClickShadow extends ShadowAudioManager {
        /**
         * The count is static so the shadow and the test share it, and start() resets it to 0.
         */
        static int clicks;

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            clicks++;
        }
    }

    KeyboardHarness h;
    Settings_Act settings;

    @Before
    public void start() {
        ClickShadow.clicks = 0;
        // The language preference is written before the harness is built, so the keyboard starts
        // with it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("INPUT_LANGUAGE", 1).commit();
        h = new KeyboardHarness();
        settings = Robolectric.buildActivity(Settings_Act.class).setup().get();
    }

    void tap(int row) {
        settings.findViewById(row).performClick();
    }

    boolean hardwareKey(int keyCode) {
        // Feeds a down event to the service as the system would, and the result tells whether the
        // keyboard consumed it.
        return h.keyboard.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void vibrateSoundAndKeyPreviewApplyLive() {
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE));
        h.keyboard.onPress('a');
        assertTrue(h.keyboard.keyboardView.isPreviewEnabled());
        h.keyboard.onRelease('a');
        h.type("a");
        // Before any tap, typing one key plays one click and does not vibrate.
        assertEquals(1, ClickShadow.clicks);
        assertFalse(vibrator.isVibrating());
        // One tap on each row flips it, and the asserts below show preview off, sound off (the
        // count stays 1) and a 70 ms vibration.
        tap(R.id.vibrate_layout);
        tap(R.id.sound_layout);
        tap(R.id.key_preview_layout);
        h.keyboard.onPress('b');
        assertFalse(h.keyboard.keyboardView.isPreviewEnabled());
        h.type("b");
        assertEquals(1, ClickShadow.clicks);
        assertEquals(70, vibrator.getMilliseconds());
    }

    @Test
    public void predictionAndAutocompletionApplyLive() {
        tap(R.id.autocompletion_layout);
        // With autocompletion on, a space after "hel" replaces it with "Help ".
        h.type("hel ");
        assertEquals("Help ", h.text());
        tap(R.id.prediction_layout);
        h.type("hel");
        assertEquals("Help hel", h.text());
        // With prediction off, no text is left composing and the strip is hidden.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(h.field.getText()));
        assertTrue(h.keyboard.predictionView.getVisibility() != View.VISIBLE);
    }

    @Test
    public void hardwareKeysTypeThroughTheKeyboardWhilePredictionIsOn() {
        assertTrue(hardwareKey(KeyEvent.KEYCODE_H));
        assertTrue(hardwareKey(KeyEvent.KEYCODE_E));
        assertTrue(hardwareKey(KeyEvent.KEYCODE_L));
        assertEquals("Hel", h.text());
        assertEquals(View.VISIBLE, h.keyboard.predictionView.getVisibility());
        // The strip holds two suggestions for "Hel".
        assertEquals(2, h.keyboard.predictionView.getAdapter().getItemCount());
        assertTrue(hardwareKey(KeyEvent.KEYCODE_DEL));
        assertEquals("He", h.text());
        tap(R.id.prediction_layout);
        // Once prediction is off, the keyboard declines the key, and because nothing else delivers
        // it the text stays "He".
        assertFalse(hardwareKey(KeyEvent.KEYCODE_X));
        assertEquals("He", h.text());
    }
}
