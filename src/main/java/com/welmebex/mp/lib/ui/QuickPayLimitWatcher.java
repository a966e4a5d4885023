/*
 * Once the watched text grows past 10 characters, this text watcher empties etPaperNumber on the
 * PEQuickPayUI and detaches ui.idNumberWatcher from it.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

class QuickPayLimitWatcher implements TextWatcher {
	final PEQuickPayUI ui;
	private char lastChar;

	QuickPayLimitWatcher(PEQuickPayUI ui) {
		this.ui = ui;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(s.length()>0){
			lastChar = s.charAt(s.length()-1);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// An 11-character text passes this test. setText(null) runs before the removal, so a
		// watcher still on that field sees empty text and does not clear it again.
		if (editable.toString().length() > 10) {
			ui.etPaperNumber.setText(null);
			ui.etPaperNumber.removeTextChangedListener(ui.idNumberWatcher);
		}
	}

}
