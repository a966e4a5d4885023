/*
 * Third step of the payment flow. It posts the merchant id and order id with a signature computed
 * over their concatenation, and parses the full order record into manager.detail. On the UI thread
 * it then decides whether to open the card-number screen. The checks run in this order: a record
 * arrived, its verification flag is set, the trade status is "0", the payment status is "0".
 * Finally the record's service type must match the data model from OrderQueryTask. A failed check
 * shows a toast and ends the flow.
 */
package com.welmebex.mp.lib.payflow;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.welmebex.mp.lib.parser.OrderMessageParser;
import com.welmebex.mp.lib.util.HttpUtil;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.util.UiUtil;
import com.welmebex.mp.pay.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

class OrderStatusTask extends AsyncTask<Void, Void, Void> {

	final PaymentManager manager;
	private final String merchantId;
	private final String orderId;
	private ProgressDialog progressDialog;
	private Map<String, String> params;

	OrderStatusTask(PaymentManager manager, String merchantId, String orderId) {
		this.manager = manager;
		this.merchantId = merchantId;
		this.orderId = orderId;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = UiUtil.showProgressDialog(manager.context, null,
				manager.context.getString(R.string.search_deal), true, false);
		// detail is cleared before the request, so a failed or skipped parse shows up as null in
		// onPostExecute instead of an earlier order's record.
		manager.detail = null;

		params = new HashMap<String, String>();
		params.put("v_mid", merchantId);
		params.put("v_oid", orderId);

		// This step signs merchantId directly followed by orderId; for example "M1" and "O9" are
		// signed as "M1O9". The query step instead reuses the signature from submission.
		String plainTextSign = merchantId + orderId;
		String sign = PayUtil.mac(plainTextSign);
		params.put("v_mac", sign);
		params.put("ACCESS_NETWORK",
				PayConstants.API_BASE_URL + PayConstants.ORDER_ACK_PATH);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			HttpResponse httpResponse = HttpUtil.post(this.params);
			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				String contentCharSet = EntityUtils
						.getContentCharSet(httpEntity);
				InputStream inputStream = httpEntity.getContent();
				manager.detail = OrderMessageParser.parseFullOrderMessage(inputStream,
						contentCharSet);
				// This log line dereferences detail, so a null parse result throws into the catch
				// below; detail is null in that case either way.
				Log.e("msg", manager.detail.getMid() + "_" + manager.detail.getOid() + "_"
						+ manager.detail.getStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(final Void result) {
		UiUtil.dismissProgressDialog(progressDialog);

		// The static field is set before the null check, so it is null as well when the request
		// failed.
		PayConstants.paymentCallback = manager.detail;

		if (manager.detail == null) {
			manager.showToast(manager.context.getString(R.string.data_request_failed));
			return;
		}
		String type = manager.detail.getServiceType();
		if (type != null) {
			// A service type containing "8" together with a non-empty bank code sets
			// PayConstants.logEnabled to false for the rest of the process, before the logDebug
			// call below.
			if (type.contains("8") && manager.detail.getBankCode() != null
					&& !manager.detail.getBankCode().isEmpty()
					&& manager.detail.getBankCode().length() > 0) {
				PayConstants.logEnabled = false;
			}
			manager.logDebug(manager.detail.toString());
			if (!manager.detail.isFlag()) {
				manager.showToast(manager.context.getString(R.string.data_check_error));
				return;
			}
			if (!"0".equals(manager.detail.getStatus())) {
			    manager.showToast(manager.context.getString(R.string.deal_state_error) + manager.detail.getStatusDesc());
			    return;
			}
			if (!"0".equals(manager.detail.getPStatus())) {
			    manager.showToast(manager.context.getString(R.string.deal_state_error));
			    return;
			}

			// OrderQueryTask starts this task only when payResult has a data model. The service
			// type is matched by substring. Model 1 needs "9", model 2 needs "8" and "9", model 3
			// needs "10", model 4 needs "10" and "8", model 5 needs "8", model 6 needs "8" and
			// "11", and model 0 needs nothing. For example, a type containing both "8" and "9"
			// passes models 1, 2 and 5. A model outside 0 to 6 matches no branch, so neither a
			// screen nor a toast appears.
			if ("1".equals(manager.payResult.getDataModel())) {
				if (manager.detail.getServiceType().contains("9")) {
					manager.openCardInput();
				} else {
					Toast.makeText(manager.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
				}
			} else if ("2".equals(manager.payResult.getDataModel())) {
				if (manager.detail.getServiceType().contains("8")
						&& manager.detail.getServiceType().contains("9")) {
					manager.openCardInput();
				} else {
					Toast.makeText(manager.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
				}
			} else if ("3".equals(manager.payResult.getDataModel())) {
				if (manager.detail.getServiceType().contains("10")) {
					manager.openCardInput();
				} else {
					Toast.makeText(manager.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
				}
			} else if ("4".equals(manager.payResult.getDataModel())) {
				if (manager.detail.getServiceType().contains("10")
						&& manager.detail.getServiceType().contains("8")) {
					manager.openCardInput();
				} else {
					Toast.makeText(manager.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
				}
			} else if ("5".equals(manager.payResult.getDataModel())) {
				if (manager.detail.getServiceType().contains("8")) {
					manager.openCardInput();
				} else {
					Toast.makeText(manager.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
				}
			} else if ("6".equals(manager.payResult.getDataModel())) {
				if (manager.detail.getServiceType().contains("8")
						&& manager.detail.getServiceType().contains("11")) {
					manager.openCardInput();
				} else {
					Toast.makeText(manager.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
				}
			} else if ("0".equals(manager.payResult.getDataModel())) {
				manager.openCardInput();
			}
		} else {
			// A record with no service type skips both the bank-code check and the data-model
			// match, and opens the card screen directly.
			manager.openCardInput();
		}
	}
	
}
