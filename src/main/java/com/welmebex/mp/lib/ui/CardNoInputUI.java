/*
 * Payment screen where the user enters or confirms a bank card number and, depending on the
 * bank-list flag, identity details, then sends them for a card query. initViews sets the layout,
 * starts a countdown, picks the merchant and order ids from the payment callback or the session
 * token, and loads and name-sorts the nation list. initParams binds views and prefills them from
 * shared PayConstants state. Clicks restart the countdown, open country or id-type pickers, or
 * submit; each request is a RequestData with a parser and callback handed to startRequest. Payment
 * results from a started activity go to PaymentManager.handler as message codes before finishAll
 * runs.
 */
package com.welmebex.mp.lib.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmebex.mp.lib.payflow.PaymentManager;
import com.welmebex.mp.lib.message.BundleList;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.ItemBundle;
import com.welmebex.mp.lib.message.StringPairFlag;
import com.welmebex.mp.lib.parser.BankSendMessageParser;
import com.welmebex.mp.lib.parser.CardInfoParser;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.util.StreamUtil;
import com.welmebex.mp.lib.views.GroupingTextWatcher;
import com.welmebex.mp.pay.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：输入银行信用卡界面 
 * 
 */
public class CardNoInputUI extends PayBaseActivity {

	/**
	 * 信用卡号
	 */
	EditText cardNoInput;

	private Button submitButton;

