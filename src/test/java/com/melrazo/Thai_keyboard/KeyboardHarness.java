package com.melrazo.Thai_keyboard;

import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts SoftKeyboard_st on a text field the way the system does: the service is created and given
 * its window token, input starts on the field and the soft input is shown, so that the framework
 * creates the input and candidates views and puts them in the service's window; the window is then
 * measured and laid out at the screen's size.
 */
class KeyboardHarness {
    final SoftKeyboard_st keyboard;
    final EditText field;
    final EditorInfo info = new EditorInfo();
    private final InputMethodService.InputMethodImpl system;

    /** Starts on a plain text field; a test sets another field type and calls start() again. */
    KeyboardHarness() {
        keyboard = Robolectric.buildService(SoftKeyboard_st.class).create().get();
        field = new EditText(RuntimeEnvironment.getApplication());
        info.packageName = "com.example.app";
        // attachToken needs a display area that the host lacks; the token is set as it would set it.
        IBinder token = new Binder();
        ReflectionHelpers.setField(keyboard, "mToken", token);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(keyboard, "mWindow"), "setToken",
                ClassParameter.from(IBinder.class, token));
        system = (InputMethodService.InputMethodImpl) keyboard.onCreateInputMethodInterface();
        start();
        system.showSoftInputWithToken(0, null, new Binder(), null);
        layOut();
    }

    /** Input starts (again) on the same field, as when the user taps it. */
    void start() {
        system.startInput(field.onCreateInputConnection(info), info);
        ShadowLooper.idleMainLooper();
    }

    /** Measures and lays out the service's window at the screen's size, by the window's own layout params. */
    void layOut() {
        View window = keyboard.getWindow().getWindow().getDecorView();
        WindowManager.LayoutParams params = keyboard.getWindow().getWindow().getAttributes();
        DisplayMetrics screen = keyboard.getResources().getDisplayMetrics();
        int screenWidth = MeasureSpec.makeMeasureSpec(screen.widthPixels, MeasureSpec.EXACTLY);
        int screenHeight = MeasureSpec.makeMeasureSpec(screen.heightPixels, MeasureSpec.EXACTLY);
        window.measure(ViewGroup.getChildMeasureSpec(screenWidth, 0, params.width),
                ViewGroup.getChildMeasureSpec(screenHeight, 0, params.height));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
    }

    /** Presses the keys of the text on the soft keyboard, one code point each. */
    void type(String keys) {
        for (int i = 0; i < keys.length(); i = keys.offsetByCodePoints(i, 1)) {
            keyboard.onKey(keys.codePointAt(i), null);
        }
    }

    /** Puts the field in a shown activity's window, so key events the keyboard sends reach it. */
    void attachField() {
        org.robolectric.android.controller.ActivityController<android.app.Activity> activity =
                Robolectric.buildActivity(android.app.Activity.class).setup();
        activity.get().setContentView(field);
        activity.windowFocusChanged(true);
        field.requestFocus();
    }

    String text() {
        return field.getText().toString();
    }
}
