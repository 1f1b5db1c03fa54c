/*
 * Tests the prediction strip by typing into KeyboardHarness, which puts the keyboard on a text
 * field, and tests SuggestionMatcher.match and Dictionary.lookup directly. strip forces a fixed
 * layout on the keyboard's prediction RecyclerView so it creates its word views, and texts turns
 * them into a list string for comparison. Preferences are committed before a harness is built,
 * which is why one test builds a new harness after changing a setting.
 */
package com.melrazo.Thai_keyboard;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The prediction strip, tapping a suggestion, autocompletion, prediction off. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    /**
     * INPUT_LANGUAGE 1 selects English input, so the English dictionary words below are offered.
     */
    @Before
    public void english() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("INPUT_LANGUAGE", 1).commit();
    }

    /**
     * Commits a boolean setting to the default preferences the keyboard reads.
     */
    static void pref(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(key, value).commit();
    }

    /** Lays the strip out and gives the word views it shows. */
    static List<TextView> strip(KeyboardHarness h) {
        RecyclerView view = h.keyboard.predictionView;
        List<TextView> words = new ArrayList<>();
        // A hidden strip gives an empty list, which texts turns into "[]".
        if (view.getVisibility() != View.VISIBLE) return words;
        // A RecyclerView creates no children until it is measured and laid out; the fixed 1080 by
        // 120 size is enough for the words these tests expect.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 120);
        for (int i = 0; i < view.getChildCount(); i++) {
            // Each child holds its word in the R.id.words view, taken in on-screen order.
            words.add((TextView) view.getChildAt(i).findViewById(R.id.words));
        }
        return words;
    }

    static String texts(List<TextView> words) {
        List<String> texts = new ArrayList<>();
        for (TextView word : words) texts.add(word.getText().toString());
        return texts.toString();
    }

    @Test
    public void typedWordShowsDictionaryWordsAndATapCommitsOne() {
        KeyboardHarness h = new KeyboardHarness();
        h.type("hel");
        // The typed hel appears as Hel, so the first letter is capitalised, and the suggestions
        // take the same case.
        assertEquals("Hel", h.text());
        List<TextView> words = strip(h);
        assertEquals("[Help, Hello]", texts(words));
        // Tapping Hello replaces the word being typed and adds a space after it.
        words.get(1).performClick();
        assertEquals("Hello ", h.text());
    }

    @Test
    public void separatorCommitsTheFirstSuggestionOnlyWithAutocompletion() {
        KeyboardHarness h = new KeyboardHarness();
        // Without autocompletion the period is added to the word as typed; with it, the first
        // suggestion, Help, is committed before the period.
        h.type("hel.");
        assertEquals("Hel.", h.text());
        pref("prefAutoComplate", true);
        h = new KeyboardHarness();
        h.type("hel.");
        assertEquals("Help.", h.text());
    }

    @Test
    public void predictionOffCommitsLettersAsTyped() {
        pref("prefPrediction", false);
        KeyboardHarness h = new KeyboardHarness();
        h.type("hel");
        assertEquals("Hel", h.text());
        // A composing span start of -1 means the letters were committed directly, with no word
        // still being composed.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(h.field.getText()));
        assertEquals("[]", texts(strip(h)));
    }

    @Test
    public void suggestionsTakeTheTypedCase() {
        // The dictionary word takes the typed case: a leading capital capitalises it, all capitals
        // give all capitals, and lower case leaves it as stored; a single capital H counts as a
        // leading capital.
        assertEquals("Hello", SuggestionMatcher.match("Hel", "hello"));
        assertEquals("HELLO", SuggestionMatcher.match("HEL", "hello"));
        assertEquals("hello", SuggestionMatcher.match("hel", "hello"));
        assertEquals("He", SuggestionMatcher.match("H", "he"));
    }

    @Test
    public void lookupGivesAtMostTenWordsShortestFirst() throws Exception {
        // The blank line and " he " show that words are trimmed and blank lines skipped, and Hello
        // coming back as hello shows that words are lower-cased on load.
        StringBuilder words = new StringBuilder("Hello\n\n he \nhelp\nheld\n");
        // Adds x20 down to x0, so by length the two-character words x0 to x9 come before x10 to
        // x20.
        for (int i = 20; i >= 0; i--) words.append("x").append(i).append('\n');
        Dictionary dictionary = Dictionary.load(new ByteArrayInputStream(words.toString().getBytes("UTF-8")));
        // Shortest first, with words of the same length in alphabetical order: held comes before
        // help.
        assertEquals(Arrays.asList("he", "held", "help", "hello"), dictionary.lookup("he"));
        // There are 21 matches but only the ten shortest are returned.
        assertEquals(Arrays.asList("x0", "x1", "x2", "x3", "x4", "x5", "x6", "x7", "x8", "x9"), dictionary.lookup("x"));
        assertTrue(dictionary.lookup("").isEmpty());
        assertTrue(dictionary.lookup("hex").isEmpty());
        // The result must accept set; a list that cannot be changed would throw and fail the test.
        dictionary.lookup("hel").set(0, "Held");
    }
}
