package com.melrazo.Thai_keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The keyboard view of the input layouts (id urduSimple); SoftKeyboard_st drives it through the
 * KeyboardView methods.
 */
public class LatinKeyboardView_st extends KeyboardView {

	public LatinKeyboardView_st(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LatinKeyboardView_st(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
