/*
 * Watches a text field and, on the first change that leaves it non-empty, empties the name field
 * and detaches the name watcher.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ClearOnInputWatcher implements TextWatcher {

	private char lastChar;

	final PEWildPayUI payUi;

	ClearOnInputWatcher(PEWildPayUI ui) {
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
		// Any non-empty text triggers this, so typing a single character clears the name field.
		if (editable.toString().length() > 0) {
			payUi.nameEdit.setText(null);

			// The name watcher is removed after the clear, so it still sees the change to empty.
			payUi.nameEdit.removeTextChangedListener(payUi.idNameWatcher);
		}
	}

}
