/*
 * Builds one password string from typing in the six boxes. Each insertion at the static
 * currentIndex appends to the owner's buffer, masks the box and focuses the next one. At six
 * characters the password is published and confirm is enabled.
 */
package com.android.clientengine.view;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final PasswordDialog owner;

    PasswordTextWatcher(PasswordDialog owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // before == 0 marks an insertion with nothing replaced. Replacing a typed character with
        // the mask reports a nonzero before, so that re-entrant call is skipped.
        if (before == 0) {
            if (PasswordDialog.currentIndex < this.owner.passwordBoxes.length) {
                if (this.owner.passwordBuffer == null) {
                    this.owner.passwordBuffer = new StringBuffer();
                }
                this.owner.passwordBuffer.append(this.owner.passwordBoxes[PasswordDialog.currentIndex].getText().toString());

                Integer data = Integer.valueOf(-1);
                String value = this.owner.passwordBoxes[PasswordDialog.currentIndex].getText().toString().trim();
                try {
                    data = Integer.valueOf(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                }
                this.owner.passwordBoxes[PasswordDialog.currentIndex].setText("●");
                if (PasswordDialog.currentIndex < this.owner.passwordBoxes.length - 1) {
                    PasswordDialog.currentIndex++;
                    // The next box gets raw input type 3 when the character just typed parsed as a
                    // number, and 1 otherwise, e.g. "a" leaves data at -1.
                    this.owner.passwordBoxes[PasswordDialog.currentIndex].setRawInputType(data.intValue() > -1 ? 3 : 1);
                    this.owner.passwordBoxes[PasswordDialog.currentIndex].requestFocus();
                }
            }
            // Counts characters, not boxes: after the sixth digit the buffer "123456" has length
            // 6, and currentIndex returns to 0 for the next entry.
            if (this.owner.passwordBuffer.length() == this.owner.passwordBoxes.length) {
                this.owner.password = this.owner.passwordBuffer.toString();
                this.owner.passwordBuffer = null;
                PasswordDialog.currentIndex = 0;
                this.owner.setConfirmEnabled(true);
            }
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
