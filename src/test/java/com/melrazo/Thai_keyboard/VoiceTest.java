/*
 * Robolectric tests for the keyboard's mic button and speech panel: the permission step, the need
 * for an installed recognition service, the recognition language chosen from the input language
 * and network, and the text the panel commits. The tests play the recognizer's part through
 * Robolectric's ShadowSpeechRecognizer, reached through the keyboard's private field. Clicks go
 * through click, which idles the main looper so posted work runs before each check.
 */
package com.melrazo.Thai_keyboard;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import com.melrazo.Thai_keyboard.New_Acts.KeyFlags;
import com.melrazo.Thai_keyboard.New_Acts.Permisson;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After // statics outlive the test
    public void reset() {
        // Off, so the mic asks for the permission until a test grants it.
        KeyFlags.permissionGranted = false;
        // Every test starts with the panel's static flag in its dismissed state.
        SpeechPopup.dismissed = true;
    }

    /** Installs a speech recognition service; the keyboard looks for one when it is created. */
    private void addRecognizer() {
        // A service answering RecognitionService.SERVICE_INTERFACE is what
        // SpeechRecognizer.isRecognitionAvailable looks for.
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.example.speech";
        info.serviceInfo.name = "com.example.speech.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), info);
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs anything the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowSpeechRecognizer recognizer(KeyboardHarness h) {
        // Reads the keyboard's private activeRecognizer field by reflection, so renaming that
        // field breaks every test here; the shadow lets a test see the intent passed to
        // startListening and fire callbacks.
        return Shadow.extract(ReflectionHelpers.getField(h.keyboard, "activeRecognizer"));
    }

    private Bundle results(String text) {
        Bundle bundle = new Bundle();
        // Results come as an ArrayList of candidates under RESULTS_RECOGNITION, here holding one.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(text)));
        return bundle;
    }

    @Test
    public void theMicAsksForThePermissionUntilGrantedThenNeedsARecognizer() {
        KeyboardHarness h = new KeyboardHarness();
        click(h.keyboard.inputRoot, R.id.mic);
        // Without the permission the mic opens the Permisson activity instead of listening, with
        // call=service as an extra.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Permisson.class.getName(), next.getComponent().getClassName());
        assertEquals("service", next.getStringExtra("call"));

        KeyFlags.permissionGranted = true;
        click(h.keyboard.inputRoot, R.id.mic);
        // Once granted no activity starts, but with no recognition service installed the keyboard
        // shows not_supported and keeps the panel closed.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
        assertFalse(h.keyboard.speechPopup.isShowing());
    }

    @Test
    public void thaiSpeechIsCommittedWithASpaceAndAnErrorShowsInThePanel() {
        addRecognizer();
        KeyFlags.permissionGranted = true;
        KeyboardHarness h = new KeyboardHarness();
        click(h.keyboard.inputRoot, R.id.mic);
        assertTrue(h.keyboard.speechPopup.isShowing());
        // No INPUT_LANGUAGE was stored, so recognition runs in Thai.
        assertEquals("th-TH", recognizer(h).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        recognizer(h).triggerOnResults(results("สวัสดี"));
        click(h.keyboard.speechPopup.getContentView(), R.id.speech_comma);
        // The recognised word is committed with a trailing space, and the comma button then adds a
        // comma after it.
        assertEquals("สวัสดี ,", h.text());
        recognizer(h).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        TextView status = h.keyboard.speechPopup.getContentView().findViewById(R.id.speech_status);
        // An error such as NO_MATCH is shown in the panel's status line rather than as a toast.
        assertEquals(app.getString(R.string.error_recogniz_fa), status.getText().toString());

        click(h.keyboard.inputRoot, R.id.mic);
        // A second tap on the mic closes the open panel.
        assertFalse(h.keyboard.speechPopup.isShowing());
    }

    @Test
    public void englishSpeechNeedsNoNetworkAndThePanelsButtonsType() {
        addRecognizer();
        KeyFlags.permissionGranted = true;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("INPUT_LANGUAGE", 1).commit();
        // No network, yet English recognition still starts, unlike Thai in the last test.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        KeyboardHarness h = new KeyboardHarness();
        h.attachField();
        click(h.keyboard.inputRoot, R.id.mic);
        Intent first = recognizer(h).getLastRecognizerIntent();
        // Input language 1 selects US English recognition.
        assertEquals("en-US", first.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        recognizer(h).triggerOnResults(results("hello"));
        View panel = h.keyboard.speechPopup.getContentView();
        click(panel, R.id.speech_delete);
        click(panel, R.id.speech_comma);
        click(panel, R.id.speech_space);
        click(panel, R.id.speech_dot);
        // Traced: the result commits "hello ", delete takes the space off giving "hello", then
        // comma, space and dot give "hello, .".
        assertEquals("hello, .", h.text());
        click(panel, R.id.speech_speak);
        // The speak button starts listening again with a new intent.
        assertNotSame(first, recognizer(h).getLastRecognizerIntent());
    }

    @Test
    public void thaiSpeechWithoutANetworkAsksForOne() {
        addRecognizer();
        KeyFlags.permissionGranted = true;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        KeyboardHarness h = new KeyboardHarness();
        click(h.keyboard.inputRoot, R.id.mic);
        // Thai recognition needs a network, so the mic shows net_required instead.
        assertEquals(app.getString(R.string.net_required), ShadowToast.getTextOfLatestToast());
        assertFalse(h.keyboard.speechPopup.isShowing());
        // No intent reached the recognizer, so listening was never started.
        assertNull(recognizer(h).getLastRecognizerIntent());
    }
}
