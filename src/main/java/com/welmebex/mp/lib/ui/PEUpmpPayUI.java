/*
 * Card-payment screen that collects card-holder details and sends two signed requests. initViews
 * reads a CardInfo and an array of two-letter field codes ("zfs") from the intent. initParams
 * binds the views, and initData shows only the rows whose code is listed, prefilling them from
 * PayConstants.paymentCallback. The SMS button checks the phone number and posts it to the send
 * path. The submit button checks every shown field, then posts the SMS code and card data to the
 * pay path; each request carries a PayUtil.mac over its values joined in a fixed order.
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
import com.welmebex.mp.lib.parser.PayOrderParser;
import com.welmebex.mp.lib.parser.SendYMessageParser;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.util.StreamUtil;
import com.welmebex.mp.lib.views.SecureKeyboardPopup;
import com.welmebex.mp.pay.R;

import java.util.HashMap;

/**
 * 银联支付界面
 */
public class PEUpmpPayUI extends PayBaseActivity {
	private LinearLayout orderNameLayout;
	private TextView orderNumberView;
	private TextView orderNameView;
	private TextView orderCountView;
	private LinearLayout cardNumberLayout;
	private EditText cardNumberInput; // 卡号
	private LinearLayout paperTypeLayout;
	EditText paperTypeInput; // 证件类型
	private LinearLayout paperNumberLayout;
	EditText paperNumberInput; // 证件号码
	private LinearLayout cardExpiryLayout;
	EditText cardExpiryInput; // 卡有效期
	String expiry; // 有效期 YYMM
	private LinearLayout cvvLayout;
	private EditText cvvInput; // 卡安全码
	private LinearLayout cardPasswordLayout;
	private EditText cardPasswordInput; // 银行卡密码
	private LinearLayout phoneLayout;
	private EditText phoneInput; // 手机号
	private LinearLayout nameLayout;
	EditText nameInput; // 持卡人姓名
	private LinearLayout smsLayout;
	private EditText smsInput; // 短信验证码栏
	private Button smsButton;
	private Button submitButton;
	private CardInfo cardInfo;
	/**
	 * Field codes from the "zfs" intent extra; initData shows the row for each listed code and
	 * validateInput requires that row to be filled, while codes matching no branch are ignored by
	 * both.
	 */
	private String[] payTypes;
	/**
	 * merchantId and orderId come from cardInfo in initViews and lead both mac strings, so they
	 * must be set before either request is built.
	 */
	private String merchantId;
	private String orderId;
	/**
	 * Kept as fields; initWatchers attaches them to the ID number and name inputs.
	 */
	TextWatcher paperNumberWatcher;
	TextWatcher nameWatcher;

	@Override
	protected void initHeader() {
	}

	/**
	 * The ID number, name, phone and card number inputs get no click listener here; only the four
	 * inputs with pickers or a secure keyboard do.
	 */
	@Override
	protected void initListeners() {
		smsButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		paperTypeInput.setOnClickListener(this);
		cardExpiryInput.setOnClickListener(this);
		cvvInput.setOnClickListener(this);
		cardPasswordInput.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The four input ids open a dialog or a SecureKeyboardPopup; the two button ids send a
		// request only when their check returns true.
		int id = v.getId();
		if (id == R.id.peEtID) {
			showCardTypeDialog();
		} else if (id == R.id.peEtCE) {
			showExpiryDialog();
		} else if (id == R.id.peEtCV) {
			showCvvHelp();
		} else if (id == R.id.peEtCP) {
			initStorage();
		}

		else if (id == R.id.peBtnMP) {
			if (checkPhone()) {
				sendSms();
			}
		} else if (id == R.id.peBtnSubmit) {
			if (validateInput()) {
				initComponents();
			}
		}
	}

	/**
	 * Final pay request; PayOrderParser reads the response and UpmpVerifyResultCallback gets the
	 * result.
	 */
	private void initComponents() {
		RequestData data = new RequestData();
		data.context = context;
		data.params = buildPayParams();
		data.url = PayConstants.BASE_URL.concat(PayConstants.UPMP_PAY_PATH);
		data.callback = new PayOrderParser();
		startRequest(data, new UpmpVerifyResultCallback(this), false);
	}

