/*
 * Tests TypingActivity: text typed into its field, the copy button with its toast, the down and up
 * buttons that hide and show the soft keyboard, the clear button and back. A second test checks
 * that the language_en preference switches the toasts to their _fa strings. Before each test, the
 * static Settings_Act.debugMode is set to false and PrefsHelper's cached prefs field is nulled.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melrazo.Thai_keyboard.Settings_Act;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TypingTest {
    /**
     * Both fields are set by launch() and used by every test after it.
     */
    private TypingActivity activity;
    private EditText field;

    @Before
    public void setUp() {
        Settings_Act.debugMode = false;
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null);
    }

    private void launch() {
        activity = Robolectric.buildActivity(TypingActivity.class).setup().get();
        // Idling for 200 ms lets work the activity posts at start run; the first test expects the
        // keyboard to be visible after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The typing field, looked up after idling.
        field = activity.findViewById(R.id.typing_tv);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void typeCopyClearKeyboardButtonsAndBack() {
        launch();
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        assertTrue(activity.keyboardVisible);
        assertTrue(imm.isSoftInputVisible());
        // Text goes in through the field's input connection, as a keyboard would send it, rather
        // than through setText.
        field.onCreateInputConnection(new EditorInfo()).commitText("สวัสดี hi", 1);
        assertEquals("สวัสดี hi", field.getText().toString());

        tap(R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("สวัสดี hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        // keyboardVisible must follow the input method manager each way, first on down and then on
        // up.
        tap(R.id.down);
        assertFalse(activity.keyboardVisible);
        assertFalse(imm.isSoftInputVisible());
        tap(R.id.up);
        assertTrue(activity.keyboardVisible);
        assertTrue(imm.isSoftInputVisible());

        // After clearing, copy on an empty field shows the tytpe toast instead of copying.
        tap(R.id.cross);
        assertEquals("", field.getText().toString());
        tap(R.id.copy);
        assertEquals(activity.getString(R.string.tytpe), ShadowToast.getTextOfLatestToast());

        // Back both finishes the activity and hides the soft keyboard.
        tap(R.id.back_btn);
        assertTrue(activity.isFinishing());
        assertFalse(imm.isSoftInputVisible());
    }

    @Test
    public void thaiToasts() {
        // With language_en set to true, both the empty-field toast and the copied toast use their
        // _fa strings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("language_en", true).commit();
        launch();
        tap(R.id.copy);
        assertEquals(activity.getString(R.string.tytpe_fa), ShadowToast.getTextOfLatestToast());
        // Any text that is not empty moves copy onto its copied path.
        field.setText("ก");
        tap(R.id.copy);
        assertEquals(activity.getString(R.string.copied_fa), ShadowToast.getTextOfLatestToast());
    }
}
