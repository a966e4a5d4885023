/*
 * Animates the wheel one frame per message, scrolling by the scroller's change in Y and re-sending
 * the message until the scroller finishes.
 */
package com.android.clientengine.view;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {

	final WheelView wheelView;

	WheelScrollHandler(WheelView view) {
		wheelView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int i = wheelView.scroller.getCurrY();
		int i2 = wheelView.lastScrollY - i;
		wheelView.lastScrollY = i;
		if (i2 != 0) {
			wheelView.doScroll(i2);
		}
		if (Math.abs(i - wheelView.scroller.getFinalY()) < 1) {
			wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished()) {
			wheelView.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheelView.justify();
		} else {
			wheelView.finishScrolling();
		}
	}
}
