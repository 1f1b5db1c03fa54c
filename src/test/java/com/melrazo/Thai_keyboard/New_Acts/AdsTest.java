/*
 * Checks that the ad placeholder (ad_loader) on each of four screens is visible right after
 * creation and gone once the main looper runs the queued load result. This holds both with default
 * settings and with the show_fb flags and banner ids stored through PrefsHelper, and no screen
 * starts another activity on its own. With the home interstitial also configured, opening settings
 * starts Settings_Act at once and nothing further after the looper runs. Before each test, reset
 * clears the PrefsHelper cache and debugMode, both statics that would otherwise leak between
 * tests.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.melrazo.Thai_keyboard.Settings_Act;
import com.melrazo.Thai_keyboard.ThemeActivty;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each listed screen is an Activity with an R.id.ad_loader view; asSubclass enforces the
     * Activity part at run time.
     */
    private static final Class<?>[] SCREENS = {Language_selecter.class, MainActivity_New.class, Settings_Act.class, ThemeActivty.class};

    @Before
    public void reset() {
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null);
        Settings_Act.debugMode = false;
    }

    private void bannerPlaceholdersHide() {
        for (Class<?> screen : SCREENS) {
            // Only create() runs, and the looper is not idled yet, so the placeholder is read
            // before any load result arrives.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).create().get();
            assertEquals(screen.getSimpleName(), View.VISIBLE, activity.findViewById(R.id.ad_loader).getVisibility());
            // Idling delivers the pending load callbacks, after which the placeholder must be
            // GONE.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.ad_loader).getVisibility());
            // Nothing opens by itself: MainActivity_New's update check finds no update.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void admobBannerPlaceholdersHideOnceLoadAnswers() {
        bannerPlaceholdersHide();
    }

    @Test
    public void audienceNetworkBannerPlaceholdersHideAndInterstitialFallsThrough() {
        // The entries are flag/id pairs, read two at a time: a flag at each even index and its ad
        // id after it. The last pair sets the home screen's interstitial id, and repeats the home
        // flag.
        int[] flagThenId = {R.string.show_fb_ad_lng_selectr_act_pref, R.string.fb_banner_ad_id_lng_slctr_act_pref,
                R.string.show_fb_main_act_pref, R.string.fb_banner_ad_id_main_act_pref,
                R.string.show_fb_setting_act_pref, R.string.fb_banner_ad_id_settings_act_pref,
                R.string.show_fb_themes_act_pref, R.string.fb_banner_ad_id_themes_act_pref,
                R.string.show_fb_main_act_pref, R.string.fb_intrestital_ad_id_main_act_pref};
        for (int i = 0; i < flagThenId.length; i += 2) {
            PrefsHelper.getInstance().putBoolean2(app.getString(flagThenId[i]), true, app);
            // Any non-empty id is enough to take the flagged path.
            PrefsHelper.getInstance().putString2(app.getString(flagThenId[i + 1]), "placement", app);
        }
        bannerPlaceholdersHide();

        // setup() carries the home screen through resume before the settings tile is clicked.
        MainActivity_New home = Robolectric.buildActivity(MainActivity_New.class).setup().get();
        home.findViewById(R.id.setting_layout_new).performClick();
        // Settings starts at once, without waiting for the interstitial.
        assertEquals(Settings_Act.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, no second start appears, so the interstitial path doesn't open a
        // screen of its own.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
