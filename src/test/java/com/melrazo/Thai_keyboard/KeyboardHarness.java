package com.melrazo.Thai_keyboard;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts SoftKeyboard_st on a text field the way the system does: the service is created, its
 * interface initialised and input started on the field; then its input view is created and shown.
 */
class KeyboardHarness {
    final SoftKeyboard_st keyboard;
    final EditText field;
    final EditorInfo info = new EditorInfo();

    /** Starts on a plain text field; a test sets another field type and calls start() again. */
    KeyboardHarness() {
        keyboard = Robolectric.buildService(SoftKeyboard_st.class).create().get();
        field = new EditText(RuntimeEnvironment.getApplication());
        info.packageName = "com.example.app";
        keyboard.onInitializeInterface();
        start();
        keyboard.setInputView(keyboard.onCreateInputView());
        keyboard.onStartInputView(info, false);
        // The system shows the input window; a window of its own can't be shown here, so its flags are set.
        ReflectionHelpers.setField(keyboard, "mIsInputViewShown", true);
        ReflectionHelpers.setField(keyboard, "mDecorViewVisible", true);
    }

    /** Input starts (again) on the same field, as when the user taps it. */
    void start() {
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(keyboard, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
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
