/*
 * Treats msg.what as an index into PayUtil.getIdTypes() and shows that ID type in idTypeEdit.
 * Unlike WildOptionListener, it leaves ui.idType unchanged.
 */
package com.welmebex.mp.lib.ui;

import android.os.Handler;
import android.os.Message;

import com.welmebex.mp.lib.util.PayUtil;

class WildPayHandler extends Handler {

	final PEWildPayUI ui;
	WildPayHandler(PEWildPayUI ui) {
		this.ui = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = msg.what;
		ui.idTypeEdit.setText(PayUtil.getIdTypes()[position]);
	}
};
