/*
 * Handles the reply to the findRPAmountMoney query that
 * RedPacketsDetailsActivity.requestPacketTotals sends. Code 0 passes the cdoRedPacketAmountMoney
 * struct to the activity's showDetail; any other code shows the reply message as a toast.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class AmountQueryCallback
	extends BaseActivity.CdoLinkHandler
{
	final RedPacketsDetailsActivity activity;

	AmountQueryCallback(RedPacketsDetailsActivity detailsActivity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading)
	{
		// This qualified super call makes baseActivity the enclosing instance of the inner
		// CdoLinkHandler.
		baseActivity.super(useLoading, useTitleLoading);
		activity = detailsActivity;
	}
	
	@Override
	public void onResultData(TypedRecord resultInfo, HttpResponse2 response)
	{
		int status = response.getCode();
		String message = response.getMessage();
		if (status == 0)
		{
			RedPacketsDetailsActivity.access$1100(activity, resultInfo.getStruct("cdoRedPacketAmountMoney"));
		}
		else
		{
			activity.showToast(message);
		}
	}
}
