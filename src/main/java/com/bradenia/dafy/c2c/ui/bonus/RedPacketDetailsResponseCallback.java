/*
 * Handles the red-packet detail list reply on RedPacketsDetailsActivity. On success it fills the
 * list and requests totals, on code -3 it re-registers listeners, and on any other code it toasts
 * the server message.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class RedPacketDetailsResponseCallback extends BaseActivity.CdoLinkHandler {

	final RedPacketsDetailsActivity activity;
	private final boolean isRefresh;

	RedPacketDetailsResponseCallback(RedPacketsDetailsActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, boolean isRefresh) {
		baseActivity.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onResultData(TypedRecord record, HttpResponse2 response) {

		activity.refreshList.onRefreshComplete();
		int code = response.getCode();
		String message = response.getMessage();
		if (code == 0) {

			TypedRecord[] cdosRedPacketList = record.getStructs("cdosRedPacketList");
			// isRefresh is passed through to fillRedPackets, which runs before requestPacketTotals.
			activity.fillRedPackets(cdosRedPacketList, isRefresh);
			
			activity.requestPacketTotals();
			
			
		} else if (code == -3) {
			// Code -3 skips both the fill and the totals request.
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
