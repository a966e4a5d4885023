/*
 * Handles taps in MyRedPacketsActivity's list. A packet with income state 0 starts a claim: its id
 * is stored on the activity, and a non-cancelable dialog either asks for real-name verification
 * when totalCount is 0 or confirms the claim. Any other state opens RedPacketsDetailsActivity with
 * the item's fields as extras.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.bean.RedPacketListBean;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 红包列表点击事件
 *
 */
class RedPacketItemClickListener implements AdapterView.OnItemClickListener {

	final MyRedPacketsActivity activity;

	RedPacketItemClickListener(MyRedPacketsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// Rows with id -1 are ignored, and the row id, not the position, is used as the adapter
		// index.
		if (view != null && id != -1) {
			RedPacketListBean redPacketListBean = (RedPacketListBean) activity.adapter.getItem((int) id);
			if (redPacketListBean != null) {
				int nincomeState = redPacketListBean.getnIncomeState();
				if (nincomeState == 0) {
					activity.redPacketId = redPacketListBean.getId();
					// totalCount holds userStatus from the last list reply; a value of 0 sends the
					// user to real-name verification before any claim.
					if (activity.totalCount == 0) {
						if (activity.alertDialog != null) {
							activity.alertDialog.dismiss();
						}

						activity.alertDialog = new MessageDialog(activity.context);
						// Not cancelable, so the dialog closes only through its buttons.
						activity.alertDialog.setCancelable(false);
						activity.alertDialog.setTitleText("提示").setMessage("为保证您的资金安全，需要进行实名认证").setCancelButton("取消", null).setConfirmButton("实名认证", new RealNameAuthListener(this));

						activity.alertDialog.show();
					} else {
						if (activity.alertDialog != null) {
							activity.alertDialog.dismiss();
						}

						activity.alertDialog = new MessageDialog(activity.context);
						activity.alertDialog.setCancelable(false);
						activity.alertDialog.setTitleText("提示").setMessage("领用达赏后，达赏金额将增加到消费账户中，是否继续领用？").setCancelButton("取消", null).setConfirmButton("领用", new ClaimRedPacketListener(this));

						activity.alertDialog.show();
					}

				} else {
					intent = new Intent(activity, RedPacketsDetailsActivity.class);
					intent.putExtra("state", redPacketListBean.getFourth());
					intent.putExtra("id", redPacketListBean.getId());
					intent.putExtra("name", redPacketListBean.getFirst());
					intent.putExtra("time", redPacketListBean.getThird());
					// Drops the first character of getSecond(); for example, "x5.00" is passed as
					// "5.00".
					intent.putExtra("money", redPacketListBean.getSecond().substring(1, redPacketListBean.getSecond().length()));
					intent.putExtra("strRedContent", redPacketListBean.getStrRedContent().trim());
					intent.putExtra("url", redPacketListBean.getUrl().trim());
					// 跳转
					activity.startActivity(intent);
				}
			}
		}
	}
}
