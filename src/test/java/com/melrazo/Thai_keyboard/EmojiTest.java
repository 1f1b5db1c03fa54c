/*
 * Robolectric tests of the emoji panel. Key code -999 or the emoticon button shows emojiPopup,
 * whose content holds the emoji grid as child 0 and a bar as child 1, and a tapped grid item is
 * committed to the field.
 */
package com.melrazo.Thai_keyboard;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    @Before
    public void setUp() {
        // Each test starts with the voice panel marked as not in use, since the flag is static.
        SpeechPopup.dismissed = true;
    }

    private GridView grid(KeyboardHarness h) {
        return (GridView) ((ViewGroup) h.keyboard.emojiPopup.getContentView()).getChildAt(0);
    }

    @Test
    public void theEmojiKeyOpensThePanelWhoseEmojiIsCommittedAndBackspaceDeletes() {
        KeyboardHarness h = new KeyboardHarness();
        // The field is put in a shown window so that key events the keyboard sends can reach it.
        h.attachField();
        h.keyboard.onKey(-999, null);
        assertTrue(h.keyboard.emojiPopup.isShowing());
        String emoji = (String) grid(h).getAdapter().getItem(0);
        grid(h).performItemClick(null, 0, 0);
        grid(h).performItemClick(null, 0, 0);
        assertEquals(emoji + emoji, h.text());

        ViewGroup bar = (ViewGroup) ((ViewGroup) h.keyboard.emojiPopup.getContentView()).getChildAt(1);
        // The bar's second child should delete one whole emoji: two taps and then this click leave
        // a single emoji.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(emoji, h.text());
    }

    @Test
    public void theButtonOpensItTooAndWithoutPredictionTheTypedWordIsNotRepeated() {
        // Prediction is written off before the harness is built, so the keyboard starts with it
        // off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefPrediction", false).commit();
        KeyboardHarness h = new KeyboardHarness();
        h.type("กข");
        h.keyboard.inputRoot.findViewById(R.id.btn_insert_emoticon).performClick();
        assertTrue(h.keyboard.emojiPopup.isShowing());
        grid(h).performItemClick(null, 1, 1);
        // The typed word already stands in the field, and the emoji is appended once after it.
        assertEquals("กข" + grid(h).getAdapter().getItem(1), h.text());
    }
}
