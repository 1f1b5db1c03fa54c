/*
 * Tests ThemeActivty's list of 16 themes, each row with a checkbox and an image. The tests check
 * that only the stored or default theme is checked, and that tapping a theme's image checks it,
 * stores its position in both the default preferences and the app's preference file, sets
 * theme_selected_pref and shows a toast in the chosen language. setUp clears the static state of
 * PrefsHelper and ThemeAdapter and sets up PicassoProvider before any activity is built.
 */
package com.melrazo.Thai_keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrazo.Thai_keyboard.adapter.ThemeAdapter;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private Context app;
    private SharedPreferences prefs;
    private ThemeActivty activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        ReflectionHelpers.setField(PrefsHelper.getInstance(), "prefs", null);
        // The flag is static, so it is set back to false in case an earlier test left Thai on.
        ThemeAdapter.isThaiLanguage = false;
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void launch() {
        activity = Robolectric.buildActivity(ThemeActivty.class).setup().get();
        list = activity.findViewById(R.id.recycler_view1);
        layout();
    }

    /**
     * The list is given a 4000 pixel height so that all 16 rows are laid out;
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Besides the count of 16, each checkbox must be checked only at the selected position; the
     * theme number is the failure message.
     */
    private void assertOnlyChecked(int selected) {
        assertEquals(16, list.getAdapter().getItemCount());
        for (int i = 0; i < 16; i++) {
            assertEquals("theme " + i, i == selected, ((CheckBox) row(i).findViewById(R.id.chekboz)).isChecked());
        }
    }

    private void tapAndCheckStored(int position) {
        row(position).findViewById(R.id.iv_image).performClick();
        // Laid out again so rows rebound after the tap show the new checked state.
        layout();
        assertOnlyChecked(position);
        SharedPreferences file = app.getSharedPreferences(app.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        // The position must be in the default preferences and in the app's own preference file.
        assertEquals(position, prefs.getInt("theme_pref", -1));
        assertEquals(position, file.getInt("theme_pref", -1));
        assertTrue(file.getBoolean("theme_selected_pref", false));
    }

    @Test
    public void storedThemeCheckedAndTapSelectsStoresAndToasts() {
        // Stored through PrefsHelper, and the list must open with theme 5 checked.
        PrefsHelper.getInstance().putInt2("theme_pref", 5, app);
        launch();
        assertOnlyChecked(5);
        tapAndCheckStored(9);
        assertEquals(app.getString(R.string.theme_selecte), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultThemeAndThaiToast() {
        // With language_en set to true, the title and the toast use their Thai strings.
        prefs.edit().putBoolean("language_en", true).commit();
        launch();
        // With no theme stored, theme 2 is the one checked.
        assertOnlyChecked(2);
        assertEquals(app.getString(R.string.themes_title_thai),
                ((TextView) activity.findViewById(R.id.title_txtview)).getText().toString());
        tapAndCheckStored(0);
        assertEquals(app.getString(R.string.theme_selecte_oth), ShadowToast.getTextOfLatestToast());
    }
}
