/*
 * Watches a text field on the KC screen: as soon as its text is not empty, it empties the name
 * field and detaches nameWatcher from that field.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

class QuickKCPhoneWatcher implements TextWatcher {
    final PEQuickKCUI ui;
    private char lastChar;

    QuickKCPhoneWatcher(PEQuickKCUI ui) {
        this.ui = ui;
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Keeps the last character from before each edit and is left unchanged when the text is
        // empty.
        if (charsequence.length() > 0)
            lastChar = charsequence.charAt(charsequence.length() - 1);
    }

    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            // Clearing comes before removal, so nameWatcher still sees this change.
            ui.nameEdit.setText(null);
            ui.nameEdit.removeTextChangedListener(ui.nameWatcher);
        }
    }
}
