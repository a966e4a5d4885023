package com.bradenia.dafy.c2c.ui.live;

/**
 * Runnable that calls requestBillInfo on the history activity when run.
 */
class HistoryRefreshRunnable implements Runnable {

	final UserHistoryAccountActivity activity;

	HistoryRefreshRunnable(UserHistoryAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestBillInfo();
	}
}
