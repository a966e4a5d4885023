/*
 * Watches a text field and, once its text passes ten characters, empties the ID number field and
 * detaches the ID number watcher.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CardNumberLengthWatcher implements TextWatcher {

	private char lastChar;

	final PEWildPayUI payUi;

	CardNumberLengthWatcher(PEWildPayUI ui) {
		payUi = ui;
	}

	@Override
	public void onTextChanged(CharSequence s, int i, int i1, int i2) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
		if (s.length() > 0)
			lastChar = s.charAt(s.length() - 1);
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The eleventh character triggers this. Ten or fewer characters do nothing.
		if (editable.toString().length() > 10) {
			// The field is cleared before the watcher is removed, so idNumberWatcher still sees
			// this clearing change.
			payUi.idNumberEdit.setText(null);

			payUi.idNumberEdit.removeTextChangedListener(payUi.idNumberWatcher);
		}
	}

}
