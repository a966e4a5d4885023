/*
 * Handles the reply to a loan application: it logs the code and message, decrypts the DATA field
 * and branches on the response code. Success clears the amount field, records the last apply time
 * and refreshes the available credit in both the user bean and its label. Other codes show a
 * toast, a non-cancelable notice dialog or a result screen. All effects land on fields of the
 * owning LoanApplayActivity.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.text.TextUtils;
import android.view.View;

import com.a.a.http.JsonResponseHandler;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.JsonUtil;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;

import org.json.JSONObject;

class LoanApplyCallback extends JsonResponseHandler {

	final LoanApplayActivity activity;
	
	LoanApplyCallback(LoanApplayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onJsonResult(JSONObject response, String responseCode,
			String responseMessage) {
		super.onJsonResult(response, responseCode, responseMessage);
		activity.logMessage("连接成功 code=" + responseCode);
		activity.logMessage("msg=" + responseMessage);
		
		// DATA is decrypted before branching so that the 000 and 777 branches can both parse the
		// same text; it is also logged.
		String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
		activity.logMessage("返回数据 = " + data);
		if (responseCode.equals("000")) {
			activity.amountEdit.setText("");
			C2cApp.setLastLoanApplyTime(Utils.getBeijingTime());
			JSONObject jsonObject = JsonUtil.parseJsonObject(data);
			if(jsonObject!=null){
				String canusedQuota = jsonObject.optString("surplusAmount");
				// The same string feeds the BigDecimal in the user bean and the label, so
				// LoanSubmitListener's later check against getSurplusAmount sees the new limit.
				activity.userBean.setSurplusAmount(new BigDecimal(canusedQuota));
				activity.availableCreditText.setText(canusedQuota);
			}
			activity.showResult("恭喜，借款申请已提交!", responseCode);
		}else if(responseCode.equals("0X040")){
			activity.showToast(response.optString("MSG"));
		} else if (responseCode.equals("444")) {
			activity.logMessage("账户已被终止授信");
			// Any dialog already held is dismissed and replaced, so activity.messageDialog keeps
			// one dialog at a time.
			if (activity.messageDialog != null) {
				activity.messageDialog.dismiss();
			}
			activity.messageDialog = new MessageDialog(activity.context);
			activity.messageDialog.setTitleText("提示")
										   .setMessage("您的账户已被终止授信，如有疑问，请咨询我们的客服！");
			activity.messageDialog.setConfirmButton("确定", null);
			activity.messageDialog.setCancelable(false);
			activity.messageDialog.setTopLineVisibility(View.GONE);
			activity.messageDialog.show();
		} else if (responseCode.equals("777")) {
			activity.logMessage("首信易第三方接口错误");
			JSONObject jsonObject = JsonUtil.parseJsonObject(data);
			// Falls back to the server's responseMessage when DATA does not parse as a JSON
			// object.
			String mes = jsonObject != null ? jsonObject.optString("MES") : responseMessage;
			activity.showResult(mes, responseCode);
		} else if (responseCode.equals("1000")) {
			if (activity.messageDialog != null) {
				activity.messageDialog.dismiss();
			}
			activity.messageDialog = new MessageDialog(activity.context);

			activity.messageDialog.setTitleText("提示")
										   .setMessage("借款功能正在维护中，请稍后再试！")
										   .setConfirmButton("确定", null);
			activity.messageDialog.setCancelable(false);
			activity.messageDialog.setTopLineVisibility(View.GONE);
			activity.messageDialog.show();
		}else {
			// Other codes are looked up in AppConstants.errorMessages; with no text found, the
			// code becomes -1 and a generic network-error message is shown instead.
			String message = AppConstants.errorMessages.get(responseCode);
			if(TextUtils.isEmpty(message)){
				message = "网络异常！请 从借款交易明细查看该笔借款情况!";
				responseCode = "-1";
			}
			activity.showResult(message,responseCode);
		}
	}

	@Override
	public void onFinish() {
		// The reply is in, so the button that submitApply disabled can be tapped again.
		activity.applyButton.setEnabled(true);
	}
}
