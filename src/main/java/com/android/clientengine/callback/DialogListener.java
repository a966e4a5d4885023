package com.android.clientengine.callback;

import android.app.Dialog;

/**
 * Result of the engine's password dialogs. PasswordDialog reports onShow/onResult/onDismiss,
 * LoginPasswordDialog and PaymentPasswordDialog onConfirm/onCancel (and onBack); a listener handed to
 * a dialog of the other kind gets its own methods called through the defaults.
 */
public interface DialogListener {
	void onShow(Dialog dialog);

	void onResult(String result, Dialog dialog);

	void onDismiss(Dialog dialog);

	default void onConfirm(String result, Dialog dialog) {
		onResult(result, dialog);
	}

	default void onCancel(Dialog dialog) {
		onDismiss(dialog);
	}

	default void onBack(Dialog dialog) {
		onDismiss(dialog);
	}
}
