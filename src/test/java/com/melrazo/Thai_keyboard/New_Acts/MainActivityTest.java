/*
 * Tests the home screen's three steps: enabling the keyboard, making it the default, then trying
 * it out. State comes from the enabled list of Robolectric's InputMethodManager and from the
 * Secure default_input_method value, which reset returns to "not enabled, another IME is default".
 * Before each test, reset also clears the PrefsHelper cache and the KeyFlags and debugMode
 * statics. tap clicks a view, or a drawer menu item when its flag is given, and returns the class
 * name or link the click opened, keeping the intent in last for extra checks. Other helpers read
 * images, animations and drawer state, and run the 500 ms focus check. Exit and help screens are
 * checked at the end.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melrazo.Thai_keyboard.Help_st;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import static android.view.Gravity.START;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The keyboard service's class name, used both to build the enabled InputMethodInfo and,
     * joined to the package, as the default IME id.
     */
    private final String keyboard = "com.melrazo.Thai_keyboard.SoftKeyboard_st";
    private Activity screen;
    private Intent last;

    @Before
    public void reset() {
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null);
        KeyFlags.permissionGranted = false;
        KeyFlags.permissionRequested = false;
        Settings_Act.debugMode = false;
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.<InputMethodInfo>emptyList());
        // A different IME is made default, so only enabled(true) can make this keyboard the
        // default one.
        Settings.Secure.putString(app.getContentResolver(), "default_input_method", "com.android.inputmethod.latin/.LatinIME");
    }

    /**
     * Lists this keyboard as enabled; with isDefault it is also written as "package/class" into
     * default_input_method.
     */
    private void enabled(boolean isDefault) {
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(app.getPackageName(), keyboard, "Thai", null)));
        if (isDefault) Settings.Secure.putString(app.getContentResolver(), "default_input_method", app.getPackageName() + "/" + keyboard);
    }

    private MainActivity_New launch() {
        MainActivity_New home = Robolectric.buildActivity(MainActivity_New.class).setup().get();
        screen = home;
        return home;
    }

    /** Taps the view (the drawer item with menu set): the screen or link it opens, or null. */
    private String tap(int id, boolean... menu) {
        if (menu.length > 0) {
            ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        } else {
            screen.findViewById(id).performClick();
        }
        last = shadowOf(screen).getNextStartedActivity();
        return last == null ? null : last.getComponent() != null ? last.getComponent().getClassName() : last.getDataString();
    }

    private void assertToast(int text) {
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
    }

    private int image(int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Any animation attached to the view counts as the tile bouncing.
     */
    private boolean bouncing(int id) {
        return screen.findViewById(id).getAnimation() != null;
    }

    /** Lets the drawer's slide finish, as drawing frames would. */
    private boolean drawerOpen() {
        // The drawer's slide is driven by frames. Idling a second and calling computeScroll
        // settles it, and the last idle runs what the settled state posts.
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer.isDrawerOpen(START);
    }

    /** The window gains focus; the default-keyboard check runs 500 ms later. */
    private Intent focus(MainActivity_New home) {
        home.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void notEnabled_enableTileOpensEnableScreen() {
        launch();
        // Before enabling, step one shows expand1 and bounces. The later tiles only toast, and
        // enable opens the enable loading screen.
        assertEquals(R.mipmap.expand1, image(R.id.enable_image));
        assertTrue(bouncing(R.id.enablekeyboard_layout_new));
        assertNull(tap(R.id.set_keyboardlayout_new));
        assertToast(R.string.enable_mesage_farst);
        assertNull(tap(R.id.typing_layout));
        assertToast(R.string.enable_error);
        assertEquals(Loading_gif_enable.class.getName(), tap(R.id.enablekeyboard_layout_new));
    }

    @Test
    public void enabledNotDefault_setTileOpensPicker() {
        enabled(false);
        MainActivity_New home = launch();
        // Once enabled, step one shows check1 and stops bouncing, and the bounce moves to step
        // two. Typing still starts nothing, and the set tile opens the picker screen.
        assertEquals(R.mipmap.check1, image(R.id.enable_image));
        assertEquals(R.mipmap.expand2, image(R.id.set_image));
        assertFalse(bouncing(R.id.enablekeyboard_layout_new));
        assertTrue(bouncing(R.id.set_keyboardlayout_new));
        assertNull(tap(R.id.enablekeyboard_layout_new));
        assertToast(R.string.enable_mesage);
        assertNull(tap(R.id.typing_layout));
        assertEquals(Loading_gif_select.class.getName(), tap(R.id.set_keyboardlayout_new));
        // No permission screen is asked for while this keyboard isn't the default.
        assertNull(focus(home));
    }

    @Test
    public void default_typingOpensAndPermissionIsAskedOnce() {
        enabled(true);
        MainActivity_New home = launch();
        // As default, step two shows check2 and only toasts, and the typing tile opens
        // TypingActivity.
        assertEquals(R.mipmap.check2, image(R.id.set_image));
        assertFalse(bouncing(R.id.set_keyboardlayout_new));
        assertNull(tap(R.id.set_keyboardlayout_new));
        assertToast(R.string.set_mesage);
        assertEquals(TypingActivity.class.getName(), tap(R.id.typing_layout));
        Intent permission = focus(home);
        // The focus check starts the permission screen as a new task when neither KeyFlags value
        // is set.
        assertEquals(Permisson.class.getName(), permission.getComponent().getClassName());
        assertTrue((permission.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Either flag alone stops the request on a fresh launch: first already requested, then
        // already granted.
        KeyFlags.permissionRequested = true;
        assertNull(focus(launch()));
        KeyFlags.permissionRequested = false;
        KeyFlags.permissionGranted = true;
        assertNull(focus(launch()));
    }

    @Test
    public void thaiChoiceGivesThaiScreens() {
        // The same language_en boolean the picker writes; true gives Thai resources on this screen
        // and on the help screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.language_en), true).commit();
        launch();
        assertEquals("th", screen.getResources().getConfiguration().locale.getLanguage());
        tap(R.id.typing_layout);
        // The keyboard isn't enabled here, so typing gives the Thai form of the enable error.
        assertToast(R.string.enable_error_fa);
        Help_st help = Robolectric.buildActivity(Help_st.class).setup().get();
        assertEquals(app.getString(R.string.help_text_thai), ((TextView) help.findViewById(R.id.help_text)).getText().toString());
    }

    @Test
    public void thaiChoiceGivesThaiEnableRow() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.language_en), true).commit();
        launch();
        LinearLayout row = screen.findViewById(R.id.enablekeyboard_layout_new);
        // The row's second child holds the step text, checked in its Thai form.
        assertEquals("1. เปิดใช้งานแป้นพิมพ์", ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void tilesAndDrawerOpenTheirScreens() {
        launch();
        String mainAct = app.getString(R.string.mainAct);
        assertEquals(ThemeActivty.class.getName(), tap(R.id.themes_layout_new));
        assertEquals(Settings_Act.class.getName(), tap(R.id.setting_layout_new));
        // Both routes to settings pass the mainAct extra as true.
        assertTrue(last.getBooleanExtra(mainAct, false));
        assertEquals(Help_st.class.getName(), tap(R.id.instruction_btn));

        tap(R.id.menu_drawer_btn);
        assertTrue(drawerOpen());
        assertEquals(Help_st.class.getName(), tap(R.id.instructions, true));
        assertEquals(Language_selecter.class.getName(), tap(R.id.switch_lng, true));
        assertEquals(Settings_Act.class.getName(), tap(R.id.settings_btn, true));
        assertTrue(last.getBooleanExtra(mainAct, false));
        tap(R.id.nav_share, true);
        // Share starts a chooser wrapping the ACTION_SEND intent, whose text carries the store
        // link for this package.
        Intent share = last.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        assertEquals("market://details?id=" + app.getPackageName(), tap(R.id.rate_app, true));
        assertEquals("market://search?q=pub:" + app.getString(R.string.account_name), tap(R.id.more_apps, true));
        // The privacy item starts nothing; it shows a dialog whose positive button closes it, and
        // the drawer is closed by then.
        assertNull(tap(R.id.privacy_policy, true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(drawerOpen());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateAndMoreAppsOpenTheWebWithoutStore() {
        // The web pages the activity falls back to when no store app is present.
        String rate = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        String more = "https://play.google.com/store/apps/developer?id=" + app.getString(R.string.account_name);
        for (String page : new String[] {rate, more}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
        }
        shadowOf(app).checkActivities(true); // market:// now has no activity and throws
        launch();
        assertEquals(rate, tap(R.id.rate_app, true));
        assertEquals(more, tap(R.id.more_apps, true));
    }

    @Test
    public void backClosesDrawerFirstThenOpensExit() {
        launch();
        tap(R.id.menu_drawer_btn);
        assertTrue(drawerOpen());
        // With the drawer open, back only closes it, starting nothing and not finishing.
        screen.onBackPressed();
        assertFalse(drawerOpen());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // The second back opens the exit screen and finishes home.
        screen.onBackPressed();
        assertEquals(Exit_Act.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitYesClosesNoReturnsHomeHelpShowsAndCloses() {
        screen = Robolectric.buildActivity(Exit_Act.class).setup().get();
        // Yes finishes without starting anything; no reopens home and finishes.
        assertNull(tap(R.id.exit_yes));
        assertTrue(screen.isFinishing());
        screen = Robolectric.buildActivity(Exit_Act.class).setup().get();
        assertEquals(MainActivity_New.class.getName(), tap(R.id.exit_no));
        assertTrue(screen.isFinishing());
        screen = Robolectric.buildActivity(Help_st.class).setup().get();
        // The help screen shows the English help text by default, and its back button finishes it.
        assertEquals(app.getString(R.string.help_text), ((TextView) screen.findViewById(R.id.help_text)).getText().toString());
        tap(R.id.back_btn);
        assertTrue(screen.isFinishing());
    }
}
