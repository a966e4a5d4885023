/*
 * First step of the payment flow. It builds the order form from the constructor arguments and from
 * the device and default fields that PaymentManager.initDefaults filled in, signs the form, and
 * posts it. On an accepted reply it starts the network check and the order query. The signature is
 * stored in manager.mac, where OrderQueryTask reads it later, and copied to PayConstants.cacheKey.
 * The progress dialog is shown before the request and dismissed after it; the request and parsing
 * run off the UI thread.
 */
package com.welmebex.mp.lib.payflow;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.welmebex.mp.lib.message.OrderMessage;
import com.welmebex.mp.lib.parser.OrderResponseParser;
import com.welmebex.mp.lib.util.HttpUtil;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.util.UiUtil;
import com.welmebex.mp.pay.R;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

/**
 * 提交订单
 */
class OrderSubmitTask extends AsyncTask<Void, Void, Void> {

	final PaymentManager manager;
	private final String merchantId;
	private final String orderId;
	private final String amount;
	private final String userRef;
	private final String merData1;
	private final String merData2;
	private final String merData3;
	private final String merData4;
	private final String merData5;
	private final String merData6;
	private final String merData7;
	private final String itemQuantity;
	private final String itemUnitPrice;
	/**
	 * progressDialog and params are written in onPreExecute and read by the later callbacks of the
	 * same run; AsyncTask allows execute only once per instance.
	 */
	ProgressDialog progressDialog;
	HashMap<String, String> params;
	/**
	 * Holds the parsed reply. It stays null when the request fails, the status is not 200 or
	 * parsing throws, and onPostExecute reports that as a server error. The onPostExecute
	 * parameter has the same name, so that method refers to this field as this.result.
	 */
	private OrderMessage result;

	OrderSubmitTask(PaymentManager manager, String merchantId, String orderId, String amount, String userRef,
			String merData1, String merData2, String merData3, String merData4,
			String merData5, String merData6, String merData7, String itemquantity,
			String itemunitprice) {
		this.manager = manager;
		this.merchantId = merchantId;
		this.orderId = orderId;
		this.amount = amount;
		this.userRef = userRef;
		this.merData1 = merData1;
		this.merData2 = merData2;
		this.merData3 = merData3;
		this.merData4 = merData4;
		this.merData5 = merData5;
		this.merData6 = merData6;
		this.merData7 = merData7;
		this.itemQuantity = itemquantity;
		this.itemUnitPrice = itemunitprice;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = UiUtil.showProgressDialog(manager.context, null, manager.context.getString(R.string.loadTitle), true, false);

		params = new HashMap<String, String>();
		/** 商户的流程号 */
		params.put("v_mid", merchantId);
		/** 商户的订单号 */
		params.put("v_oid", orderId);
		/** 商户的邮编 */
		params.put("v_rcvpost", manager.postcode);
		/** 证件类型 */
		params.put("v_idtype", manager.idType);
		/** 接收地址 , 物流地址 */
		params.put("v_rcvaddr", manager.receiverAddress);
		/** 商户与平台信息:备注项目 */
		params.put("v_merdata", manager.merData);
		/** 证件号 */
		params.put("v_idnumber", manager.idNumber);
		/** 订单状态 */
		params.put("v_orderstatus",  manager.orderStatus);
		
		/** 此处传入 MAC 地址 */
		params.put("v_name", manager.macAddress);
		/** 币种 */
		params.put("v_moneytype", manager.moneyType);

		/**下订单时的经纬度*/
		params.put("v_ordmail", manager.location);
		/** 客户下单时的时间	*/
		params.put("v_ymd", manager.ymd);
		/** 设备号 */
		params.put("v_rcvname", manager.deviceId);
		/** 支付金额 */
		params.put("v_amount", amount);
		/** 当前请求地址 */
		params.put("v_url", manager.url);
		/** 用户电话 */
		params.put("v_rcvtel", manager.receiverTel);
		/** 订单名称 */
		params.put("v_ordername", manager.orderName);
		/** 展示方式 */
		params.put("v_viewtype", manager.viewType);
		/** 用户的唯一标识 */
		params.put("v_userref", userRef);
		
		/** 证件住址 */
		params.put("v_idaddress", "1234455515125");
		/** 国别 */
		params.put("v_idcountry", "156");
		/** 证件名 */
		params.put("v_idname", "张三");
		/** 商品类型 */
		params.put("v_producttype", "zhangsan");
		

		/** 商户与平台信息 */
		params.put("v_merdata1", merData1);
		params.put("v_merdata2", merData2);
		params.put("v_merdata3", merData3);
		params.put("v_merdata4", merData4);
		params.put("v_merdata5", merData5);
		params.put("v_merdata6", merData6);
		params.put("v_merdata7", merData7);
		params.put("v_merdata8", "uuuuu");

		/** 商品数量 */
		params.put("v_itemquantity", itemQuantity);
		/** 商品单价 */
		params.put("v_itemunitprice",	itemUnitPrice);

		/** 签名原文：币种+系统时间ymd+交易金额+设备号+订单号+商户的流程号+当前请求地址 */
		String msg_wait_sign = manager.moneyType + manager.ymd + amount + manager.deviceId + orderId + merchantId + manager.url;
		/** 使用key签名 */
		manager.mac = PayUtil.sign(msg_wait_sign, manager.key);
		// mac is overwritten on every submission, so the query step always sends the latest
		// order's signature.
		PayConstants.cacheKey = manager.mac;

		/** MD5 签名信息 */
		params.put("v_md5info", manager.mac);
		// The submit request goes to BACKUP_BASE_URL, while the query and status steps use
		// API_BASE_URL.
		params.put("ACCESS_NETWORK", PayConstants.BACKUP_BASE_URL.concat(PayConstants.DIRECT_PAY_PATH));
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			HttpResponse httpResponse = HttpUtil.post(this.params);
			if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				String contentCharSet = EntityUtils.getContentCharSet(httpEntity);
				InputStream inputStream = httpEntity.getContent();
				result = OrderResponseParser.parseOrderResponse(inputStream, contentCharSet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		UiUtil.dismissProgressDialog(progressDialog);
		if(this.result == null) {
			UiUtil.showToast(manager.context, manager.context.getString(R.string.server_error), true);
			return;
		}

		if(!this.result.getFlag()) {
			manager.showToast(manager.context.getString(R.string.data_check_error));
			return;
		}

		manager.logDebug("message.toString()---->" + this.result.toString());

		// Only status "0" moves the flow on to the query step. amount is passed as the third
		// argument of checkNetworkAndQuery, which stores it in PayConstants.channelCode.
		if (!"0".equals(this.result.getStatus())){// fail
			UiUtil.showToast(manager.context, manager.context.getString(R.string.deal_failed), false);
		} else if (!this.result.getFlag()) {
			UiUtil.showToast(manager.context, manager.context.getString(R.string.data_check_error), false);
		} else {
			manager.checkNetworkAndQuery(merchantId, orderId, amount);
		}
	}
}
