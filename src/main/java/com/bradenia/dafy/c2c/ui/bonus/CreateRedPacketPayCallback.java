/*
 * Handles the server reply to a red-packet payment from CreateRedPacketsActivity. Every reply and
 * every transport error re-enables the commit button. Each result code replaces the activity's
 * shared alertDialog with a new MessageDialog whose buttons are wired to the small listener
 * classes in this package. The packet and the password hash are kept so that the retry, re-enter
 * and success paths can reuse them without asking the user again.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * 发红包支付回调
 * 
 */
class CreateRedPacketPayCallback extends BaseActivity.CdoLinkHandler {

	/**
	 * Handed on to the re-enter-password, success and retry listeners.
	 */
	private final RedPacketData redPacket;
	/**
	 * Only the generic-failure branch reuses this, so a retry sends the same hash.
	 */
	private final String passwordHash;
	final CreateRedPacketsActivity activity;

	CreateRedPacketPayCallback(CreateRedPacketsActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, RedPacketData redPacket, String passwordHash) {
		// Qualified superclass constructor call: CdoLinkHandler is an inner class of BaseActivity,
		// so it needs an enclosing instance, supplied here as baseActivity.
		baseActivity.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.redPacket = redPacket;
		this.passwordHash = passwordHash;
	}

	@Override
	public void onResultCode(TypedRecord record, int code, String msg) {
		super.onResultCode(record, code, msg);

		// Re-enabled before any branch, so the user can submit again whatever the result.
		activity.commitButton.setEnabled(true);
		activity.logMessage("cdoResponse = " + record);
		// Code 0 means the order was already paid; success is code 1 below.
		if (code == 0) {
			// Each branch first dismisses any dialog still showing, because alertDialog is one
			// shared slot on the activity and two dialogs would otherwise stack.
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}

			activity.alertDialog = new MessageDialog(activity.context);
			activity.alertDialog.setTitleText("提示");
			activity.alertDialog.setMessage("订单已支付过，不能再次支付");

			activity.alertDialog.setConfirmButton("确定", new DismissDialogListener(this));
			activity.alertDialog.show();
		} else if (code == -3) {
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}

			activity.alertDialog = new MessageDialog(activity.context);
			activity.alertDialog.setTitleText("提示").setMessage("支付密码错误！");
			// Wrong password: confirm leads to setting a pay password, while cancel reopens the
			// password prompt for the same packet.
			activity.alertDialog.setConfirmButton("忘记密码?", new ForgotPayPasswordListener(this)).setCancelButton("重新输入", new RetryPayPasswordListener(this, redPacket));
			activity.alertDialog.show();
		} else if (code == -4) {
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}

			activity.alertDialog = new MessageDialog(activity.context);
			activity.alertDialog.setTitleText("提示").setMessage("未设置支付密码！");
			// No pay password set: cancel does not simply close this dialog but stacks a notice
			// that the order was created.
			activity.alertDialog.setConfirmButton("立刻设置", new SetPayPasswordListener(this)).setCancelButton("取消", new ShowOrderCreatedDialogListener(this));
			activity.alertDialog.show();
		} else if (code == 1) {
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}

			activity.alertDialog = new MessageDialog(activity.context);
			activity.alertDialog.setTitleText("支付成功！");
			// The amount is formatted by Utils.formatMoney and prefixed with the yuan sign.
			activity.alertDialog.setMessage("订单详情：" + redPacket.getTitle() + "\n订单金额：￥" + Utils.formatMoney(redPacket.getMoney()));
			// Finishing opens the send screen with this packet and closes the create screen.
			activity.alertDialog.setConfirmButton("完成", new OpenSendRedPacketsListener(this, redPacket));
			activity.alertDialog.show();
		} else if (code == 2) {
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}

			activity.alertDialog = new MessageDialog(activity.context);
			activity.alertDialog.setTitleText("提示").setMessage("该用户不存在").setConfirmButton("确定", null);
			activity.alertDialog.show();
		} else if (code == 3) {
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}

			activity.alertDialog = new MessageDialog(activity.context);
			activity.alertDialog.setTitleText("余额不足！").setMessage("您的账户余额已不足，是否立刻去充值？");
			// Insufficient balance: confirm leads to recharge, and cancel has no listener.
			activity.alertDialog.setConfirmButton("立刻充值", new CreateRedPacketRechargeListener(this)).setCancelButton("取消", null);
			activity.alertDialog.show();
		} else {
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}

			activity.alertDialog = new MessageDialog(activity.context);
			activity.alertDialog.setTitleText("提示").setMessage(msg).setCancelButton("取消", null).setConfirmButton("重试", new CreateRedPacketRetryPayListener(this, redPacket, passwordHash));
			activity.alertDialog.show();
		}
	}

	@Override
	public void onErrorMessage(String message) {
		super.onErrorMessage(message);
		// A transport error re-enables the button but builds no dialog of its own.
		activity.commitButton.setEnabled(true);
	}
}
