/*
 * Tests the timed hand-off of Splaish_Act: after its delay it finishes and opens Language_selecter
 * on the first run or MainActivity_New on later runs. splashAfter checks the timing to the
 * millisecond by idling the main looper to one millisecond before the deadline, checking nothing
 * was started, then idling the last millisecond. Static state, the PrefsHelper singleton's prefs
 * field and splashDelay, is reset before each test, and the one test that supplies database values
 * through the firebase.database.file system property has that property cleared afterwards. The
 * tests cover a show-ad flag with no ad id, no network, and values from the database being written
 * into the app's preferences.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The PrefsHelper singleton is static and outlives each test's application, so its prefs
        // field is nulled to keep one test's values out of the next.
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null);
        // Put back to 5000 in case a previous run changed the static delay, since every test
        // expects either 5000 or 1000.
        ReflectionHelpers.setStaticField(Splaish_Act.class, "splashDelay", 5000);
    }

    @After
    public void clearDatabase() {
        // Cleared so tests that follow do not read the temporary JSON file.
        System.clearProperty("firebase.database.file");
    }

    /** Runs a splash and returns the screen it opens exactly delayMs after it shows. */
    private Intent splashAfter(long delayMs) {
        // The clock is read before setup, so the deadline counts from when the splash is built
        // even if setup itself moves the clock.
        long shown = SystemClock.uptimeMillis();
        Splaish_Act splash = Robolectric.buildActivity(Splaish_Act.class).setup().get();
        // With delayMs 5000 this idles to shown + 4999; nothing may have started yet, or the
        // splash opened the next screen too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(shown + delayMs - 1 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The final millisecond reaches shown + 5000 exactly, and the splash must have finished
        // and started its next screen by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensLanguageChoiceLaterRunsHome() {
        // On the first run the splash opens the language picker with the splash extra set to true;
        // the second call in the same test sees the stored state from the first run and goes to
        // MainActivity_New.
        Intent next = splashAfter(5000);
        assertEquals(Language_selecter.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("splash", false));
        assertEquals(MainActivity_New.class.getName(), splashAfter(5000).getComponent().getClassName());
    }

    @Test
    public void showAdFlagWithNoInterstitialIdStillGoesOn() {
        // The splash-interstitial flag is on but no ad id is stored, and the splash must still
        // move on at the usual 5000 ms.
        PrefsHelper.getInstance().putBoolean2(app.getString(R.string.show_fb_intrestital_spalsih_act_pref), true, app);
        assertEquals(Language_selecter.class.getName(), splashAfter(5000).getComponent().getClassName());
    }

    @Test
    public void noNetworkShortensTheDelay() {
        // With no active network the splash moves on after 1000 ms instead of 5000.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(Language_selecter.class.getName(), splashAfter(1000).getComponent().getClassName());
    }

    @Test
    public void databaseValuesLandInPreferencesByPositionAndSplashGoesOnWithoutAd() throws Exception {
        File db = File.createTempFile("ads", ".json");
        db.deleteOnExit();
        // The expected values below show that the keys in ads_values are ignored and the entries
        // are read in order: the third entry, b2, lands in the language picker banner key.
        // Booleans are read as true only from true in any case, so TRUE gives true while yes and 1
        // give false.
        Files.write(db.toPath(), ("{\"admob_ads\":{\"0\":\"app\",\"1\":\"banner\",\"2\":\"inter\",\"3\":\"native\",\"4\":\"x\"},"
                + "\"ads_values\":{\"a\":\"false\",\"b\":\"false\",\"c\":\"b2\",\"d\":\"TRUE\",\"e\":\"b4\",\"f\":\"i5\","
                + "\"g\":\"true\",\"h\":\"b7\",\"i\":\"true\",\"j\":\"yes\",\"k\":\"b10\",\"l\":\"b11\",\"m\":\"true\","
                + "\"n\":\"b13\",\"o\":\"1\",\"p\":\"true\",\"q\":\"i16\",\"r\":\"x\"}}").getBytes("UTF-8"));
        System.setProperty("firebase.database.file", db.getPath());

        assertEquals(Language_selecter.class.getName(), splashAfter(5000).getComponent().getClassName());

        int[] keys = {R.string.admob_app_id_pref, R.string.admob_banner_id_pref, R.string.admob_intrestitial_id_pref,
                R.string.admob_native_id_pref, R.string.show_fb_intrestital_spalsih_act_pref,
                R.string.fb_banner_ad_id_lng_slctr_act_pref, R.string.show_fb_ad_lng_selectr_act_pref,
                R.string.fb_banner_ad_id_main_act_pref, R.string.fb_intrestital_ad_id_main_act_pref,
                R.string.show_fb_main_act_pref, R.string.fb_banner_ad_id_settings_act_pref, R.string.show_fb_setting_act_pref,
                R.string.show_fb_themes_act_pref, R.string.fb_banner_ad_id_themes_act_pref,
                R.string.fb_banner_ad_id_help_act_pref, R.string.show_fb_help_act_pref,
                R.string.fb_banner_ad_id_exit_act_pref, R.string.show_fb_exit_act_pref,
                R.string.show_fb_ad_typing_act_pref, R.string.fb_intrestital_ad_id_typing_act_pref,
                R.string.first_time_pref};
        // Paired with keys by index; the trailing false is first_time_pref.
        Object[] values = {"app", "banner", "inter", "native", false, "b2", true, "b4", "i5", true, "b7", true,
                false, "b10", "b11", true, "b13", false, true, "i16", false};
        // Reads the app's own preference file directly, bypassing PrefsHelper, to see what was
        // actually written.
        Map<String, ?> stored = app.getSharedPreferences(app.getString(R.string.app_pref_name), Context.MODE_PRIVATE).getAll();
        for (int i = 0; i < keys.length; i++) {
            // The preference key is the failure message, so a mismatch names the key.
            assertEquals(app.getString(keys[i]), values[i], stored.get(app.getString(keys[i])));
        }
    }
}
