/*
 * Only onTextChanged does any work; the other two callbacks are required by TextWatcher and left
 * empty.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listener for feedback input. Updates the length counter of the feedback
 * content.
 */
class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts the raw, untrimmed text, so spaces count too. The result is shown as the length,
		// a slash and activity.maxLength.
		int length = s.length();
		activity.lengthText.setText(length + "/" + activity.maxLength);
	}
}
