/*
 * Dialog click listener that shows the chosen option in paperTypeInput and stores "0" plus the
 * 1-based index as paperType, so index 2 becomes "03".
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

class UpmpOptionListener implements DialogInterface.OnClickListener {
	private final String[] options;
	final PEUpmpPayUI ui;
	UpmpOptionListener(PEUpmpPayUI ui, String[] options) {
		this.ui = ui;
		this.options = options;
	}

	public void onClick(DialogInterface dialog, int which) {
		ui.paperTypeInput.setText(options[which]);
		ui.paperType = "0" + (which + 1);
		dialog.dismiss();
	}
}
