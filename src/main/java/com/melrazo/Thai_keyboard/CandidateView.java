package com.melrazo.Thai_keyboard;

import android.content.Context;
import android.view.View;

/**
 * The view onCreateCandidatesView places in the wordsbar. The suggestions themselves show in the
 * input view's prediction strip, so this view draws nothing of its own and takes no height.
 */
public class CandidateView extends View {
	private SoftKeyboard_st service;

	public CandidateView(Context context) {
		super(context);
	}

	public void setService(SoftKeyboard_st listener) {
		service = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public void clear() {
		invalidate();
	}
}
