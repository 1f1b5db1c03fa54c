package com.melrazo.Thai_keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.melrazo.android.easythai.language.keyboard.typing.R;

/**
 * A keyboard read from an xml layout whose enter key (code 10) can name the field's action.
 */
public class KeyboardLayout extends Keyboard {

	public KeyboardLayout(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}

	/**
	 * Labels the enter key with the field's action, masked the way performEnterAction masks it,
	 * so a field with IME_FLAG_NO_ENTER_ACTION gets the plain enter label.
	 */
	void applyImeOptions(Resources res, int imeOptions) {
		int label;
		switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
			case EditorInfo.IME_ACTION_GO:
				label = R.string.label_go;
				break;
			case EditorInfo.IME_ACTION_NEXT:
				label = R.string.label_next;
				break;
			case EditorInfo.IME_ACTION_SEARCH:
				label = R.string.label_search;
				break;
			case EditorInfo.IME_ACTION_SEND:
				label = R.string.label_send;
				break;
			case EditorInfo.IME_ACTION_DONE:
				label = R.string.label_done;
				break;
			default:
				label = R.string.label_enter;
				break;
		}
		for (Key key : getKeys()) {
			if (key.codes != null && key.codes.length > 0 && key.codes[0] == 10) {
				key.icon = null;
				key.label = res.getText(label);
			}
		}
	}
}
