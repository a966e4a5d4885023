/*
 * Supplies a do-nothing button handler that showDialog uses when the caller passes no listener.
 */
package com.welmebex.mp.lib.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class EmptyClickListener implements OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
