package com.bradenia.dafy.c2c.util;

import android.content.DialogInterface;

/**
 * "取消" of a dialog: closes it.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
