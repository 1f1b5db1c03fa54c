/*
 * Drives the keyboard through KeyboardHarness by sending key codes to onKey, then checks the
 * layout shown by identity against the keyboard's named private Keyboard fields, and checks the
 * text that reaches the test field. The input language is kept in the default preferences under
 * INPUT_LANGUAGE; the tests show 0 for Thai and 1 for English, and each language switch stores the
 * new value. The field helper restarts input with a given input type and IME options to reach the
 * numeric, email and enter-action cases. HideShadow replaces InputMethodService.requestHideSelf so
 * that hide requests can be counted without a window manager.
 */
package com.melrazo.Thai_keyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Thai and English typing, field types, delete, enter and hide. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardTypingTest.HideShadow.class)
public class KeyboardTypingTest {
    /**
     * Plain text class, ORed with variation flags where a field needs one.
     */
    static final int TEXT = InputType.TYPE_CLASS_TEXT;

    /** Counts requestHideSelf calls; the system's window manager isn't here. */
    @Implements(InputMethodService.class)
    public static class HideShadow {
        /**
         * Static, so it accumulates across tests unless reset sets it back to zero before each
         * one.
         */
        static int hides;

        @Implementation
        protected void requestHideSelf(int flags) {
            hides++;
        }
    }

    @Before
    public void reset() {
        HideShadow.hides = 0;
    }

