package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Editing the masked card number clears it and detaches this watcher, so a new number is typed
 * in full.
 */
class CardNoTextWatcher implements TextWatcher {

	final CardNoInputUI cardUi;

	CardNoTextWatcher(CardNoInputUI ui) {
		cardUi = ui;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		cardUi.cardNoInput.removeTextChangedListener(this);
		cardUi.cardNoInput.setText(null);
	}
}
