/*
 * Posted task that opens the result screen's timer popup when run.
 */
package com.welmebex.mp.lib.ui;

class ResultUpdateRunnable implements Runnable {
	final PEPayResultUI outer;

	ResultUpdateRunnable(PEPayResultUI peResultUI) {
		this.outer = peResultUI;
	}

	@Override
	public void run() {
		this.outer.showTimerPopup();
	}
}
