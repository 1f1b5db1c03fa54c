/*
 * Robolectric tests that drive the Permisson activity through its microphone permission flow: the
 * request it makes when it starts, the grant or denial it is then handed, and the dialog shown
 * after a denial, whose buttons either ask again or give up. Each test builds a fresh activity and
 * checks the static KeyFlags fields, which the activity updates as the flow goes on. Results are
 * delivered by hand through onRequestPermissionsResult, and each dialog click is followed by
 * idling the main looper so posted work runs before the next assertion.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissonTest {
    /**
     * Every request and result in these tests must match this exactly; assertArrayEquals compares
     * length and order, so the activity must ask for RECORD_AUDIO alone.
     */
    private static final String[] MIC = {Manifest.permission.RECORD_AUDIO};

    @Before
    public void resetFlags() {
        // The flags are static, so they are cleared before each test to keep one test's outcome
        // from reaching the next.
        KeyFlags.permissionGranted = false;
        KeyFlags.permissionRequested = false;
    }

    @Test
    public void asksAndFinishesWhenTheUserGrants() {
        Permisson activity = Robolectric.buildActivity(Permisson.class).setup().get();
        // setup() runs the activity to resumed, and by then it must already have asked, with
        // request code 100.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(MIC, request.requestedPermissions);
        assertFalse(activity.isFinishing());

        // Granting in the shadow application makes the app's permission state agree with the
        // GRANTED result passed on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
        activity.onRequestPermissionsResult(100, MIC, new int[]{PERMISSION_GRANTED});
        assertTrue(KeyFlags.permissionGranted);
        assertFalse(KeyFlags.permissionRequested);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alreadyGrantedFinishesWithoutAsking() {
        // The flag is set first so the later assertFalse proves that starting with the permission
        // already held clears it.
        KeyFlags.permissionRequested = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
        Permisson activity = Robolectric.buildActivity(Permisson.class).setup().get();
        // Null means no request was made at all, not merely a different one.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(KeyFlags.permissionGranted);
        assertFalse(KeyFlags.permissionRequested);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denialShowsDialogWhoseAllowAsksAgainAndDontAllowRefuses() {
        Permisson activity = Robolectric.buildActivity(Permisson.class).setup().get();
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // Set to true first so the assertFalse below proves the denial path clears the flag rather
        // than leaving it as it was.
        KeyFlags.permissionGranted = true;
        activity.onRequestPermissionsResult(100, MIC, new int[]{PERMISSION_DENIED});
        assertFalse(KeyFlags.permissionGranted);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.audio_permission_dialoug_message), shadowOf(dialog).getMessage().toString());

        // The positive button asks the system again, as the next request shows; idling lets any
        // posted work run first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object shows that a second request was made, not that the first one was
        // read again.
        assertNotSame(first, again);
        assertEquals(100, again.requestCode);
        assertArrayEquals(MIC, again.requestedPermissions);
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(100, MIC, new int[]{PERMISSION_DENIED});
        // A second denial builds a new dialog, so the latest one is fetched again.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button refuses: the dialog closes, the activity finishes, and
        // permissionRequested stays true while permissionGranted stays false.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KeyFlags.permissionRequested);
        assertFalse(KeyFlags.permissionGranted);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allowOnTheDialogShownForAStoredAllowedAsksTheSystem() {
        // With ALLOWED stored as true in camera_pref, the activity shows its dialog at start
        // instead of asking the system, so nothing has been requested until the positive button is
        // tapped.
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_pref", 0).edit().putBoolean("ALLOWED", true).commit();
        Permisson activity = Robolectric.buildActivity(Permisson.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(MIC, request.requestedPermissions);
    }
}
