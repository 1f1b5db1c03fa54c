package com.melrazo.Thai_keyboard.New_Acts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melrazo.android.easythai.language.keyboard.typing.R;

/**
 * Asks for RECORD_AUDIO and reports the outcome through KeyFlags.permissionGranted and KeyFlags.permissionRequested before
 * finishing. Taps on the root layout do nothing.
 */
public class Permisson extends Activity {

    RelativeLayout layout;

    /**
     * Reads from the private "camera_pref" file. A missing key yields false, so the result is
     * never null.
     */
    public static Boolean getPreferenceBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                "camera_pref",
                MODE_PRIVATE);

        return prefs.getBoolean(key, false);

    }


    /**
     * Requests the Audio permission.
     * If the "ALLOWED" preference is set, a dialog prompts the user to grant the
     * permission, otherwise it is requested directly.
     */
    private void requestAudioPermission() {
        if (ContextCompat.checkSelfPermission(Permisson.this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {


            // An unset "ALLOWED" reads as false, which sends the flow to the system request below.
            Boolean result = getPreferenceBoolean(Permisson.this, "ALLOWED");

            if (result == true) {
                String message = getResources().getString(R.string.audio_permission_dialoug_message);
                showPermissionDialog(message, false);
                KeyFlags.permissionGranted = false;
            } else {

                if (ContextCompat.checkSelfPermission(Permisson.this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Both branches make the same request. Code 100 must match the check in
                    // onRequestPermissionsResult.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    }
                }
            }

        }
    }

    /**
     * When granted, the flags are set before finish(), so they already hold their final values
     * when the activity closes.
     */
    private void checkAudioPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(Permisson.this, Manifest.permission.RECORD_AUDIO);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            KeyFlags.permissionGranted = true;
            KeyFlags.permissionRequested = false;
            finish();
        } else {
            requestAudioPermission();
        }
    }

    /**
     * The dialog cannot be cancelled, so the activity stays open until a button is pressed.
     * "Allow" makes the system request, whose result comes back to onRequestPermissionsResult.
     */
    private void showPermissionDialog(String message, final Boolean permission) {
        AlertDialog alertDialog = new AlertDialog.Builder(Permisson.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Don't Allow", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                KeyFlags.permissionRequested = true;
                finish();

            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Allow", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(Permisson.this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        // finish() does not end onCreate, so even when the permission is already granted the
        // layout lookup and the listener setup below still run.
        checkAudioPermission();

        layout = (RelativeLayout)findViewById(R.id.main_layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Called when the user has responded to the permission request.
     * If the audio permission has been granted, the permission check runs again.
     * Otherwise the permission dialog is shown to the user.
     *
     * @param requestCode the code the permissions were requested with
     * @param permissions the requested permissions
     * @param grantResults the results the user has responded with
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Results for any request code other than 100 are ignored.
        if (requestCode == 100) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                KeyFlags.permissionGranted = true;
                checkAudioPermission();
            } else {
                KeyFlags.permissionGranted = false;
                String message = getResources().getString(R.string.audio_permission_dialoug_message);
                // A denial shows the same dialog, so "Allow" requests again.
                showPermissionDialog(message, false);

            }

        }

    }
}
