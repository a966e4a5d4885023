/*
 * Dismisses the dialog and exits the app through ViewStack when the exit button is pressed.
 */
package com.android.clientengine.update;

import com.android.clientengine.util.ViewStack;
import com.android.clientengine.view.MessageDialog;

class ExitListener extends MessageDialog.ButtonCallback {

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		ViewStack.exitApp();
	}

}
