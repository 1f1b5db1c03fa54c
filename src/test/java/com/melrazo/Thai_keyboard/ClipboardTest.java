/*
 * Robolectric tests of the keyboard's clipboard panel. Text copied to the system clipboard is
 * stored once, the clip button swaps the keys for a list of stored texts, a tapped row is
 * committed, and a row's delete or the clear dialog removes entries. Each test copies through
 * ClipboardManager, then checks the database (stored) and the panel's adapter (listed) against
 * each other.
 */
package com.melrazo.Thai_keyboard;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.melrazo.Thai_keyboard.New_Acts.AlertPopup;
import com.melrazo.Thai_keyboard.clipboard.ClipboardDbHelper;
import com.melrazo.Thai_keyboard.clipboard.ClipboardItem;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private KeyboardHarness h;

    @Before
    public void setUp() {
        // These flags are static, so each test sets them false rather than inheriting what an
        // earlier test left.
        SoftKeyboard_st.clipChangeIgnored = false;
        github.ankushsachdeva.emojicon.emoji.KeyboardFlags.clipboardCleared = false;
        // A device always names its default input method; the clipboard listener reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(app, SoftKeyboard_st.class).flattenToShortString());
        // The harness is built only after the default input method is set, because the clipboard
        // listener reads it.
        h = new KeyboardHarness();
    }

    /** Copies in another app, then lets the keyboard's 2000 ms ignore window pass. */
    private void copy(String text) {
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("t", text));
        // 2100 ms is past the keyboard's 2000 ms ignore window, so the next copy is not skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling 1100 ms lets work that the click posts on the main looper run before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) texts.add(((ClipboardItem) item).getText());
        return texts;
    }

    private List<String> stored() {
        return texts(new ClipboardDbHelper(app).getAllItems());
    }

    private List<String> listed() {
        ListView list = h.keyboard.inputRoot.findViewById(R.id.clipbord_grid);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        return texts(items);
    }

    @Test
    public void copiesAreStoredOnceListedNewestFirstAndCommittedWhenTapped() throws Exception {
        copy("first");
        Thread.sleep(1100); // the store orders by a timestamp in whole seconds
        copy("second");
        // Copying "first" again adds no row and shows a toast, and the newer "second" stays at
        // index 0.
        copy("first");
        assertEquals(Arrays.asList("second", "first"), stored());
        assertEquals("This text already exists in clipboard ", ShadowToast.getTextOfLatestToast());

        click(h.keyboard.inputRoot, R.id.btn_clip);
        assertEquals(View.VISIBLE, h.keyboard.clipboardLayout.getVisibility());
        assertEquals(View.GONE, h.keyboard.keyboardView.getVisibility());
        assertEquals(Arrays.asList("second", "first"), listed());
        ListView list = h.keyboard.inputRoot.findViewById(R.id.clipbord_grid);
        // Position 1 is "first", and the test expects it to be committed with a trailing space.
        list.performItemClick(null, 1, 1);
        assertEquals("first ", h.text());

        // A second press of the clip button closes the panel and shows the keys again.
        click(h.keyboard.inputRoot, R.id.btn_clip);
        assertEquals(View.GONE, h.keyboard.clipboardLayout.getVisibility());
        assertEquals(View.VISIBLE, h.keyboard.keyboardView.getVisibility());
    }

    @Test
    public void anEmptyStoreShowsItsText() {
        click(h.keyboard.inputRoot, R.id.btn_clip);
        assertEquals(View.VISIBLE, h.keyboard.inputRoot.findViewById(R.id.no_file_found).getVisibility());
        assertEquals(View.GONE, h.keyboard.inputRoot.findViewById(R.id.clipbord_grid).getVisibility());
    }

    @Test
    public void aRowsDeleteRemovesThatTextOnly() {
        copy("one");
        copy("two");
        click(h.keyboard.inputRoot, R.id.btn_clip);
        // The two copies may share a whole-second timestamp, so the expected rows come from the
        // shown order, not from fixed strings.
        List<String> before = listed();
        ListView list = h.keyboard.inputRoot.findViewById(R.id.clipbord_grid);
        // The adapter builds the view for position 1 and its delete button is clicked, so only row
        // 0 should remain in both store and list.
        click(list.getAdapter().getView(1, null, list), R.id.delete);
        assertEquals(before.subList(0, 1), stored());
        assertEquals(before.subList(0, 1), listed());
    }

    @Test
    public void clearingAsksFirstAndItsDeleteEmptiesTheStore() {
        copy("one");
        click(h.keyboard.inputRoot, R.id.btn_clip);
        click(h.keyboard.inputRoot, R.id.images);
        AlertPopup alert = h.keyboard.alertPopup;
        assertTrue(alert.isShowing());
        // Cancel closes the dialog and leaves the stored text in place.
        click(alert.getContentView(), R.id.cancle);
        assertFalse(alert.isShowing());
        assertEquals(Collections.singletonList("one"), stored());

        click(h.keyboard.inputRoot, R.id.images);
        // The popup is read again after the second press instead of reusing the one just closed.
        alert = h.keyboard.alertPopup;
        click(alert.getContentView(), R.id.delete);
        assertFalse(alert.isShowing());
        assertTrue(stored().isEmpty());
        // Once the store is empty, the panel shows its no-files text.
        assertEquals(View.VISIBLE, h.keyboard.inputRoot.findViewById(R.id.no_file_found).getVisibility());
    }
}
