/*
 * Collects card-holder details for a card-based quick payment, requests an SMS code, and submits a
 * signed payment request. initViews reads cardInfo and the required field codes from the intent
 * and picks the merchant and order ids. initParams then binds the views, hides most rows and
 * re-shows those whose two-letter codes appear in payOptions, so it relies on initViews having run
 * first. The SMS and submit buttons both go through checkInputs, which validates the visible
 * fields and rebuilds payData as a pipe-joined key=value string. buildPayParams and buildSmsParams
 * turn that shared state into request maps whose v_mac is computed over a fixed concatenation of
 * their values.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.util.CommonUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.parser.PayMessageParser;
import com.welmebex.mp.lib.parser.QuickPaySendMessageParser;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.CertificateUtils;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.util.StreamUtil;
import com.welmebex.mp.lib.util.StreamUtils;
import com.welmebex.mp.lib.views.SecureKeyboardPopup;
import com.welmebex.mp.lib.views.TextCountDownTimer;
import com.welmebex.mp.pay.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

// 银联卡填写界面
public class PEQuickPayUI extends PayBaseActivity {

	private TextView tvOrderCount;// 订单金额
	private TextView tvOrderNumber;// 订单号
	private TextView tvOrderName;// 订单名称
	private LinearLayout layoutOrderName;// 订单名称layout
	private LinearLayout layoutName;
	private LinearLayout layoutCardType;
	private LinearLayout layoutIdType;
	private LinearLayout layoutIdNumber;
	private LinearLayout layoutExpiry;
	private LinearLayout layoutCvv;
	private LinearLayout layoutCardPassword;
	private LinearLayout layoutMobile;
	private LinearLayout layoutHolder;
	private LinearLayout layoutUserId;
	private LinearLayout layoutAccountArea;
	private LinearLayout layoutSex;
	private LinearLayout layoutEmail;
	private LinearLayout layoutAccountPassword;
	private LinearLayout layoutSms;// 需要短信验证的

	private EditText etCardNo;
	private EditText etCardNumber;// 卡号
	private EditText etCardType;// 卡类型
	EditText etPaperType;// 证件类型
	EditText etPaperNumber;// 证件号码
	EditText etCardExpiry;// 卡有效期
	private EditText etCardCvv;// 保障码
	private EditText etCardPassword;// 卡密码
	EditText etMobile;// 手机号
	EditText etHolderName;// 持卡人姓名
	private EditText etUserId;// 用户ID
	private EditText etAccountArea;// 开户地
	EditText etSex;// 性别
	private EditText etEmail;// email
	private EditText etAccountPassword;// 帐户密码

	private EditText etSmsCode; // 短信验证码
	private Button btnGetSms; // 获取短信验证码
	private Button btnSubmit; // 付款确认

	/**
	 * Two-letter field codes such as CN, ID, IN, MN or MP from the quickzfs extra. checkInputs and
	 * initLayouts both switch on them, and a null array is replaced by one holding only MN.
	 */
	private String[] payOptions; // 支付字段集合
	/**
	 * Serializable card details from the intent, supplying the card number, card type and encType;
	 * after initViews it is read without null checks.
	 */
	private CardInfo cardInfo;

	/**
	 * 商家id（或者商家账号）
	 */
	private String merchantId;

	/**
	 * 商家订单号
	 */
	private String orderId;

	/**
	 * 卡号
	 */
	private String cardNo;

	/**
	 * 支付信息域（包括证件类型，证件号码，卡有效期，保密数字，预留密码等）
	 */
	private String payData;

	/**
	 * 短信验证码
	 */
	private String smsCode;

	/**
	 * 手机号
	 */
	private String phone;
	/**
	 * Sent as the MN value whenever the mobile field's text contains a '*'; its text watcher is
	 * attached only when this is non-empty.
	 */
	private String maskedMobile;
	/**
	 * Unmasked ID number and holder name, set only when the service type contains 7; checkInputs
	 * sends these instead of the field text whenever that text contains a '*'.
	 */
	private String idNumberValue = null;
	private String holderNameValue = null;
	/**
	 * Created in addWatchers; each one is attached only when its matching saved value is
	 * non-empty.
	 */
	TextWatcher idNumberWatcher, holderWatcher, mobileWatcher;

	/**
	 * 加密类型
	 */
	private String encType;

	/**
	 * 证件类型
	 */
	protected String idType;

	/**
	 * 卡有 效期
	 */
	protected String cardExpiry;

	/**
	 * 性别代码
	 */
	protected String sexCode;

	/**
	 * 是否验证信息
	 */
	private boolean cardInfoRequired = false;

	/**
	 * Two independent chains: the first opens a picker or secure keyboard for the tapped field,
	 * the second handles the buttons. Both buttons run checkInputs first, which rebuilds payData
	 * and shows a toast for each failed field, and a false result stops the flow before any
	 * request is sent.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		// 选择证件类型
		if (id == R.id.peEtID) {
			showCardTypeDialog();

		} // 卡有效期
		else if (id == R.id.peEtCE) {
			showExpiryDialog();

		} // 保障码
		else if (id == R.id.peEtCV) {
			showCvvKeyboard();

		} // 银行密码软键盘
		else if (id == R.id.peEtCP) {
			initStorage();

		} // 选择性别
		else if (id == R.id.peEtIS) {
			showSexDialog();

		}

		// 获取短信验证码
		if (R.id.peBtnMP == id) {
			if (!checkInputs(true))
				return;
			// Spaces are stripped, so "138 0013 8000" becomes "13800138000"; buildSmsParams sends
			// and signs this value.
			phone = etMobile.getText().toString().trim()
					.replaceAll(" ", "");
			requestSmsCode();

		}

		// 支付 请求
		else if (R.id.peBtnSubmit == id) {

			if (!checkInputs(false))
				return;
			smsCode = "test";
			// Checked again here so that submit is blocked even when MP is not among payOptions,
			// because checkInputs validates the SMS code only for that code.
			smsCode = etSmsCode.getText().toString().trim();
			if (TextUtils.isEmpty(smsCode)) {
				showToast(getString(R.string.import_sms_code));
				return;
			}
			if (!initComponents())
				return;

			submitQuickPay();
		}
	}

	/**
	 * 提交前的附加校验，目前总是通过
	 */
	private boolean initComponents() {
		if (CommonUtil.isPhoneNumber(etMobile.getText()
				.toString().trim())) {
		}
		return true;
	}

	/**
	 * 性别选择框
	 */
	private void showSexDialog() {
		new AlertDialog.Builder(PEQuickPayUI.this)
				.setItems(PayUtil.getSexes(),
						new QuickPayTypePickListener(this)).show();
	}

	/**
	 * 
	 * 保障码键盘
	 */
	private void showCvvKeyboard() {
		new SecureKeyboardPopup(PEQuickPayUI.this,
				etCardCvv, getString(R.string.import_card_safenum));
	}

	// 银行密码键盘
	protected void initStorage() {
		new SecureKeyboardPopup(PEQuickPayUI.this, etCardPassword,
				getString(R.string.import_bank_pass));
	}

	/**
	 * 卡到期 日弹出框
	 */
	private void showExpiryDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(PEQuickPayUI.this)
				.setTitle(getString(R.string.card_allow_month));
		ad.setItems(PayUtil.getMonths(),
				new QuickPayYearPickListener(this)).show();
	}

	// 证件类型选择框
	private void showCardTypeDialog() {
		// PayUtil.getIdTypes() supplies the list, and initLayouts indexes the same array by ID
		// code.
		new AlertDialog.Builder(PEQuickPayUI.this).setTitle(getString(R.string.selece_card_type))
				.setItems(PayUtil.getIdTypes(), new QuickPayPeriodPickListener(this)).show();
	}

	private boolean alwaysValid() {
		return true;
	}

	// 快捷支付 提交数据
	private void submitQuickPay() {
		// Sends the signed parameters to the backup base URL plus the pay path; PayMessageParser
		// parses the reply and QuickPayResultCallback receives it. buildPayParams overwrites
		// payData with its encoded form, so checkInputs must rebuild payData before every submit,
		// as onClick does.
		RequestData data = new RequestData();
		data.context = context;
		data.params = buildPayParams();
		data.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.QUICKPAY_PAY_PATH);
		data.callback = new PayMessageParser();

		startRequest(data, new QuickPayResultCallback(this), false);
	}

	/**
	 * 组装支付请求参数
	 * 
	 * @return HashMap<String,String>
	 */
	private HashMap<String, String> buildPayParams() {
		
		// API_VERSION selects how payData is encoded: "0" sends it as built, "1" passes it through
		// CertificateUtils.loadCertificate, and "2" URL-encodes it as GBK and then applies
		// PayUtil.encodeData. Any other value also leaves it unchanged.
		String encrypt = PayConstants.API_VERSION;
		
		// This is the same flag that makes checkInputs append MN, ID, IN and CH. equals is called
		// on the returned value, so the listener must return a non-null string.
		if(PayConstants.statusListener.getCardInfoFlag().equals("1")){
			cardInfoRequired = true;
		}
		
		if ("0".equals(encrypt)) {
			// 明
			payData = payData;
		} else if ("1".equals(encrypt)) {
			payData = CertificateUtils.loadCertificate(PEQuickPayUI.this, payData);
		} else if ("2".equals(encrypt)) {
			try {
				// 先encode urlencode 一次
				payData = PayUtil.encodeData(URLEncoder.encode(payData, "gbk"));
			} catch (UnsupportedEncodingException e) {
				// When GBK is unsupported, the exception is only logged and payData keeps its
				// unencoded value.
				e.printStackTrace();
			}
		}
		// 参数
		HashMap<String, String> params = new HashMap<String, String>();
		// 签名
		params.put("v_mid", merchantId);
		params.put("v_oid", orderId);
		params.put("v_cardno", cardNo);
		params.put("v_enctype", encType);
		params.put("v_paydata", payData);
		params.put("v_smscode", smsCode);
		params.put("v_infoenctype", encrypt);
		// The MAC covers merchant id, order id, card number, encType, the encoded payData and the
		// SMS code, in exactly that order, and leaves out v_infoenctype. StringBuilder appends a
		// null value as the text "null".
		params.put("v_mac",
				PayUtil.mac(new StringBuilder()
						.append(merchantId).append(orderId).append(cardNo)
						.append(encType).append(payData).append(smsCode)
						.toString()));

		return params;
	}

	/**
	 * 校验输入的值并组装 payData
	 * @param sms 是否为申请短信验证码
	 * @return 是否校验通过
	 */
	private boolean checkInputs(boolean sms) {

		// Stays true unless a check fails. Most failures only set it to false, so the loop
		// continues and can show one toast per failed field; an invalid ID number also breaks out
		// of the loop.
		boolean result = true;

		// 组装到payData中
		StringBuffer buff = new StringBuffer();
		// Fields are appended in payOptions order, each as KEY=value followed by '|'. UI and any
		// code not listed here add nothing.
		for (String field : payOptions) {

			if ("CN".equals(field)) {
				// CN - 卡号
				buff.append("CN=")
						.append(cardInfo.getCardno().toString().trim())
						.append("|");
				
			} else if ("CT".equals(field)) {
				// CT - cardType, 卡类型
				buff.append("CT=").append(cardInfo.getCardtype()).append("|");

			} else if ("ID".equals(field)) {
				// ID - 证件类型
				if (TextUtils
						.isEmpty(etPaperType.getText().toString().trim())) {
					showToast(getString(R.string.paper_typ_no_empty));
					result = false;
				} else {
					// Sends the idType code, not the type name shown in the field.
					buff.append("ID=").append(idType).append("|");
				}

			} else if ("IN".equals(field)) {
				// IN - 证件号码
				if (etPaperNumber.getText().toString().contains("*")) {
					// A '*' means the field still holds the masked prefill, so the saved full ID
					// number is sent without the format check.
					buff.append("IN=").append(idNumberValue).append("|");

				} else {
					if (TextUtils.isEmpty(etPaperNumber.getText().toString()
							.trim())) {
						showToast(getString(R.string.paper_number_no_empty));
						result = false;
					} else if (!StreamUtils.isIdCardNumber(etPaperNumber
							.getText().toString().trim())) {
						showToast(getString(R.string.import_success_idcard));
						result = false;
						break;
					} else {
						buff.append("IN=")
								.append(etPaperNumber.getText().toString()
										.trim()).append("|");
					}
				}

			} else if ("CE".equals(field)) {
				// CE - cardExpiry,卡有效期
				if (TextUtils.isEmpty(etCardExpiry.getText().toString().trim())) {
					showToast(getString(R.string.card_date_no_empty));
					result = false;
				} else {
					// Only the field text is checked for emptiness; the value sent is the
					// cardExpiry field, not that text.
					buff.append("CE=").append(this.cardExpiry).append("|");
				}

			} else if ("CV".equals(field)) {
				// CV,保障码
				if (TextUtils.isEmpty(etCardCvv.getText().toString().trim())) {
					showToast(getString(R.string.card_cvv2_no_empty));
					result = false;
				} else {
					buff.append("CV=").append(etCardCvv.getText().toString().trim()).append("|");
				}

			} else if ("CP".equals(field)) {
				if (TextUtils.isEmpty(etCardPassword.getText().toString()
						.trim())) {
					showToast(getString(R.string.card_password_no_empty));
					result = false;
				} else {
					buff.append("CP=")
							.append(etCardPassword.getText().toString().trim())
							.append("|");

				}

			} else if ("MN".equals(field)) {
				// MN - mobileNo 手机号
				if (etMobile.getText().toString().contains("*")) {
					buff.append("MN=").append(maskedMobile).append("|");

				} else {
					if (TextUtils
							.isEmpty(etMobile.getText().toString().trim())) {
						showToast("手机号码不能为空");
						result = false;
					} else {
						buff.append("MN=")
								.append(etMobile.getText().toString()
										.trim()).append("|");
					}
				}

			} else if ("CH".equals(field)) {
				// CH - cardholderName, 持卡人
				if (etHolderName.getText().toString().contains("*")) {
					// The masked prefill stands for the full name kept from the payment callback.
					buff.append("CH=").append(URLEncoder.encode(holderNameValue)).append("|");
				} else if (TextUtils.isEmpty(etHolderName.getText().toString().trim())) {
					showToast(getString(R.string.name_no_empty));
					result = false;
				} else {
					// The single-argument URLEncoder.encode uses the platform default charset and
					// turns a space into '+'.
					buff.append("CH=").append(URLEncoder.encode(etHolderName.getText().toString().trim())).append("|");
				}

			} else if ("UI".equals(field)) {
				// UI - 用户编号，不处理

			} else if ("CD".equals(field)) {
				// CD - createArea,开户地
				if (TextUtils.isEmpty(etAccountArea.getText().toString().trim())) {
					showToast(getString(R.string.account_area_no_empty));
					result = false;
				} else {
					buff.append("CD=")
							.append(etAccountArea.getText().toString().trim())
							.append("|");
				}
			} else if ("IS".equals(field)) {
				// IS - issex,性别
				if (TextUtils.isEmpty(etSex.getText().toString().trim())) {
					showToast(getString(R.string.sex_no_empty));
					result = false;
				} else {
					// Sends sexCode, not the text displayed in the field.
					buff.append("IS=").append(sexCode).append("|");
				}

			} else if ("EM".equals(field)) {
				// EM - email
				if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
					showToast(getString(R.string.email_no_empty));
					result = false;
				} else {
					buff.append("EM=").append(etEmail.getText().toString().trim()).append("|");
				}

			} else if ("UP".equals(field)) {
				// UP - 账户密码
				if (TextUtils
						.isEmpty(etAccountPassword.getText().toString().trim())) {
					showToast(getString(R.string.account_password_no_empty));
					result = false;
				} else {
					buff.append("UP=")
							.append(etAccountPassword.getText().toString()
									.trim()).append("|");
				}
			} else if ("MP".equals(field)) {
				// MP - 短信验证码，仅在提交时校验
				if (!sms) {
					// Runs only on submit (sms false), so requesting a code skips this field; a
					// non-empty value is also stored in smsCode.
					if (TextUtils.isEmpty(etSmsCode.getText().toString().trim())) {
						showToast(getString(R.string.sms_no_empty));
						result = false;
					} else {
						smsCode = etSmsCode.getText().toString().trim();
						buff.append("MP=")
								.append(etSmsCode.getText().toString().trim())
								.append("|");
					}
				}
			}
		}
		// 需要验证持卡信息时附加手机号、证件和姓名
		if(PayConstants.statusListener.getCardInfoFlag().equals("1")){
			// This block runs after the loop even when validation failed. A field payOptions also
			// lists is already in payData, so it is not added a second time.
			List<String> listed = Arrays.asList(payOptions);
			// Like the MN branch in the loop, a field text containing '*' is replaced by the saved
			// value. These four values are appended without the loop's emptiness checks.
			if (!listed.contains("MN")) {
				if (etMobile.getText().toString().trim().contains("*")) {
					buff.append("MN=").append(maskedMobile).append("|");
				} else {
					buff.append("MN=").append(etMobile.getText().toString().trim()).append("|");
				}
			}
			if (!listed.contains("ID")) {
				buff.append("ID=").append(idType).append("|");
			}
			if (!listed.contains("IN")) {
				if (etPaperNumber.getText().toString().trim().contains("*")) {
					buff.append("IN=").append(idNumberValue).append("|");
				} else {
					buff.append("IN=").append(etPaperNumber.getText().toString().trim()).append("|");
				}
			}
			if (!listed.contains("CH")) {
				if (etHolderName.getText().toString().trim().contains("*")) {
					buff.append("CH=").append(holderNameValue).append("|");
				} else {
					buff.append("CH=").append(etHolderName.getText().toString().trim()).append("|");
				}
			}
		}
		// Example: "CN=6222|MN=13800138000|" becomes "CN=6222|MN=13800138000" once the last '|' is
		// removed. An empty buffer leaves payData as the empty string.
		payData = buff.toString();
		if (buff.length() != 0) {
			buff.deleteCharAt(buff.lastIndexOf("|")); // 去掉末尾的 |
			payData = buff.toString();
		}
		return result;
	}

	/**
	 * 请求短信验证码
	 */
	@SuppressLint("NewApi")
	private void  requestSmsCode() {

		// 首先启动倒计时
		long totalTime = 1 * 60 * 1000;
		// A 60,000 ms countdown with 1,000 ms ticks runs on btnGetSms and starts before the
		// request goes out; the same timer is handed to QuickPaySmsCallback.
		long interval = 1000;
		TextCountDownTimer counterTimer = new TextCountDownTimer(totalTime,
				interval, btnGetSms);
		counterTimer.start();
		RequestData data = new RequestData();
		data.context = context;


		// The isBvs extra must be a String array or absent. The task path is taken only when its
		// first element is a non-empty string: {"1"} selects it, while {""}, {} and null do not.
		String[] available = (String[]) getIntent().getExtras().get("isBvs");
		boolean isBvs = false;
		if(available != null){
		if (available.length > 0) {
			isBvs = available[0] == null || available[0].isEmpty()
					|| available[0].length() <= 0 ? false : true;
		}}
		if (isBvs) {
			new QuickPaySmsTask(PEQuickPayUI.this).execute(new Void[0]);
		} else {
			data.callback = new QuickPaySendMessageParser();
			data.params = buildSmsParams();
			data.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.QUICKPAY_SEND_PATH);
			startRequest(data, new QuickPaySmsCallback(this,
					counterTimer), false);
		}
	}

	/**
	 * 组装短信请求参数
	 * 
	 * @return HashMap<String,String>
	 */
	private HashMap<String, String> buildSmsParams() {
		// 参数
		HashMap<String, String> params = new HashMap<String, String>();
		// 签名
		params.put("v_mid", merchantId);
		// phone must already have been set by onClick before this runs.
		params.put("v_oid", orderId);
		params.put("v_phone", phone);
		// The MAC is over merchant id, order id and phone, in that order.
		params.put("v_mac",
				PayUtil.mac(new StringBuilder()
						.append(merchantId).append(orderId).append(phone)
						.toString()));
		return params;

	}

	/**
	 * encrypt is fixed at "1", so only the certificate branch runs. A local copy of payData is
	 * transformed, so unlike buildPayParams this leaves payData itself unchanged.
	 */
	final HashMap<String, String> buildVerifyParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		String payField = payData;
		String encrypt = "1";
		String encType = "0";

		if ("0".equals(encrypt)) {
			// 明
			payField = payField;

		} else if ("1".equals(encrypt)) {
			payField = CertificateUtils.loadCertificate(PEQuickPayUI.this,payField);

		} else if ("2".equals(encrypt)) {
			try {
				payField = PayUtil.encodeData(URLEncoder
						.encode(payField, "gbk"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}



		// The target address travels inside the map under ACCESS_NETWORK instead of in a
		// RequestData url.
		params.put("ACCESS_NETWORK", PayConstants.BACKUP_BASE_URL
				+ PayConstants.QUICKPAY_BANK_VERIFY_PATH);
		// 签名
		params.put("v_mid", merchantId);
        params.put("v_oid", orderId);
        params.put("v_cardno", cardNo);
        params.put("v_infoenctype", encrypt);
        params.put("v_verifydata", payField);
        params.put("v_enctype", encType);
        // This MAC order differs from buildPayParams: merchant id, order id, card number, encType
        // "0", the encoded data and finally encrypt "1".
        params.put("v_mac", PayUtil.mac(merchantId
                + orderId + cardNo + encType + payField + encrypt));
        return params;
    }

	@Override
	protected void initParams() {
		// Binds views in an order that matters: the layout rows are looked up and hidden first,
		// then initLayouts re-shows them from payOptions. Reversing those two steps would hide
		// rows that payOptions asks for. cardInfo must already be set by initViews, because its
		// card number is read at the end.
		etCardNo = (EditText) findViewCast(R.id.etPECardNo);
		LinearLayout layoutOrderCount = (LinearLayout) findViewCast(R.id.peLyOrderCount);
		LinearLayout layoutOrderNumber = (LinearLayout) findViewCast(R.id.peLyOrderNumber);
		LinearLayout orderNameLayout = (LinearLayout) findViewCast(R.id.peLyOrderName);
		layoutName = (LinearLayout) findViewCast(R.id.peLyCN);
		layoutCardType = (LinearLayout) findViewCast(R.id.peLyCT);
		layoutIdType = (LinearLayout) findViewCast(R.id.peLyID);
		layoutIdNumber = (LinearLayout) findViewCast(R.id.peLyIN);
		layoutExpiry = (LinearLayout) findViewCast(R.id.peLyCE);
		layoutCvv = (LinearLayout) findViewCast(R.id.peLyCV);
		layoutCardPassword = (LinearLayout) findViewCast(R.id.peLyCP);
		layoutMobile = (LinearLayout) findViewCast(R.id.peLyMN);
		layoutHolder = (LinearLayout) findViewCast(R.id.peLyCH);
		layoutUserId = (LinearLayout) findViewCast(R.id.peLyUI);
		layoutAccountArea = (LinearLayout) findViewCast(R.id.peLyCD);
		layoutSex = (LinearLayout) findViewCast(R.id.peLyIS);
		layoutEmail = (LinearLayout) findViewCast(R.id.peLyEM);
		layoutAccountPassword = (LinearLayout) findViewCast(R.id.peLyUP);
		layoutSms = (LinearLayout) findViewCast(R.id.peRlMP);

		// 隐藏字段
		hideLayouts();

		etCardNumber = (EditText) findViewCast(R.id.peEtCN);
		etCardType = (EditText) findViewCast(R.id.peEtCT);
		etPaperType = (EditText) findViewCast(R.id.peEtID);
		etPaperNumber = (EditText) findViewCast(R.id.peEtIN);
		etCardExpiry = (EditText) findViewCast(R.id.peEtCE);
		etCardCvv = (EditText) findViewCast(R.id.peEtCV);
		etCardPassword = (EditText) findViewCast(R.id.peEtCP);
		etMobile = (EditText) findViewCast(R.id.peEtMN);
		etHolderName = (EditText) findViewCast(R.id.peEtCH);
		etUserId = (EditText) findViewCast(R.id.peEtUI);
		etAccountArea = (EditText) findViewCast(R.id.peEtCD);
		etSex = (EditText) findViewCast(R.id.peEtIS);
		etEmail = (EditText) findViewCast(R.id.peEtEM);
		etAccountPassword = (EditText) findViewCast(R.id.peEtUP);

		etSmsCode = (EditText) findViewCast(R.id.peEtMP);
		btnGetSms = (Button) findViewCast(R.id.peBtnMP);
		btnSubmit = (Button) findViewCast(R.id.peBtnSubmit);
		tvOrderNumber = (TextView) findViewById(R.id.peEtOrderNumber);
		tvOrderName = (TextView) findViewById(R.id.peEtOrderName);
		tvOrderCount = (TextView) findViewById(R.id.peEtOrderCount);
		layoutOrderName = (LinearLayout) findViewById(R.id.peLyOrderName);

		// 字段初始化
		initLayouts();

		// cardNo keeps the full number for the request, while the field shows only the masked form
		// from PayUtil.maskCardNo.
		cardNo = cardInfo.getCardno();
		layoutName.setVisibility(View.VISIBLE);
		String str = PayUtil.maskCardNo(cardInfo
				.getCardno());
		etCardNumber.setText(str);
	}
	
	// 为带掩码的输入框添加监听
	private void addWatchers() {
		// Attaching each watcher only when its saved value is non-empty limits them to prefilled,
		// masked fields.
		this.idNumberWatcher = new QuickPayLimitWatcher(this);
		this.holderWatcher = new QuickPayNonEmptyWatcher(this);
		this.mobileWatcher = new QuickPaySecondFieldWatcher(this);
		if (holderNameValue != null && holderNameValue.length() > 0) {
			etHolderName.addTextChangedListener(holderWatcher);
		}
		if (idNumberValue != null && idNumberValue.length() > 0) {
			etPaperNumber.addTextChangedListener(idNumberWatcher);
		}
		if (maskedMobile != null && maskedMobile.length() > 0) {
			etMobile.addTextChangedListener(mobileWatcher);
		}
	}

	/**
	 * 隐藏输入框
	 */
	private void hideLayouts() {
		// The mobile and SMS rows are not hidden here, so they keep their layout visibility until
		// initLayouts runs.
		layoutName.setVisibility(View.GONE);
		layoutCardType.setVisibility(View.GONE);
		layoutExpiry.setVisibility(View.GONE);
		layoutCvv.setVisibility(View.GONE);
		layoutCardPassword.setVisibility(View.GONE);
		layoutUserId.setVisibility(View.GONE);
		layoutAccountArea.setVisibility(View.GONE);
		layoutSex.setVisibility(View.GONE);
		layoutEmail.setVisibility(View.GONE);
		layoutAccountPassword.setVisibility(View.GONE);
		// When the card-info flag is "1", the holder and ID rows stay visible. This matches
		// checkInputs, which then always sends MN, ID, IN and CH.
		if(!PayConstants.statusListener.getCardInfoFlag().equals("1")){
		layoutHolder.setVisibility(View.GONE);
		layoutIdType.setVisibility(View.GONE);
		layoutIdNumber.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据 支付字段设置可见性
	 */
	@SuppressLint("NewApi")
	private void initLayouts() {
		// idType starts as the code from the payment callback; checkInputs sends this code for ID.
		idType = PayConstants.paymentCallback.getIdType();

		// A missing field list falls back to MN alone, so the mobile row is the only code-driven
		// row shown.
		if (payOptions == null) {	
			ArrayUtils.add(payOptions, "MN");
			payOptions = new String[1];
			payOptions[0] = "MN";
		}
		for (String field : payOptions) {

			if ("CN".equals(field)) {
				// CN, 卡号，不处理
			} else if ("CT".equals(field)) {
				// CT, 卡类型
				etCardType.setText(cardInfo.getCardtype());
				// The card type text is filled from cardInfo, but its row stays hidden;
				// checkInputs sends cardInfo's value for CT, not this text.
				layoutCardType.setVisibility(View.GONE);

			} else if ("ID".equals(field)) {
				// ID,证件类型
				layoutIdType.setVisibility(View.VISIBLE);
				etPaperType.setText(PayUtil.getIdTypeName(PayConstants.paymentCallback.getIdType()));

			} else if ("IN".equals(field)) {
				// IN, 证件号码
				layoutIdNumber.setVisibility(View.VISIBLE);

			} else if ("CE".equals(field)) {
				// CE,卡有效期
				layoutExpiry.setVisibility(View.VISIBLE);

			} else if ("CV".equals(field)) {
				// CV,保障码
				layoutCvv.setVisibility(View.VISIBLE);

			} else if ("CP".equals(field)) {
				// CP,卡密码
				layoutCardPassword.setVisibility(View.VISIBLE);

			} else if ("MN".equals(field)) {
				// MN, 手机号
				layoutMobile.setVisibility(View.VISIBLE);

			} else if ("CH".equals(field)) {
				// CH, 持卡人
				layoutHolder.setVisibility(View.VISIBLE);

			} else if ("UI".equals(field)) {
				// UI,用户编号，不显示

			} else if ("CD".equals(field)) {
				// CD,开户地
				layoutAccountArea.setVisibility(View.VISIBLE);

			} else if ("IS".equals(field)) {
				// IS,性别
				layoutSex.setVisibility(View.VISIBLE);

			} else if ("EM".equals(field)) {
				// EM,email
				layoutEmail.setVisibility(View.VISIBLE);

			} else if ("UP".equals(field)) {
				// UP,账户密码
				layoutAccountPassword.setVisibility(View.VISIBLE);
			} else if ("MP".equals(field)) {
				// MP,短信验证码
				layoutSms.setVisibility(View.VISIBLE);
			}
		}

		// 显示到界面
		tvOrderNumber.setText(PayConstants.paymentCallback.getOid());
		tvOrderCount.setText(StreamUtil.currencySymbol(PayConstants.paymentCallback.getMoneyType())
				+ PayConstants.paymentCallback.getAmount());

		try {
			// A flag of "0" hides the merchant row. Otherwise merName is shown, or the site name
			// when merName is null or empty. Any exception, including one from a null flag, also
			// hides the row.
			if (PayConstants.paymentCallback.getIsShowMerName().equals("0")) {
				layoutOrderName.setVisibility(View.GONE);
			} else {
				String name = PayConstants.paymentCallback.getMerName();
				if (name == null || name.isEmpty() || name.length() <= 0) {
					tvOrderName.setText(PayConstants.paymentCallback.getSiteName());
				} else {
					tvOrderName.setText(name);
				}
			}
		} catch (Exception e) {
			layoutOrderName.setVisibility(View.GONE);
			e.printStackTrace();
		}

		// A service type containing "7" prefills identity data. The full values are kept in
		// idNumberValue and holderNameValue, while the fields show masked forms that checkInputs
		// later swaps back.
		if(PayConstants.paymentCallback.getServiceType().contains("7")){
			
			idNumberValue = PayConstants.paymentCallback.getIdNumber();
			holderNameValue = PayConstants.paymentCallback.getIdName();
			etPaperNumber.setText(PayUtil.maskIdNumber(PayConstants.paymentCallback.getIdNumber()));
			etHolderName.setText(PayUtil.maskName(PayConstants.paymentCallback.getIdName()));
			// 判断什么类型的证件号
			String PaperTypeId = PayConstants.paymentCallback.getIdType();
			// Codes "01" to "05" map to indexes 0 to 4 of getIdTypes(), so "03" shows entry 2. Any
			// other code keeps whatever name the ID branch above set.
			if(PaperTypeId.equals("01")){
				etPaperType.setText(PayUtil.getIdTypes()[0]);
			}else if(PaperTypeId.equals("02")){
				etPaperType.setText(PayUtil.getIdTypes()[1]);
			}else if(PaperTypeId.equals("03")){
				etPaperType.setText(PayUtil.getIdTypes()[2]);
			}else if(PaperTypeId.equals("04")){
				etPaperType.setText(PayUtil.getIdTypes()[3]);
			}else if(PaperTypeId.equals("05")){
				etPaperType.setText(PayUtil.getIdTypes()[4]);
			}
			// 监听
			addWatchers();
		}

	}

	@Override
	protected void initViews() {
		// Reads cardInfo and the quickzfs field list. When cardInfo is null, nothing else is set
		// here and payOptions may stay null.
		setContentView(R.layout.payease_ui_mp_quick_kt);
		cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
		payOptions = getIntent().getStringArrayExtra("quickzfs");// 当前渠道所需支付字段
		
		if (cardInfo != null) {
			logMessage(cardInfo.toString());
			
			// merchantId, orderId and encType are assigned whenever cardInfo is non-null.
			// Otherwise they stay null and are sent as null.
			if (payOptions == null) {
				payOptions = ArrayUtils.add(payOptions, "MN");
			}
				// Without a payment callback, the session token value and secret are used as the
				// merchant id and order id.
				if (PayConstants.paymentCallback == null) {
					merchantId = PayConstants.sessionTokenValue;
					orderId = PayConstants.sessionTokenSecret;
				} else {
					// 商家id及订单号
					merchantId = PayConstants.paymentCallback.getMid();
					orderId = PayConstants.paymentCallback.getOid();
				}

				// 加密类型
				encType = cardInfo.getEnctype();
		}

	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initHeader() {
		// Registers this activity for the two buttons and for the five fields that open pickers or
		// keyboards, which are the ids onClick dispatches on; initParams must have bound these
		// views first.
		btnGetSms.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		etPaperType.setOnClickListener(this);
		etCardExpiry.setOnClickListener(this);
		etCardPassword.setOnClickListener(this);
		etCardCvv.setOnClickListener(this);
		etSex.setOnClickListener(this);
	}

	/**
	 * Decodes with the platform default charset and adds "\n" after every line, including the
	 * last. On IOException it returns null rather than the part read so far. The stream is left
	 * open for the caller to close.
	 */
	public static String readStream(InputStream is) {
		// Lines are split on \n, \r or \r\n.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = "";
		try {
			while ((line = reader.readLine()) != null) {
				// Every line gets "\n", so "a\r\nb" and "a\nb\n" both produce "a\nb\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return sb.toString();
	}





}
