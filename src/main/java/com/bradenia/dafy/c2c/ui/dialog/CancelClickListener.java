/*
 * Click handler for MessageDialog's cancel button: it passes the owning dialog to the caller's
 * ButtonClickListener, or dismisses the dialog itself when no listener was given.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

	private final MessageDialog.ButtonClickListener listener;
	final MessageDialog dialog;
	CancelClickListener(MessageDialog dialog, MessageDialog.ButtonClickListener listener) {

		this.dialog = dialog;
		this.listener=listener;
	}
	@Override
	public void onClick(View v) {
		if(listener != null){
			listener.onClick(dialog);
		}else {
			dialog.dismiss();
		}
		
	}

	}
