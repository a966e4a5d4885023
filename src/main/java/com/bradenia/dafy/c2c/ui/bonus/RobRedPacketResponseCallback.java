/*
 * Handles the reply listing who grabbed a red packet on RedPacketsDetailsActivity; its flow
 * matches RedPacketDetailsResponseCallback but reads the "cdosRobRedPacketList" array.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class RobRedPacketResponseCallback extends BaseActivity.CdoLinkHandler {

	/**
	 * Passed as the second argument of fillRedPackets.
	 */
	private final boolean showLoading2;
	final RedPacketsDetailsActivity activity;

	RobRedPacketResponseCallback(RedPacketsDetailsActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, boolean showLoading2) {
		baseActivity.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.showLoading2 = showLoading2;
	}

	@Override
	public void onResultData(TypedRecord record, HttpResponse2 response) {
		activity.refreshList.onRefreshComplete();
		int code = response.getCode();
		String message = response.getMessage();

		if (code == 0) {

			//抢达赏的人
			TypedRecord[] cdosRobRedPacketList = record.getStructs("cdosRobRedPacketList");
			// fillRedPackets runs before requestPacketTotals.
			activity.fillRedPackets(cdosRobRedPacketList, showLoading2);
			
			activity.requestPacketTotals();
			
		} else if (code == -3) {
			// Code -3 only re-registers listeners; nothing is filled or requested.
			activity.registerListeners();
		} else {
			activity.showToast(message);
		}
	}

	@Override
	public void onErrorMessage(String message) {
		super.onErrorMessage(message);
		activity.refreshList.onRefreshComplete();
	}
}
