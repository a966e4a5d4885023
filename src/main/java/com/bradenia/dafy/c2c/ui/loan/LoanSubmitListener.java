/*
 * Validates the loan amount typed on the apply screen and, if it passes, asks the user to confirm
 * it in a dialog. The apply button is disabled on entry; each failing check re-enables it and
 * returns. Once the dialog is up, LoanCancelListener re-enables the button, and
 * LoanConfirmListener hands the amount on.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.math.BigDecimal;

/**
 * 提交申请时监听
 * 
 */
class LoanSubmitListener implements OnClickListener {

	private StringBuffer message;// 确认对话框的提示文本

	final LoanApplayActivity activity;

	LoanSubmitListener(LoanApplayActivity loanApplayActivity) {
		this.activity = loanApplayActivity;
	}

	@Override
	public void onClick(View view) {
		// 第一步：数据验证
		activity.applyButton.setEnabled(false);// 禁用当前按钮
		String lineCreditString = activity.lineCreditText.getText().toString().trim();// 总额度
		String txtAvailableCreditString = activity.availableCreditText.getText().toString().trim();// 可用额度
		// 总额度,可用额度不能均为空
		if (lineCreditString == null && txtAvailableCreditString == null) {
			activity.showToast("数据异常，请刷新界面");
			activity.applyButton.setEnabled(true);
			return;
		} else {
			// 校验借款金额数字字符串
			String loanMoneyString = activity.amountEdit.getText().toString().trim();
			if (TextUtils.isEmpty(loanMoneyString)) {
				ViewUtils.shakeInvalidView(activity.context, activity.amountEdit, "请输入借款金额");
				activity.applyButton.setEnabled(true);
				return;
			}
			// A value ending in .0 gets a second zero, so 1000.0 becomes 1000.00 before parsing;
			// the numeric value is unchanged.
			if (loanMoneyString.endsWith(".0")) {
				loanMoneyString = loanMoneyString + "0";
			}
			activity.logMessage("loanMoneyString = " + loanMoneyString);
			BigDecimal amountDecimal = new BigDecimal(loanMoneyString);
			// The checks below use the double value, in order: at least AppConstants.amountUnit,
			// at most AppConstants.amountScale, a whole multiple of 100, and no more than the
			// stored surplus amount. The first failure shakes the field with its message.
			double loanMoney = amountDecimal.doubleValue();
			// 低于最低借款金额
			if (loanMoney < AppConstants.amountUnit) {
				ViewUtils.shakeInvalidView(activity.context, activity.amountEdit, "最低借款金额为￥"
						+ Utils.formatMoney(AppConstants.amountUnit) + "元");
				activity.applyButton.setEnabled(true);
				return;
			}
			// 超过最大借款金额
			if (loanMoney > AppConstants.amountScale) {
				ViewUtils.shakeInvalidView(activity.context, activity.amountEdit, "最大借款金额为￥"
						+ Utils.formatMoney(AppConstants.amountScale) + "元");
				activity.applyButton.setEnabled(true);
				return;
			}
			// 100的整数倍
			if (loanMoney % 100 != 0) {
				ViewUtils.shakeInvalidView(activity.context, activity.amountEdit, "借款金额必须是100的整数倍");
				activity.applyButton.setEnabled(true);
				return;
			}
			if (loanMoney > activity.userBean.getSurplusAmount().doubleValue()) {
				ViewUtils.shakeInvalidView(activity.context, activity.amountEdit, "借款金额不能大于可用额度");
				activity.applyButton.setEnabled(true);
				return;
			}
			message = new StringBuffer("您准备申请借款").append(Utils.formatMoney(loanMoney))
					.append("元，请确认...\n");
			if (activity.messageDialog != null) {
				activity.messageDialog.dismiss();
			}
			// The BigDecimal, not the double, goes into LoanConfirmListener. Any earlier dialog is
			// dismissed first so that only one is kept in activity.messageDialog.
			activity.messageDialog = new MessageDialog(activity.context).setTopLineVisibility(View.GONE)
					.setTitleText("提示").setMessage(message.toString())
					.setCancelButton("取消", new LoanCancelListener(this))
					.setConfirmButton("确定", new LoanConfirmListener(this, amountDecimal));
			activity.messageDialog.setCancelable(false);
			activity.messageDialog.show();
		}

	}
}
