/*
 * Drives the payment flow and holds the state its tasks share. startPayment fills in the defaults,
 * checks connectivity and runs OrderSubmitTask. That task calls checkNetworkAndQuery, which runs
 * OrderQueryTask. The query task calls runStatusTask, and OrderStatusTask finally calls
 * openCardInput. The tasks read and write this object's package-private fields directly: mac is
 * written at submission and read by the query, payResult is written by the query and read by the
 * status step, and detail is written by the status step and passed to the card screen.
 */
package com.welmebex.mp.lib.payflow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.welmebex.mp.lib.message.FraudServiceMessage;
import com.welmebex.mp.lib.message.OrderInfo;
import com.welmebex.mp.lib.ui.CardNoInputUI;
import com.welmebex.mp.lib.util.Logger;
import com.welmebex.mp.lib.util.NetworkUtils;
import com.welmebex.mp.lib.util.NetworkUtilsLegacy;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.util.UiUtil;
import com.welmebex.mp.pay.R;

/**
 * 支付流程入口：提交订单、查询订单并核对交易状态，然后打开卡号输入界面
 */
public class PaymentManager {
	private static final String TAG = PaymentManager.class.getName();
	Context context;

	// 卡信息
	private String cardNo = null;
	private boolean cardChange = false;

	String viewType;
	String mac;
	FraudServiceMessage payResult;// 获取支付方式
	OrderInfo detail;
	/**
	 * handler is static but is assigned in the constructor, so creating another manager replaces
	 * it for every instance.
	 */
	public static Handler handler;
	/**
	 * Looked up once from Settings.Secure.ANDROID_ID in initDefaults and kept for later payments.
	 */
	private String androidId;

	// 支付基础信息
	String macAddress;
	String deviceId;
	String orderName;
	String ymd;
	String location;
	String receiverAddress;
	String idNumber;
	String postcode;
	String receiverTel;
	String merData;
	String orderStatus;
	String moneyType;
	String idType;
	String url;
	String key;
	
	public PaymentManager(Context context, Handler handler, String key,
			String channelCode) {
		this.context = context;
		this.handler = handler;
		// PayUtil is initialised with the context here, before startPayment and the tasks call
		// PayUtil.currentYmd, sign and mac.
		PayUtil.init(context);
		// The channel code replaces the static PayConstants.DEFAULT_PATH for the whole process.
		PayConstants.DEFAULT_PATH = channelCode;
		this.key = key;
	}
	
	/**
	 * 检查网络连接，然后执行查询订单任务
	 * 
	 * @param merchantId
	 *            商家号
	 * @param orderId
	 *            订单号
	 * @param channelCode
	 *            频道编号
	 */
	public void checkNetworkAndQuery(final String merchantId, final String orderId, String channelCode) {
		PayConstants.channelCode = channelCode;
		// This check uses NetworkUtils, while checkNetworkSettings uses NetworkUtilsLegacy.
		// Neither dialog button resumes the query, so the flow stops until checkNetworkAndQuery is
		// called again.
		int networkType = NetworkUtils.getNetworkType(context);
		// 0 表示没有网络
		if (networkType == 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(context)
					.setTitle(R.string.net_tip)
					.setMessage(R.string.no_network)
					.setPositiveButton(R.string.ok, new NetworkSettingsListener(this))
					.setNegativeButton(R.string.cancel,
							new CancelDialogListener(this)).create();
			alertDialog.show();
		} else {
			runQueryTask(merchantId, orderId);
		}
	}
	
	/**
	 * 执行查询订单任务，传递商户号、订单号、mac码三个参数
	 * 
	 * @param merchantId
	 *            商家号
	 * @param orderId
	 *            订单号
	 */
	private void runQueryTask(final String merchantId, final String orderId) {
		OrderQueryTask task = new OrderQueryTask(this, merchantId, orderId);
		task.execute();
	}

	/**
	 * 执行查询订单状态任务
	 *
	 * @param orderId
	 *            订单id
	 * @param merchantId
	 *            商家id
	 */
	protected void runStatusTask(final String merchantId, final String orderId) {
		OrderStatusTask task = new OrderStatusTask(this, merchantId, orderId);
		task.execute();
	}