	/**
	 * The mac is taken over merchantId+orderId+cardNo+encType+smsCode joined with no separator,
	 * e.g. "M1"+"O2"+"C"+"E"+"123456" gives "M1O2CE123456"; the phone is sent but left out of the
	 * mac, so changing the order or the set of signed values changes the signature.
	 */
	private HashMap<String, String> buildPayParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		String cardNo = cardInfo.getCardno();
		String encType = cardInfo.getEnctype();
		String smsCode = smsInput.getText().toString().trim();
		params.put("v_mid", merchantId);
		params.put("v_oid", orderId);
		params.put("v_cardno", cardNo);
		params.put("v_enctype", encType);
		params.put("v_phone", phoneInput.getText().toString().trim());
		params.put("v_smscode", smsCode);
		params.put("v_mac", PayUtil.mac(merchantId + orderId + cardNo + encType + smsCode));
		return params;
	}

	/**
	 * Walks payTypes in order and stops at the first empty shown field, showing only that field's
	 * message; "CN" is skipped because the card number comes from cardInfo. An empty payTypes
	 * array passes.
	 */
	private boolean validateInput() {
		for (String item : payTypes) {
			if ("CN".equals(item)) {
				continue;
			}
			if ("ID".equals(item)) {
				if (TextUtils.isEmpty(paperTypeInput.getText().toString().trim())) {
					showToast(getString(R.string.paper_typ_no_empty));
					return false;
				}
				continue;
			}
			if ("IN".equals(item)) {
				if (TextUtils.isEmpty(paperNumberInput.getText().toString().trim())) {
					showToast(getString(R.string.paper_number_no_empty));
					return false;
				}
				continue;
			}
			if ("CE".equals(item)) {
				if (TextUtils.isEmpty(cardExpiryInput.getText().toString().trim())) {
					showToast(getString(R.string.card_date_no_empty));
					return false;
				}
				continue;
			}
			if ("CV".equals(item)) {
				if (TextUtils.isEmpty(cvvInput.getText().toString().trim())) {
					showToast(getString(R.string.card_cvv2_no_empty));
					return false;
				}
				continue;
			}
			if ("CP".equals(item)) {
				if (TextUtils.isEmpty(cardPasswordInput.getText().toString().trim())) {
					showToast(getString(R.string.card_password_no_empty));
					return false;
				}
				continue;
			}
			if ("MN".equals(item)) {
				if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
					showToast(getString(R.string.tel_no_empty));
					return false;
				}
				continue;
			}
			if ("CH".equals(item)) {
				if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
					showToast(getString(R.string.name_no_empty));
					return false;
				}
				continue;
			}
			if ("MP".equals(item)) {
				if (TextUtils.isEmpty(smsInput.getText().toString().trim())) {
					showToast(getString(R.string.sms_no_empty));
					return false;
				}
				continue;
			}
		}
		return true;
	}

	/**
	 * Posts the phone number to the send path; SendYMessageParser reads the reply and
	 * UpmpPayResultCallback gets the result.
	 */
	private void sendSms() {
		RequestData data = new RequestData();
		data.context = context;
		data.params = buildParams();
		data.url = PayConstants.BASE_URL.concat(PayConstants.UPMP_SEND_PATH);
		data.callback = new SendYMessageParser();
		startRequest(data, new UpmpPayResultCallback(this), false);
	}

	/**
	 * Signed string is merchantId+orderId+phone, the same trimmed phone that is sent as v_phone.
	 */
	private HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("v_mid", merchantId);
		params.put("v_oid", orderId);
		String phone = phoneInput.getText().toString().trim();
		params.put("v_phone", phone);
		String mac = PayUtil.mac(merchantId + orderId + phone);
		params.put("v_mac", mac);
		return params;
	}

	/**
	 * A number that fails CommonUtil.isPhoneNumber shows a toast and returns false, so no SMS
	 * request is sent.
	 */
	private boolean checkPhone() {
		boolean result = false;
		String mobile = phoneInput.getText().toString().trim();
		if (CommonUtil.isPhoneNumber(mobile)) {
			result = true;
		} else {

			showToast(getString(R.string.please_import_sms));

		}
		return result;
	}

	/**
	 * The popup is created for its effect alone; no reference is kept.
	 */
	private void showCvvHelp() {
		new SecureKeyboardPopup(this, cvvInput, getString(R.string.import_card_safenum));
	}

	protected void initStorage() {
		new SecureKeyboardPopup(this, cardPasswordInput, getString(R.string.import_bank_pass));
	}

	/**
	 * The month list comes from PayUtil.getMonths; UpmpExpiryYearListener handles the chosen item.
	 */
	private void showExpiryDialog() {
		new AlertDialog.Builder(this).setTitle(getString(R.string.card_allow_month))
				.setItems(PayUtil.getMonths(), new UpmpExpiryYearListener(this)).show();
	}

	/**
	 * Seven labels with index 0 preselected; the dialog cannot be cancelled, so the user must pick
	 * one, and the listener gets the same array to map the chosen index back to a label.
	 */
	private void showCardTypeDialog() {
		String[] data = new String[] { getString(R.string.for_idcard), getString(R.string.for_solider_card),
				getString(R.string.for_passport), getString(R.string.for_hometown), getString(R.string.for_taiwan),
				getString(R.string.for_police), getString(R.string.for_soliderer), };
		new AlertDialog.Builder(this).setTitle(getString(R.string.selece_card_type))
				.setSingleChoiceItems(data, 0, new UpmpOptionListener(this, data)).setCancelable(false).show();
	}

	protected String cardType;
	/**
	 * Set in initData from the callback's ID type code.
	 */
	protected String paperType;

	@Override
	protected void initParams() {
		cardNumberLayout = (LinearLayout) findViewCast(R.id.peLyCN);
		paperTypeLayout = (LinearLayout) findViewCast(R.id.peLyID);
		paperNumberLayout = (LinearLayout) findViewCast(R.id.peLyIN);
		cardExpiryLayout = (LinearLayout) findViewCast(R.id.peLyCE);
		cvvLayout = (LinearLayout) findViewCast(R.id.peLyCV);
		cardPasswordLayout = (LinearLayout) findViewCast(R.id.peLyCP);
		phoneLayout = (LinearLayout) findViewCast(R.id.peLyMN);
		nameLayout = (LinearLayout) findViewCast(R.id.peLyCH);
		smsLayout = (LinearLayout) findViewCast(R.id.peRlMP);
		orderNumberView = (TextView) findViewById(R.id.peEtOrderNumber);
		orderNameView = (TextView) findViewById(R.id.peEtOrderName);
		orderCountView = (TextView) findViewById(R.id.peEtOrderCount);
		orderNameLayout = (LinearLayout) findViewById(R.id.peLyOrderName);
		cardNumberInput = (EditText) findViewCast(R.id.peEtCN);
		paperTypeInput = (EditText) findViewCast(R.id.peEtID);
		paperNumberInput = (EditText) findViewCast(R.id.peEtIN);
		cardExpiryInput = (EditText) findViewCast(R.id.peEtCE);
		cvvInput = (EditText) findViewCast(R.id.peEtCV);
		cardPasswordInput = (EditText) findViewCast(R.id.peEtCP);
		phoneInput = (EditText) findViewCast(R.id.peEtMN);
		nameInput = (EditText) findViewCast(R.id.peEtCH);
		smsInput = (EditText) findViewCast(R.id.peEtMP);
		smsButton = (Button) findViewCast(R.id.peBtnMP);
		submitButton = (Button) findViewCast(R.id.peBtnSubmit);
		// initData runs after every view is bound because it writes into them, and the watchers
		// are attached afterwards so the setText calls in initData don't trigger them.
		initData();
		initWatchers();
	}

	private void initWatchers() {
		paperNumberWatcher = new UpmpCardNoLimitWatcher(this);
		nameWatcher = new UpmpNonEmptyWatcher(this);
		paperNumberInput.addTextChangedListener(paperNumberWatcher);
		nameInput.addTextChangedListener(nameWatcher);
	}

	@SuppressLint("NewApi")
	private void initData() {
		paperType = PayConstants.paymentCallback.getIdType();
		for (String item : payTypes) {
			if ("CN".equals(item)) {
				cardNumberLayout.setVisibility(View.VISIBLE);
				// Only a masked card number is shown; buildPayParams reads the number from
				// cardInfo.
				String pan = PayUtil.maskCardNo(cardInfo.getCardno());
				cardNumberInput.setText(pan);
				continue;
			}
			if ("ID".equals(item)) {
				paperTypeLayout.setVisibility(View.VISIBLE);
				// Shows the raw ID type code; in service type "7" this is replaced by a label
				// below.
				paperTypeInput.setText(PayConstants.paymentCallback.getIdType());
				continue;
			}
			if ("IN".equals(item)) {
				paperNumberLayout.setVisibility(View.VISIBLE);
				paperNumberInput.setText(PayConstants.paymentCallback.getIdNumber());
				continue;
			}
			if ("CE".equals(item)) {
				cardExpiryLayout.setVisibility(View.VISIBLE);
				continue;
			}
			if ("CV".equals(item)) {
				cvvLayout.setVisibility(View.VISIBLE);
				continue;
			}
			if ("CP".equals(item)) {
				cardPasswordLayout.setVisibility(View.VISIBLE);
				continue;
			}
			if ("MN".equals(item)) {
				phoneLayout.setVisibility(View.VISIBLE);
				continue;
			}
			if ("CH".equals(item)) {
				nameLayout.setVisibility(View.VISIBLE);
				nameInput.setText(PayConstants.paymentCallback.getIdName());
				continue;
			}
			if ("MP".equals(item)) {
				smsLayout.setVisibility(View.VISIBLE);
				continue;
			}

		}
		orderNumberView.setText(PayConstants.paymentCallback.getOid());
		// Amount text is the currency symbol for the money type followed by the amount string.
		orderCountView.setText(StreamUtil.currencySymbol(PayConstants.paymentCallback.getMoneyType()) + PayConstants.paymentCallback.getAmount());
		try {
			// A null flag throws here and lands in the catch, which hides the row just as "0"
			// does; otherwise the merchant name is shown, or the site name when it is null or
			// empty.
			if (PayConstants.paymentCallback.getIsShowMerName().equals("0")) {
				orderNameLayout.setVisibility(View.GONE);
			} else {
				String orderType = PayConstants.paymentCallback.getMerName();
				if (orderType != null && !orderType.isEmpty() && orderType.length() > 0) {
					orderNameView.setText(orderType);
				} else {
					orderNameView.setText(PayConstants.paymentCallback.getSiteName());
				}
			}
		} catch (Exception e1) {
			orderNameLayout.setVisibility(View.GONE);
			e1.printStackTrace();
		}

		// 该模式下预填持卡人信息
		if (PayConstants.paymentCallback.getServiceType().contains("7")) {
			// Shown name and ID number are masked, while the full values go into the name and
			// paperNumber fields.
			nameInput.setText(PayUtil.maskName(PayConstants.paymentCallback.getIdName()));
			paperNumberInput.setText(PayUtil.maskIdNumber(PayConstants.paymentCallback.getIdNumber()));
			paperNumber = PayConstants.paymentCallback.getIdNumber();
			name = PayConstants.paymentCallback.getIdName();
			String paper = PayConstants.paymentCallback.getIdType();
			// Codes "01" to "05" map to getIdTypes() indices 0 to 4, e.g. "03" gives
			// getIdTypes()[2]; any other code keeps the text set earlier.
			if (paper.equals("01")) {
				paperTypeInput.setText(PayUtil.getIdTypes()[0]);
			} else if (paper.equals("02")) {
				paperTypeInput.setText(PayUtil.getIdTypes()[1]);
			} else if (paper.equals("03")) {
				paperTypeInput.setText(PayUtil.getIdTypes()[2]);
			} else if (paper.equals("04")) {
				paperTypeInput.setText(PayUtil.getIdTypes()[3]);
			} else if (paper.equals("05")) {
				paperTypeInput.setText(PayUtil.getIdTypes()[4]);
			}
		}
	}

	/**
	 * Both hold the full values only when the service type contains "7"; otherwise they stay null.
	 */
	private String paperNumber;
	private String name;

	@Override
	protected void initViews() {
		// The layout is set first so the later lookups in initParams can find the views.
		setContentView(R.layout.payease_ui_mp_upmp);
		cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
		// With no cardInfo, merchantId, orderId and payTypes all stay null.
		if (cardInfo != null) {
			merchantId = cardInfo.getMid();
			orderId = cardInfo.getOid();
			logMessage("PEUpmpPayUI---->" + cardInfo.toString());
			// payTypes is read only when cardInfo is present; each code is logged for tracing.
			payTypes = getIntent().getStringArrayExtra("zfs");
			if (payTypes != null) {
				for (String item : payTypes) {
					logMessage(item);
				}
			}
		}
	}

}
