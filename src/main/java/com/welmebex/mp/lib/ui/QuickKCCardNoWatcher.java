/*
 * Watches a text field on the KC screen: once its text is longer than 10 characters, it empties
 * the ID number field and detaches that field's watcher.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

class QuickKCCardNoWatcher implements TextWatcher {
    final PEQuickKCUI ui;
    private char lastChar;

    QuickKCCardNoWatcher(PEQuickKCUI ui) {
        this.ui = ui;
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Keeps the last character from before each edit; an empty text leaves the earlier value
        // in place.
        if (charsequence.length() > 0)
            lastChar = charsequence.charAt(charsequence.length() - 1);
    }

    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 10) {
            // The field is emptied before idWatcher is removed, so that watcher still sees this
            // change.
            ui.idNumberEdit.setText(null);
            ui.idNumberEdit.removeTextChangedListener(ui.idWatcher);
        }
    }
}