	/**
	 * 打开卡号输入界面
	 */
	final void openCardInput() {
		Intent intent = new Intent(context, CardNoInputUI.class);

		intent.putExtra("detail", detail);
		// cardNo is null if no startPayment call has supplied one; cardChange holds the flag from
		// the latest startPayment call.
		intent.putExtra("cardno", cardNo);
		intent.putExtra("cardchange", cardChange);

		context.startActivity(intent);
	}

	/**
	 * 启动支付流程
	 * 
	 * @param merchantId
	 *            商家id
	 * @param orderId
	 *            订单id
	 * @param amount
	 *            金额
	 * @param userRef
	 *            用户参考
	 * @param reserved1
	 *            未使用
	 * @param reserved2
	 *            未使用
	 * @param itemquantity
	 *            商品数量
	 * @param itemunitprice
	 *            商品单价
	 * @param cardNo
	 *            用户上次使用的卡号，为null时不覆盖已有的卡号
	 * @param cardupdate
	 *            卡信息是否变更
	 * @param merData1
	 *            商家和平台讯息
	 * @param merData2
	 *            商家和平台讯息
	 * @param merData3
	 *            商家和平台讯息
	 * @param merData4
	 *            商家和平台讯息
	 * @param merData5
	 *            商家和平台讯息
	 * @param merData6
	 *            商家和平台讯息
	 * @param merData7
	 *            商家和平台讯息
	 */
	public void startPayment(String merchantId, String orderId, String amount,
			String userRef, String reserved1, String reserved2,
			String itemquantity, String itemunitprice, String cardNo,
			boolean cardupdate, String merData1, String merData2, String merData3,
			String merData4, String merData5, String merData6, String merData7) {
		// A null cardNo keeps the number from an earlier call, while cardChange is overwritten
		// every time.
		if (cardNo != null) {
			this.cardNo = cardNo;
		}
		this.cardChange = cardupdate;

		// The merchant id and order id are also published in static PayConstants fields for code
		// outside this class.
		PayConstants.sessionTokenValue = merchantId;
		PayConstants.sessionTokenSecret = orderId;

		// initDefaults has to run before the task executes, because OrderSubmitTask.onPreExecute
		// copies these fields into the form and the signature.
		initDefaults();

		// When there is no network, only the settings dialog appears; no order is submitted and
		// the caller gets no result.
		if (checkNetworkSettings()) {
			OrderSubmitTask task = new OrderSubmitTask(this, merchantId,
					orderId, amount, userRef, merData1, merData2, merData3,
					merData4, merData5, merData6, merData7, itemquantity,
					itemunitprice);
			task.execute();
		}
	}

	protected void showToast(String msg) {
		UiUtil.showToast(context, msg, true);
	}

	protected void logDebug(String msg) {
		Logger.debug(TAG, msg);
	}

	private boolean checkNetworkSettings() {
		int networkType = NetworkUtilsLegacy.getNetworkType(context);
		// 0 表示没有网络
		if (networkType == 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(context)
					.setMessage(R.string.set_network)
					.setNegativeButton(context.getString(R.string.cancel), null)
					.setPositiveButton(R.string.go_setting,
							new GoSettingsListener(this)).create();
			alertDialog.show();
			return false;
		}
		return true;
	}

	// 支付基础信息
	private void initDefaults() {
		// ymd is refreshed on every payment and is part of the submit signature.
		ymd = PayUtil.currentYmd();
		// The remaining fields are fixed values, reset on every call; url and moneyType also enter
		// the submit signature.
		url = "http://www.merchant.example";
		merData = "admin";
		moneyType = "0";
		orderName = "0000";
		orderStatus = "0";
		postcode = "123456";
		receiverTel = "13800000000";
		idNumber = "110101199001010011";
		idType = "01";
		viewType = "0";
		receiverAddress = "Address";
		location = "116.300000,39.900000";
		 
		if (androidId == null) {
			androidId = Settings.Secure.getString(context.getContentResolver(),  
		              Settings.Secure.ANDROID_ID);
		}
		try {
			// Colons are removed, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". If the lookup
			// throws or returns null, the exception is caught and macAddress keeps its previous
			// value, which is null on the first call.
			macAddress = NetworkUtilsLegacy.getMacAddress(context).replace(":", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId(); // 获取智能设备唯一编号
		// If no device id is returned, ANDROID_ID is used instead; the value goes into v_rcvname
		// and into the submit signature.
		if(deviceId == null || "".equals(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID); // 获取备选设备唯一编号
		}
	}
}
