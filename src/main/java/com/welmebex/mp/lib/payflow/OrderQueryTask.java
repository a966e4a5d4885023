/*
 * Second step of the payment flow, started once a submitted order is accepted. onPreExecute clears
 * manager.payResult and builds a form from the merchant id, the order id and the signature kept on
 * the manager. doInBackground posts that form and parses the reply into payResult. onPostExecute
 * then starts the order-status step or reports the server as busy. The progress dialog opened
 * before the request is closed after it on the UI thread.
 */
package com.welmebex.mp.lib.payflow;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welmebex.mp.lib.parser.OrderMessageParser;
import com.welmebex.mp.lib.util.HttpUtil;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.UiUtil;
import com.welmebex.mp.pay.R;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

class OrderQueryTask extends AsyncTask<Void, Void, Void> {

	final PaymentManager manager;
	private final String merchantId;
	private final String orderId;
	private ProgressDialog progressDialog;
	private HashMap<String, String> params;
	
	OrderQueryTask(PaymentManager manager, String merchantId, String orderId) {
		this.manager = manager;
		this.merchantId = merchantId;
		this.orderId = orderId;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = UiUtil.showProgressDialog(manager.context, null, manager.context.getString(R.string.search_deal), true, false);
		manager.payResult = null;
		
		params = new HashMap<String, String>();
		params.put("v_mid", merchantId);
		params.put("v_oid", orderId);
		// manager.mac is written by OrderSubmitTask when it signs the order, so this task has to
		// run after that one; on a fresh manager the field is still null.
		params.put("v_mac", manager.mac);
		// The ACCESS_NETWORK entry is not a v_ form field; it holds the service address, built
		// from API_BASE_URL and a path, inside the same map that goes to HttpUtil.post.
		params.put("ACCESS_NETWORK", 
				PayConstants.API_BASE_URL + PayConstants.MER_FRAUD_LIST_BACKUP_PATH);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			HttpResponse httpResponse = HttpUtil.post(this.params); 
			// Only a 200 reply is parsed. A null response, any other status or an exception leaves
			// payResult null, and onPostExecute reports that as server busy.
			if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				String contentCharSet = EntityUtils.getContentCharSet(httpEntity);
				InputStream inputStream = httpEntity.getContent();
				manager.payResult = OrderMessageParser.parseFsMessage(inputStream, contentCharSet);
				// The parsed result is also published in static PayConstants fields. If the parser
				// returns null, getChannel throws, the catch absorbs it, and payResult stays null.
				PayConstants.statusListener = manager.payResult;
				PayConstants.sessionToken = manager.payResult.getChannel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(final Void result) {
		UiUtil.dismissProgressDialog(progressDialog);

		// OrderStatusTask picks its branch from getDataModel, so a result without a data model is
		// treated as a failure.
		if (manager.payResult != null && manager.payResult.getDataModel() != null) {
			manager.runStatusTask(merchantId, orderId);
		} else {
			Toast.makeText(manager.context, "Server busy, please try again later", Toast.LENGTH_SHORT).show();
		}
	}
}
