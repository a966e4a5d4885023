/*
 * Click handler for MessageDialog's confirm button: a supplied listener receives the dialog and
 * decides whether to close it, otherwise the click dismisses it.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {
	private final MessageDialog.ButtonClickListener listener;
	final MessageDialog dialog;

	ConfirmClickListener(MessageDialog dialog, MessageDialog.ButtonClickListener listener) {

		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(dialog);
		} else {
			dialog.dismiss();
		}
		
	}
}
