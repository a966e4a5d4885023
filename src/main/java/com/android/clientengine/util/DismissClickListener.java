/*
 * Closes the dialog it is attached to when the button is clicked, whichever button it is.
 */
package com.android.clientengine.util;

import android.content.DialogInterface;

/**
 * 处理AlertDialog的取消按钮的点击处理事件
 * 
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