    /**
     * Must run before the harness is created, because the keyboard picks its first layout from
     * this stored value.
     */
    static void language(int language) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("INPUT_LANGUAGE", language).commit();
    }

    /**
     * -1 is returned when nothing was ever stored, which no language switch writes.
     */
    static int storedLanguage() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("INPUT_LANGUAGE", -1);
    }

    /** Presses the keys (codes), each found on the layout shown, and checks the layout shown after them. */
    static void press(KeyboardHarness h, String layout, int... codes) {
        for (int code : codes) {
            assertNotNull("key " + code, key(h, code));
            h.keyboard.onKey(code, null);
        }
        assertSame(layout, ReflectionHelpers.getField(h.keyboard, layout), h.keyboard.keyboardView.getKeyboard());
    }

    /**
     * Matches on each key's first code only, and returns null when the shown layout has no such
     * key.
     */
    static Keyboard.Key key(KeyboardHarness h, int code) {
        for (Keyboard.Key key : h.keyboard.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) return key;
        }
        return null;
    }

    /** Input starts again on the field, now of the given type and options, as when the user taps it. */
    static KeyboardHarness field(int inputType, int imeOptions) {
        KeyboardHarness h = new KeyboardHarness();
        h.field.setInputType(inputType);
        h.field.setImeOptions(imeOptions);
        h.start();
        return h;
    }

    static void click(KeyboardHarness h, int id) {
        h.keyboard.inputRoot.findViewById(id).performClick();
    }

    @Test
    public void theShownKeyboardLiesInsideItsWindow() {
        View view = new KeyboardHarness().keyboard.keyboardView;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.getHeight() > 0);
        // The view's top must be at or below the window's top, and its bottom at or above the root
        // view's height.
        assertTrue(at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    @Test
    public void thaiTyping() {
        KeyboardHarness h = new KeyboardHarness();
        // A fresh keyboard with no stored language opens on the Thai layout (qwertyArabic) and
        // commits Thai text as typed.
        press(h, "qwertyArabic");
        h.type("กา่ ข");
        assertEquals("กา่ ข", h.text());
        // From Thai: -1 goes to caps, -301 to the alternate symbols, -100 back to caps, -101 back
        // to the base layout, -2 to symbols, where -1 flips between the two symbol pages.
        press(h, "qwertyArabicCaps", -1);
        press(h, "symbolsArabicAlt", -301);
        press(h, "qwertyArabicCaps", -100);
        press(h, "qwertyArabic", -101);
        press(h, "symbolsArabic", -2);
        press(h, "symbolsArabic2", -1);
        press(h, "symbolsArabic", -1);
        // -800 and -300 reach the urdu symbol and emoji layouts, -14 returns to Thai, and -15
        // switches to English and stores 1.
        press(h, "urduSymbols", -800);
        press(h, "qwertyEmoji", -300);
        press(h, "qwertyArabic", -14);
        press(h, "qwertyEnglish", -15);
        assertEquals(1, storedLanguage());
        // A new harness opens in English, showing that the stored language outlives the keyboard
        // instance.
        press(new KeyboardHarness(), "qwertyEnglish");
    }

    @Test
    public void languageButtonSwitchesAndStoresTheLanguage() {
        SpeechPopup.dismissed = true; // the voice panel is closed; the button would close it first
        KeyboardHarness h = new KeyboardHarness();
        // Each click toggles the layout and stores the new language: first 1 (English), then 0
        // (Thai).
        click(h, R.id.btn_switch_language);
        press(h, "qwertyEnglish");
        assertEquals(1, storedLanguage());
        click(h, R.id.btn_switch_language);
        press(h, "qwertyArabic");
        assertEquals(0, storedLanguage());
    }

    @Test
    public void englishTyping() {
        language(1);
        KeyboardHarness h = new KeyboardHarness();
        press(h, "qwertyEnglish");
        // An empty English field starts shifted, so typing "hi" commits "Hi", and the shift is
        // gone after the first letter.
        assertTrue(h.keyboard.keyboardView.isShifted());
        h.type("hi");
        assertFalse(h.keyboard.keyboardView.isShifted());
        // -1 cycles between qwertyEnglish and its caps layout. After one letter typed from caps,
        // the plain layout is back, while the -11 shift layout stays through "BC" until -12 leaves
        // it.
        press(h, "qwertyEnglishCaps", -1);
        press(h, "qwertyEnglish", -1);
        press(h, "qwertyEnglishCaps", -1);
        h.type("A");
        press(h, "qwertyEnglish");
        press(h, "qwertyEnglishShift", -11);
        h.type("BC");
        press(h, "qwertyEnglishShift");
        press(h, "qwertyEnglish", -12);
        // -200 opens the English symbols, -1 flips between its two pages, and -12 returns to
        // letters, giving "HiABC1d" overall.
        press(h, "symbolsEnglish", -200);
        h.type("1");
        press(h, "symbolsEnglish2", -1);
        press(h, "symbolsEnglish", -1);
        press(h, "qwertyEnglish", -12);
        h.type("d");
        assertEquals("HiABC1d", h.text());
        // -14 from English goes to Thai and stores 0.
        press(h, "qwertyArabic", -14);
        assertEquals(0, storedLanguage());
    }

    @Test
    public void hardwareKeysTypeAsTheSoftKeysDo() {
        language(1);
        KeyboardHarness h = new KeyboardHarness();
        int[] keys = {KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_L,
                KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_O};
        for (int code : keys) {
            // onKeyDown must return true, meaning the keyboard consumed the hardware key; the
            // leading H shows the empty-field shift applies to hardware keys too.
            assertTrue(h.keyboard.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
            h.keyboard.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        assertEquals("Hello wo", h.text());
    }

    @Test
    public void fieldTypes() {
        // Number, phone and datetime fields all get the numeric keypad and commit digits
        // unchanged.
        int[] numeric = {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME};
        for (int type : numeric) {
            KeyboardHarness h = field(type, 0);
            press(h, "keypadNumeric");
            h.type("12");
            assertEquals("12", h.text());
        }
        KeyboardHarness h = field(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        press(h, "englishEmail");
        h.type("me@mail");
        h.keyboard.onKey(-46, null);
        h.type(".au");
        assertEquals("me@mail.com.au", h.text());
        // Email fields hide the prediction strip.
        assertTrue(h.keyboard.predictionView.getVisibility() != View.VISIBLE);
        // The email layouts cycle like the letter layouts: -1 caps, -11 shift, -12 back, -14 to
        // the Thai email layout, -1 to its second page, -402 to symbols and -100 back.
        press(h, "englishEmailCaps", -1);
        press(h, "englishEmail", -1);
        press(h, "englishShiftEmail", -11);
        press(h, "englishEmail", -12);
        press(h, "arabicEmail", -14);
        press(h, "arabicEmail2", -1);
        press(h, "symbolsArabicAlt", -402);
        press(h, "arabicEmail2", -100);
        press(h, "arabicEmail", -1);
        // The ".com" key stays on the Thai email page, and a web email field gets it too.
        assertNotNull(key(h, -46));
        assertNotNull(key(field(TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, 0), -46));
    }

    @Test
    public void deleteRemovesTheComposingCharacterOrSendsDelete() {
        KeyboardHarness h = new KeyboardHarness();
        h.attachField();
        h.type("กขค");
        // With "กขค" still composing, delete removes only its last character.
        h.keyboard.onKey(-5, null);
        assertEquals("กข", h.text());
        h.type(" ก");
        // The first delete removes the composing ก. The second has nothing composing, so it
        // reaches the field as a delete that is handled on the main looper, which is why the
        // looper runs before the text is read.
        h.keyboard.onKey(-5, null);
        h.keyboard.onKey(-5, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("กข", h.text());
    }

    @Test
    public void deleteInEnglishShiftsAnEmptyField() {
        language(1);
        KeyboardHarness h = new KeyboardHarness();
        h.type("ab");
        // Deleting back to "a" leaves shift off; deleting the last character empties the field and
        // turns shift back on.
        h.keyboard.onKey(-5, null);
        assertFalse(h.keyboard.keyboardView.isShifted());
        h.keyboard.onKey(-5, null);
        assertEquals("", h.text());
        assertTrue(h.keyboard.keyboardView.isShifted());
    }

    @Test
    public void enterPerformsTheFieldsActionOrTypesANewLine() {
        // The first five options carry an editor action. NONE, and SEARCH with
        // IME_FLAG_NO_ENTER_ACTION, both make enter type a newline.
        int[] options = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NONE,
                EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_ENTER_ACTION};
        int[] labels = {R.string.label_go, R.string.label_search, R.string.label_send, R.string.label_next,
                R.string.label_done, R.string.label_enter, R.string.label_enter};
        for (int i = 0; i < options.length; i++) {
            final List<Integer> actions = new ArrayList<>();
            KeyboardHarness h = field(TEXT, options[i]);
            h.field.setOnEditorActionListener((view, action, event) -> actions.add(action));
            // The enter key (code 10) takes its label from the field's action, and the two
            // no-action cases share the enter label.
            assertEquals(RuntimeEnvironment.getApplication().getString(labels[i]), String.valueOf(key(h, 10).label));
            h.type("กข");
            h.keyboard.onKey(10, null);
            // The action cases are exactly indexes 0 to 4; for GO, whose value is 2, the listener
            // list prints as "[2]".
            boolean action = i < 5;
            assertEquals(action ? "กข" : "กข\n", h.text());
            assertEquals(action ? "[" + options[i] + "]" : "[]", actions.toString());
        }
    }

    @Test
    public void hideKeyAndSwipeDownHideTheKeyboard() {
        language(1);
        KeyboardHarness h = new KeyboardHarness();
        // Key -3 asks to hide once, and a swipe down asks again, so the shadow's count reaches 2.
        h.keyboard.onKey(-3, null);
        assertEquals(1, HideShadow.hides);
        h.keyboard.swipeDown();
        assertEquals(2, HideShadow.hides);
    }

    @Test
    public void toolbarCommaDotSpaceAndEnter() {
        KeyboardHarness h = new KeyboardHarness();
        h.type("ก");
        // Comma, dot, space and the back button append ",", ".", " " and a newline after the typed
        // ก.
        click(h, R.id.comma);
        click(h, R.id.dot);
        click(h, R.id.space);
        click(h, R.id.back);
        assertEquals("ก,. \n", h.text());
    }
}