	@SuppressLint("NewApi")
	@Override
	protected void initParams() {
		// Views are found in the layout that initViews sets.
		cardNoInput = findViewCast(R.id.etPECardNo);
		// getExtras() is used directly, so the starting intent must carry extras; with no "cardno"
		// the field starts empty.
		originalCardNo = getIntent().getExtras().getString("cardno");
		if (originalCardNo != null) {
			// The user sees the masked number; buildSubmitParams turns any text containing '*'
			// back into originalCardNo.
			cardNoInput.setText(PayUtil.maskCardNo(originalCardNo));
			// A missing "cardchange" extra reads as false, which locks the prefilled number.
			boolean cardchange = getIntent().getExtras().getBoolean("cardchange");
			cardNoInput.setEnabled(cardchange);
			cardNoWatcher = new CardNoTextWatcher(this);
		}

		addressInput = findViewCast(R.id.peIdAddress);
		countryInput = findViewCast(R.id.peIdCountry);
		nameInput = findViewCast(R.id.peIdName);
		idNumberInput = findViewCast(R.id.peIdNumber);
		telInput = findViewCast(R.id.peIdTel);
		cardTypeInput = findViewCast(R.id.peIdType);
		orderNumberView = (TextView) findViewById(R.id.peEtOrderNumber);
		orderNameView = (TextView) findViewById(R.id.peEtOrderName);
		orderCountView = (TextView) findViewById(R.id.peEtOrderCount);
		bankListView = (TextView) findViewById(R.id.bank_list);
		try {
			// The bank list shows only when the codes string contains "UMS"; a null statusListener
			// throws here and is caught, leaving the list blank.
			if (PayConstants.statusListener.getBankCodes().contains("UMS")) {
				String bankList = PayConstants.statusListener.getBankCodes();
				try {
					// Each replace drops a comma-prefixed bank name from the displayed text only;
					// the string held by statusListener stays as it was.
					bankList = bankList.replace(",华夏银行广州分行", "");
					bankList = bankList.replace(",华夏银行", "");
					bankList = bankList.replace(",广发银行股份有限公司", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				bankListView.setText("支持银行列表"+":"+"  "
						+ bankList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		orderNameLayout=(LinearLayout) findViewById(R.id.peLyOrderName);
		LinearLayout telLy = (LinearLayout) findViewById(R.id.peLyTel);
		LinearLayout addressLy = (LinearLayout) findViewById(R.id.peLyAddress);
		LinearLayout nameLy = (LinearLayout) findViewById(R.id.peLyName);
		LinearLayout numberLy = (LinearLayout) findViewById(R.id.peLyNumber);
		LinearLayout countryLy = (LinearLayout) findViewById(R.id.peLyCountry);
		LinearLayout typeLy = (LinearLayout) findViewById(R.id.peLyType);

		initComponents();
		countryLy.setVisibility(View.GONE);
		addressLy.setVisibility(View.GONE);
		submitButton = (Button) findViewById(R.id.btnPESubmit);
		// Defaults to "0" when no statusListener is set, which hides all identity rows below.
		String bankListFlag = "0";
		if (PayConstants.statusListener != null)
			bankListFlag = PayConstants.statusListener.getBankListFlag();
		if (bankListFlag.equals("0")) {
			telLy.setVisibility(View.GONE);
			addressLy.setVisibility(View.GONE);
			nameLy.setVisibility(View.GONE);
			numberLy.setVisibility(View.GONE);
			countryLy.setVisibility(View.GONE);
			typeLy.setVisibility(View.GONE);
		} else {
			// Any other flag value shows the identity rows prefilled from paymentCallback.
			fillCardInfo();
		}

		orderNumberView.setText(PayConstants.paymentCallback.getOid());
		// The amount is shown after the symbol StreamUtil.currencySymbol gives for the money type.
		orderCountView.setText(StreamUtil.currencySymbol(PayConstants.paymentCallback.getMoneyType()) + PayConstants.paymentCallback.getAmount());
		
		try {
			// A merchant-name flag of "0" hides the row; a null flag throws and the catch hides
			// the row too.
			if(PayConstants.paymentCallback.getIsShowMerName().equals("0")){
				orderNameLayout.setVisibility(View.GONE);
			}else {
				String orderName = PayConstants.paymentCallback.getMerName();
				// Falls back to the site name when the merchant name is null or empty.
				if (orderName != null && !orderName.isEmpty() && orderName.length() > 0) {
					orderNameView.setText(orderName);
				} else {
					orderNameView.setText(PayConstants.paymentCallback.getSiteName());
				}
			}
		} catch (Exception e) {
			orderNameLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	private void initComponents() {

	}

	@SuppressLint("NewApi")
	private void fillCardInfo() {
		addressInput.setText(PayConstants.paymentCallback.getIdAddress());
		// These fields keep the codes behind the displayed names; onActivityResult later replaces
		// countryCode with the picked country.
		cardTypeCode = PayConstants.paymentCallback.getIdType();
		countryCode = PayConstants.paymentCallback.getIdCountry();
		if (PayConstants.paymentCallback != null) {
			// Relies on nationList, which initViews loads. An unknown code gives null from
			// findNationCode.
			countryInput.setText(findNationCode(PayConstants.paymentCallback.getIdCountry()));
			nameInput.setText(PayConstants.paymentCallback.getIdName());
			idNumberInput.setText(PayConstants.paymentCallback.getIdNumber());
			telInput.setText(PayConstants.paymentCallback.getOrdTel());
			// This local shadows the field set above, and both hold the same value.
			String cardTypeCode = PayConstants.paymentCallback.getIdType();
			// Codes "01" to "05" map to indexes 0 to 4 of PayUtil.getIdTypes(). Any other
			// code leaves the field unchanged.
			if (cardTypeCode.equals("01")) {
				cardTypeInput.setText(PayUtil.getIdTypes()[0]);
			} else if (cardTypeCode.equals("02")) {
				cardTypeInput.setText(PayUtil.getIdTypes()[1]);
			} else if (cardTypeCode.equals("03")) {
				cardTypeInput.setText(PayUtil.getIdTypes()[2]);
			} else if (cardTypeCode.equals("04")) {
				cardTypeInput.setText(PayUtil.getIdTypes()[3]);
			} else if (cardTypeCode.equals("05")) {
				cardTypeInput.setText(PayUtil.getIdTypes()[4]);
			}

		}
	}

	@Override
	protected void initViews() {

		setContentView(R.layout.payease_ui_mp_cardnoinput);
		// Starts the countdown: timeoutRunnable runs on handler after one second.
		handler.postDelayed(timeoutRunnable, 1000);

		// With no payment callback, the session token value and secret are used as the merchant
		// and order ids; buildSubmitParams makes the same choice for its own request.
		if (PayConstants.paymentCallback == null) {
			merchantId = PayConstants.sessionTokenValue;
			orderId = PayConstants.sessionTokenSecret;
		} else {
			merchantId = PayConstants.paymentCallback.getMid();
			orderId = PayConstants.paymentCallback.getOid();
		}
		// Sorting happens before any picker opens, so a position returned by CountryListActivity
		// indexes this sorted order.
		nationList = loadNationListFromRaw(R.raw.national);
		sortByName(nationList.getGroups());
	}

	@Override
	protected void initHeader() {
		// Hides the header back arrow; the back key goes through the confirm dialog in
		// onBackPressed.
		backImage.setVisibility(View.GONE);
	}

	@Override
	protected void initListeners() {
		// Groups typed digits in blocks of four; buildSubmitParams strips spaces before sending.
		cardNoInput.addTextChangedListener(new GroupingTextWatcher(cardNoInput, 4));
		submitButton.setOnClickListener(this);
		countryInput.setOnClickListener(this);
		cardTypeInput.setOnClickListener(this);
	}

	// 加载美国和加拿大的州/省列表
	private BundleList loadNationList(int resId) {
		// Reads a raw JSON resource with optional "USA" and "CANADA" arrays into groups named
		// "usa" and "canada", each item pairing "code" with "province"; a parse error keeps the
		// groups built so far.
		Resources res = getApplicationContext().getResources();
		String cardDescription = StreamUtil.readAll(res.openRawResource(resId));

		BundleList nationBundle = new BundleList();
		try {
			JSONObject obj = new JSONObject(cardDescription);
			// 加载USA 州组信息
			if (!obj.isNull("USA")) {
				ItemBundle group = new ItemBundle();
				group.setGroupName("usa");
				JSONArray usa = obj.getJSONArray("USA");
				for (int i = 0; i < usa.length(); i++) {
					StringPairFlag nation = new StringPairFlag();
					JSONObject country = usa.getJSONObject(i);
					if (!country.isNull("code")) {
						nation.setFirst(country.getString("code"));
					}
					if (!country.isNull("province")) {
						nation.setSecond(country.getString("province"));
					}
					group.addItem(nation);
				}
				nationBundle.addGroup(group);
			}
			// 加载加拿大 省组信息
			if (!obj.isNull("CANADA")) {
				ItemBundle group = new ItemBundle();
				group.setGroupName("canada");
				JSONArray canada = obj.getJSONArray("CANADA");
				for (int i = 0; i < canada.length(); i++) {
					StringPairFlag nation = new StringPairFlag();
					JSONObject country = canada.getJSONObject(i);
					if (!country.isNull("code")) {
						nation.setFirst(country.getString("code"));
					}
					if (!country.isNull("province")) {
						nation.setSecond(country.getString("province"));
					}
					group.addItem(nation);
				}
				nationBundle.addGroup(group);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nationBundle;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.peIdCountry) {
			Intent intent = new Intent(this, CountryListActivity.class);
			// Passes the whole nation list under "form"; the picker answers with a "position"
			// extra that onActivityResult handles.
			intent.putExtra("form", nationList);
			startActivityForResult(intent, SELECT_COUNTRY);
		} else if (view.getId() == R.id.peIdType) {
			// The single-choice dialog preselects index 0 of PayUtil.getIdTypes(), IdTypeListener
			// handles the pick, and back or outside taps can't cancel it.
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.selece_card_type))
					.setSingleChoiceItems(PayUtil.getIdTypes(), 0, new IdTypeListener(this))
					.setCancelable(false).show();
		}
		// Runs for every click, picker clicks included: once timeLeft is negative, only a timeout
		// toast shows and nothing is submitted.
		if (timeLeft < 0) {
			Toast.makeText(getApplicationContext(), R.string.timeout, Toast.LENGTH_LONG).show();
		} else {
			// Any click before timeout restores timeLeft to 600 and posts another tick.
			timeLeft = 600;
			handler.postDelayed(timeoutRunnable, 1000);
			if (view.getId() == R.id.btnPESubmit) {
				// Submitting needs a non-blank card number; blank input is ignored with no
				// message.
				if (!TextUtils.isEmpty(cardNoInput.getText().toString().trim())) {
					submitCardNo();
				}

			}
		}
	}

	private void submitCardNo() {
		RequestData data = new RequestData();
		data.context = CardNoInputUI.this.context;
		data.params = buildSubmitParams();
		// The card query goes to the primary base URL, while initStorage and requestBranches use
		// the backup base URL.
		data.url = PayConstants.BASE_URL.concat(PayConstants.CARD_QUERY_PATH);
		data.callback = new CardInfoParser();
		// CardInfoParser turns the response into data for CardInfoCallback; every request in this
		// class passes false as the last argument.
		startRequest(data, new CardInfoCallback(this), false);
	}

	/**
	 * Uses merchantId and orderId set in initViews, so it must run after that.
	 */
	protected void initStorage() {
		// Sends only mid, oid and their mac; CardQueryCallback receives what BankSendMessageParser
		// produces.
		RequestData data = new RequestData();
		data.context = CardNoInputUI.this.context;
		data.params = buildMacParams();
		data.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.UPMP_ORDER_SEND_PATH);
		data.callback = new BankSendMessageParser();
		startRequest(data, new CardQueryCallback(this), false);

	}

	private HashMap<String, String> buildMacParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("v_mid", merchantId);
		params.put("v_oid", orderId);
		// The mac covers merchantId followed by orderId, e.g. "M1" and "O2" give mac("M1O2"), so
		// both must already be set.
		params.put("v_mac", PayUtil.mac(merchantId + orderId));
		return params;
	}

	protected void requestBranches(CardInfo card) {
		// Reuses the card-query parameters and hands card to CardDetailCallback, so the callback
		// gets it along with the info-query result.
		RequestData data = new RequestData();
		data.context = CardNoInputUI.this.context;
		data.params = buildBranchParams();
		data.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.UPMP_INFO_QUERY_PATH);
		data.callback = new InfoQueryXmlParser();
		startRequest(data, new CardDetailCallback(this, card), false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SELECT_COUNTRY) {
			if (data != null) {
				// Defaults to position 0, the first sorted country, when the extra is absent; the
				// group id goes to countryCode and the name to the field.
				int pos = data.getIntExtra("position", 0);
				countryCode = nationList.getGroups().get(pos).getGroupId();
				countryInput.setText(nationList.getGroups().get(pos).getGroupName());
			}
		} else {
			if (data != null) {
				// Any other request code counts as a payment result; a missing "pay_result" makes
				// equalsIgnoreCase throw.
				String result = data.getExtras().getString("pay_result");
				// A result other than success, fail or cancel leaves what at its default of 0.
				Message msg = Message.obtain();
				if (result.equalsIgnoreCase("success")) {
					msg.what = 2;
				} else if (result.equalsIgnoreCase("fail")) {
					msg.what = 1;
				} else if (result.equalsIgnoreCase("cancel")) {
					msg.what = 4;
				}
				// PaymentManager.handler receives 2 for success, 1 for fail or 4 for cancel, then
				// finishAll is called.
				PaymentManager.handler.sendMessage(msg);
				this.finishAll();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly: the dialog's out button runs CancelPayListener and its
		// continue button runs CloseListener.
		new AlertDialog.Builder(CardNoInputUI.this).setTitle(R.string.tip_out).setMessage(R.string.pay_no_complete)
				.setPositiveButton(R.string.out, new CancelPayListener(this))
				.setNegativeButton(R.string.continue_pay, new CloseListener(this)).create().show();
	}

	private HashMap<String, String> buildBranchParams() {
		// Branch queries send exactly the same parameters and mac as the card query.
		return buildSubmitParams();
	}

	@SuppressLint("NewApi")
	private HashMap<String, String> buildSubmitParams() {
		// These locals shadow the fields and recompute the ids from PayConstants when called.
		String merchantId = "";
		String orderId = "";
		if (PayConstants.paymentCallback == null) {
			merchantId = PayConstants.sessionTokenValue;
			orderId = PayConstants.sessionTokenSecret;
		} else {
			merchantId = PayConstants.paymentCallback.getMid();
			orderId = PayConstants.paymentCallback.getOid();
		}
		// 获取卡号，含*时使用原始卡号
		String cardno = cardNoInput.getText().toString().trim();
		// Removes grouping spaces, e.g. "6222 0000 1111" becomes "622200001111".
		cardno = cardno.replaceAll(" ", "");
		// Masked text that was not changed still contains '*', so the unmasked originalCardNo from
		// the intent is sent instead.
		if (cardno.contains("*")) {
			cardno = originalCardNo;
		}
		// 商户号、订单号与卡号拼接,计算出mac值
		String dataString = merchantId + orderId + cardno + "0";
		// The mac covers mid, oid, card number and the "0" also sent as v_enctype, e.g. "M1",
		// "O2", "6222" give mac("M1O262220").
		String mac = PayUtil.mac(dataString);
		// 封装请求参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("v_mid", merchantId);
		params.put("v_oid", orderId);
		params.put("v_cardno", cardno);
		params.put("v_enctype", "0");
		params.put("v_mac", mac);
		params.put("v_version", "2.3.0");
		return params;
	}

	private TextView bankListView;
	protected ImageView agreeCheckBox;
	protected Button agreeButton;
	protected Button nextButton;
	protected Intent pendingIntent;

	private TextView orderNumberView;
	private TextView orderNameView;
	private TextView orderCountView;
	private LinearLayout orderNameLayout;

	private String originalCardNo;

	TextWatcher cardNoWatcher;
	// UnionPay plugin mode: "00" production, "01" test
	String mode = "01";

	EditText countryInput;
	String countryCode;
	private BundleList nationList;

	EditText cardTypeInput;
	String cardTypeCode;
	EditText nameInput;
	EditText idNumberInput;
	EditText telInput;
	private String merchantId;
	private String orderId;

	private static final int SELECT_COUNTRY = 101;

	private static final int REQUEST_CARD_TYPE = 2;

	String timeoutText = "00";

	private static final int TIMEOUT_CODE = -1;

	private static final int NO_CARD_TYPE = 0;

	Handler timeoutHandler = new CardNoInputHandler(this);

	// 剩余支付时间
	int timeLeft = 600;
	private EditText addressInput;
	/**
	 * DialogClickListener's check box toggles this flag; the OK button starts pendingIntent only
	 * while it is true.
	 */
	public boolean agreed = false;

	Handler handler = new Handler();

	/**
	 * CountdownTicker is posted to handler, one second ahead, by initViews and by each click
	 * accepted before timeout.
	 */
	Runnable timeoutRunnable = new CountdownTicker(this);

	/**
	 * 
	 * 描述：把选中的国家代号转换成名称
	 * 
	 */
	private String findNationCode(String code) {
		// Linear scan by group id: a null code throws NullPointerException and an unmatched code
		// returns null.
		List<ItemBundle> groups = nationList.getGroups();
		for (int i = 0; i < groups.size(); i++) {
			if (code.equals(groups.get(i).getGroupId())) {
				return groups.get(i).getGroupName();
			}
		}

		return null;
	}

	/**
	 * 
	 * 描述：加载国家列表
	 * 
	 */
	private BundleList loadNationListFromRaw(int resid) {
		// Expects a JSON object whose "nation" array holds items with optional "country", "code"
		// and "branch" fields; each item becomes one group.
		Resources res = getApplicationContext().getResources();
		String cardDescription = StreamUtil.readAll(res.openRawResource(resid));

		BundleList nationBundle = new BundleList();
		try {
			JSONObject object = new JSONObject(cardDescription);
			// A missing "nation" array throws JSONException, so the method returns an empty list.
			JSONArray array = object.getJSONArray("nation");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ItemBundle group = new ItemBundle();
				if (!item.isNull("country")) {
					group.setGroupName(item.getString("country"));
				}
				if (!item.isNull("code")) {
					group.setGroupId(item.getString("code"));
				}
				// Each branch entry pairs "code" with "province"; an absent key leaves that half
				// of the pair unset.
				if (!item.isNull("branch")) {
					JSONArray branches = item.getJSONArray("branch");
					for (int j = 0; j < branches.length(); j++) {
						StringPairFlag nation = new StringPairFlag();
						JSONObject branch = branches.getJSONObject(j);
						if (!branch.isNull("code")) {
							nation.setFirst(branch.getString("code"));
						}
						if (!branch.isNull("province")) {
							nation.setSecond(branch.getString("province"));
						}
						group.addItem(nation);
					}
				}
				nationBundle.addGroup(group);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nationBundle;
	}

	/**
	 * 
	 * 描述：按名称升序排序（类似按abc顺序）
	 * 
	 */
	private void sortByName(List<ItemBundle> data) {
		ItemBundle temp;
		// In-place exchange sort: each position i is compared with every later j and swapped
		// whenever compareName(i, j) is false, which includes equal names.
		for (int i = 0; i < data.size() - 1; i++) {
			for (int j = i + 1; j < data.size(); j++) {
				if (!compareName(data.get(i).getGroupName(), data.get(j).getGroupName())) {
					temp = data.get(i);
					data.set(i, data.get(j));
					data.set(j, temp);
				}
			}
		}
	}

	/**
	 * 
	 * 描述：逐字符比较名称，name 排在 name2 之前时返回 true
	 * 
	 */
	private boolean compareName(String name, String name2) {
		// Compares only up to the shorter length and by raw char value, so order follows UTF-16
		// code units, not locale rules.
		int len = name.length();
		int len2 = name2.length();
		len = len < len2 ? len : len2;
		for (int i = 0; i < len; i++) {
			char object;
			char object2;
			// Example: "Chad" and "China" first differ at index 2, where 'a' < 'i', so the result
			// is true.
			if ((object = name.charAt(i)) > (object2 = name2.charAt(i))) {
				return false;
			} else if (object < object2) {
				return true;
			}
		}
		// No difference within the shorter length gives false, e.g. "ab" vs "abc", or equal names.
		return false;
	}

	/**
	 * Handles clicks inside an agreement dialog and relies on agreeCheckBox, nextButton and
	 * pendingIntent having been set.
	 */
	class DialogClickListener implements android.view.View.OnClickListener {

		private Dialog dialog;

		public DialogClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.peBtnCancle) {
				dialog.dismiss();
			} else if (id == R.id.peBtnOk) {
				// OK starts pendingIntent only when agreed; the dialog is dismissed either way.
				if (agreed) {
					startActivity(pendingIntent);
					dialog.dismiss();
				}
				dialog.dismiss();
			} else if (id == R.id.peIvBox) {
				// The check box flips agreed and keeps its image and nextButton's enabled state in
				// step with it.
				if (agreed) {
					agreeCheckBox.setBackgroundResource(R.drawable.payease_unsel);
					agreed = false;
					nextButton.setEnabled(false);
				} else {
					agreeCheckBox.setBackgroundResource(R.drawable.payease_sel);
					agreed = true;
					nextButton.setEnabled(true);
				}
			} else if (id == R.id.peTvKcInfo) {
				// The peTvKcInfo link opens the promo page activity.
				Intent intent = new Intent(CardNoInputUI.this, PEKcInfoWebView.class);
				startActivity(intent);
			}
		}

	}
}
