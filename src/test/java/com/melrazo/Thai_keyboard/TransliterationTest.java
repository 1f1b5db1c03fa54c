/*
 * Robolectric tests for the keyboard's English-to-Thai transliteration switch, driven through
 * KeyboardHarness, which builds a new keyboard each time it is constructed. Each test begins with
 * the shared PrefsHelper store cleared and input language 1, the value VoiceTest ties to English
 * speech, so typed Latin words can be transliterated. One test runs against a local
 * TransliterationServer on a free port and waits on the main looper for the asynchronous answer.
 * The other two check the dictionary's upgrade, and how the switch depends on the network and is
 * read back by a rebuilt keyboard.
 */
package com.melrazo.Thai_keyboard;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.melrazo.Thai_keyboard.translation.DictionaryDbHelper;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import transliteration.TransliterationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransliterationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced within a test whenever the keyboard must be rebuilt, so a check sees state that was
     * saved rather than state held in memory.
     */
    private KeyboardHarness h;

    @Before
    public void setUp() {
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null); // a store of this test's app
        // Committed synchronously so the value is in place before any KeyboardHarness reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("INPUT_LANGUAGE", 1).commit();
    }

    @After
    public void tearDown() {
        // Cleared again so the singleton does not carry this test's store into the next test.
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null);
    }

    private void tapTranslate() {
        h.keyboard.inputRoot.findViewById(R.id.translate).performClick();
    }

    private int icon() {
        ImageView icon = h.keyboard.inputRoot.findViewById(R.id.translate_iv);
        // The drawable resource the icon was last set from, compared against R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aWordEndedBySpaceIsReplacedByItsThaiSpellingAndStored() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = TransliterationServer.start(0);
        try {
            // Points the stored transliteration URL at the local server.
            PrefsHelper.getInstance().putString2(app.getString(R.string.transliteration_url_pref), "http://127.0.0.1:"
                    + server.getAddress().getPort() + "/request?ime=transliteration_en_th&text=", app);
            h = new KeyboardHarness();
            tapTranslate();
            h.type("mai ");
            // Up to 100 rounds of 50 ms, about five seconds, while the text is still the typed
            // word with its first letter capitalised; each round idles the main looper so the
            // server's answer can be applied.
            for (int i = 0; i < 100 && h.text().equals("Mai "); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("ไม ", h.text());
            // The answer is also saved, so the dictionary now maps the Latin word to its Thai
            // spelling.
            assertEquals("ไม", new DictionaryDbHelper(app).translate("mai"));

            h.type("mai ok"); // typing goes on before the answer comes
            // Waits while the second word is still in Latin; the expected text shows the
            // replacement lands on that word even though "ok" now follows it.
            for (int i = 0; i < 100 && h.text().equals("ไม mai ok"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("ไม ไม ok", h.text());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRaisedDatabaseVersionStartsTheDictionaryAfresh() {
        DictionaryDbHelper dictionary = new DictionaryDbHelper(app);
        dictionary.insertTranslation("mai", "ไม");
        // Upgrading empties the table, and translate then returns the looked-up word itself when
        // it has no entry.
        dictionary.onUpgrade(dictionary.getWritableDatabase(), 1, 2); // as the framework calls it
        assertEquals("mai", dictionary.translate("mai"));
    }

    @Test
    public void theSwitchNeedsANetworkToTurnOnAndKeepsItsState() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored later in the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        h = new KeyboardHarness();
        tapTranslate();
        // With no active network the tap only shows a toast and leaves the switch off.
        assertEquals(app.getString(R.string.net_required), ShadowToast.getTextOfLatestToast());
        assertFalse(h.keyboard.translateSwitch.isChecked());

        shadowOf(cm).setActiveNetworkInfo(network);
        tapTranslate();
        // A new keyboard reads the switch back, so this checks that the on state was saved, not
        // just shown.
        h = new KeyboardHarness();
        assertTrue(h.keyboard.translateSwitch.isChecked());
        assertEquals(R.drawable.transliterate_active, icon());

        shadowOf(cm).setActiveNetworkInfo(null);
        // Turning the switch off works without a network, unlike turning it on.
        tapTranslate();
        h = new KeyboardHarness();
        assertFalse(h.keyboard.translateSwitch.isChecked());
        assertEquals(R.drawable.transliterate_inactive, icon());
    }
}
