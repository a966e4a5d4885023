/*
 * As soon as the watched text holds at least one character, this text watcher empties
 * holderNameEdit on the PEUpmpPayVerifyUI and detaches ui.holderNameWatcher from it.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyNonEmptyWatcher implements TextWatcher {

	final PEUpmpPayVerifyUI ui;

	VerifyNonEmptyWatcher(PEUpmpPayVerifyUI ui) {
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
		// One typed character is enough. The clear comes before the removal, so a re-entry with
		// the emptied text fails this test.
		if (editable.toString().length() > 0) {
			ui.holderNameEdit.setText(null);
			ui.holderNameEdit
					.removeTextChangedListener(ui.holderNameWatcher);
		}
	}

}
