/*
 * Once the watched text grows past 14 characters, this text watcher empties idNumberEdit on the
 * PEUpmpPayVerifyUI and detaches ui.idNumberWatcher from it.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCardNoLimitWatcher implements TextWatcher {

	final PEUpmpPayVerifyUI ui;

	VerifyCardNoLimitWatcher(PEUpmpPayVerifyUI ui) {
		this.ui = ui;
	}

	private char lastChar;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (s.length() > 0) {
			lastChar = s.charAt(s.length() - 1);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// A 15-character text passes this test. The clear runs before the removal, so a re-entry
		// with empty text does not fire again.
		if (editable.toString().length() > 14) {
			ui.idNumberEdit.setText(null);
			ui.idNumberEdit.removeTextChangedListener(ui.idNumberWatcher);
		}
	}

}
