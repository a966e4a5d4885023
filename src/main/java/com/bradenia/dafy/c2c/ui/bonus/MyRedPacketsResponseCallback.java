/*
 * Applies the red-packet list reply to MyRedPacketsActivity: it stops the refresh spinner, then
 * updates the activity's counts and total and binds the returned list, or toasts the server
 * message on failure.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.util.Log;
import android.widget.Toast;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class MyRedPacketsResponseCallback extends BaseActivity.CdoLinkHandler {

	private final boolean forceReload;
	private final boolean append;
	final MyRedPacketsActivity activity;

	MyRedPacketsResponseCallback(MyRedPacketsActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, boolean forceReload, boolean append) {
		baseActivity.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.forceReload = forceReload;
		this.append = append;
	}

	@Override
	public void onResultCode(TypedRecord record, int code, String msg) {
		super.onResultCode(record, code, msg);

		// Called before the code is checked, so the spinner stops on success and failure alike.
		activity.refreshListView.onRefreshComplete();
		if (code == 0) {
			// When appending without a forced reload and the server's totalNumber equals the count
			// already held, nothing is bound. For example, holding 20 with a reply of 20 shows the
			// "already latest" toast, while 0 and 0 stays silent.
			if (!forceReload && append && record.getInt("totalNumber") == activity.receivedCount) {
				if (activity.receivedCount == 0) {
				} else {
					Toast.makeText(activity.getApplicationContext(), "已是最新达赏", Toast.LENGTH_SHORT).show();
				}
			} else {
				// userStatus is stored in totalCount, which RedPacketItemClickListener checks to
				// choose between the real-name dialog and the claim dialog.
				activity.totalCount = record.getInt("userStatus");
				activity.receivedCount = record.getInt("totalNumber");
				Log.i(activity.tag, "userStatus" + activity.totalCount);

				activity.totalAmount = record.getLong("totalMoney");
				activity.bindRedPackets(record.getStructs("list"), append);
			}
		} else {
			activity.showToast(msg);
		}
	}

	@Override
	public void onErrorMessage(String msg) {
		super.onErrorMessage(msg);
		activity.refreshListView.onRefreshComplete();
	}
}
