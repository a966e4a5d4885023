/*
 * Ticks a once-per-second countdown on PEPayResultUI: from 3 it shows 2, 1 and 0, and on the
 * fourth run it dismisses the timer popup and calls initComponents instead of rescheduling.
 */
package com.welmebex.mp.lib.ui;

class CountdownRunnable implements Runnable {
	final PEPayResultUI outer;

	CountdownRunnable(PEPayResultUI peResultUI) {
		this.outer = peResultUI;
	}

	@Override
	public void run() {
		this.outer.countdownSeconds = this.outer.countdownSeconds - 1;
		if (this.outer.countdownSeconds < 0) {
			this.outer.timerPopup.dismiss();
			this.outer.initComponents();
			return;
		}
		this.outer.timerText.setText(this.outer.countdownSeconds + "");
		this.outer.handler.postDelayed(this, 1000);
	}
}
