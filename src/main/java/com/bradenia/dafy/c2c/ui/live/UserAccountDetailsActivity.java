/*
 * Shows a utility bill passed in as JSON and sends two signed requests: applyBillCharge posts a
 * charge application and submitBillCharge posts a payment confirmation for a given order id and
 * billing number. onCreate parses the company bean and the "data" and "alldata" extras before
 * showAccountDetails fills the views. Both request methods read those same fields, so a failed
 * parse leaves them null for later calls too. Replies go to BillChargeCallback and
 * PaymentCallback, each built with this activity.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.AccordingCityFindCommpanyBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountDetailsActivity extends BaseActivity {
	private TextView billDateText;
	private TextView userNameText;
	private TextView payAmountText;
	private TextView titleText;
	private TextView lateFeeText;
	private TextView balanceText;
	private Button backButton;
	private Button detailButton;
	String orderId;
	String logTag = "UserAccountDetailsActivity";
	Handler handler = new AccountDetailsHandler(this);
	private AccordingCityFindCommpanyBean company;
	/**
	 * Bill fields are read by key: beginDate, customerName, payAmount, leePayAmount,
	 * balanceAmount, extTypeCode, contractNo, billDate, twqtcId and bak. allData supplies only
	 * wlti_id.
	 */
	JSONObject data;
	private JSONObject allData;
	private String itemCode;
	private String cityName;
	int flag = 0;
	String extra = null;
	private String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One try covers every extra. If "data" fails to parse, itemCode, allData and cityName are
		// never assigned and stay null, and the screen is still built.
		try {
			this.company = ((AccordingCityFindCommpanyBean) getIntent()
					.getSerializableExtra("company"));
			LogUtils.debug(this.logTag, "company=" + this.company);
			this.data = new JSONObject(getIntent().getStringExtra("data"));
			LogUtils.debug(this.logTag, "data=" + this.data);
			this.itemCode = getIntent().getStringExtra("item");
			this.allData = new JSONObject(getIntent().getStringExtra("alldata"));
			this.cityName = getIntent().getStringExtra("CityName");
			LogUtils.debug(this.logTag, "alldata=" + this.allData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.setContentView(R.layout.activity_live_useraccount_details);
		showAccountDetails();
	}

	private void showAccountDetails() {
		this.titleText = ((TextView) super.findViewById(R.id.top_title_text));
		this.backButton = ((Button) super.findViewById(R.id.top_goback));
		this.titleText.setText(getServiceName(this.itemCode));
		this.backButton
				.setOnClickListener(new AccountDetailsFinishListener(this));
		String beginDate = null;
		String customerName = null;
		String payAmount = null;
		String leePayAmount = null;
		String balanceAmount = null;
		// getString throws on the first missing key, leaving that value and all later ones null. A
		// null date or name is then shown as the text "null", while a null amount shows as empty.
		try {
			beginDate = this.data.getString("beginDate");
			customerName = this.data.getString("customerName");
			payAmount = this.data.getString("payAmount");
			leePayAmount = this.data.getString("leePayAmount");
			balanceAmount = this.data.getString("balanceAmount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.billDateText = ((TextView) super
				.findViewById(R.id.activity_live_user_account_details_zhangqi));
		this.billDateText.setText(new StringBuilder(String
				.valueOf(beginDate)).toString());
		this.userNameText = ((TextView) super
				.findViewById(R.id.activity_live_user_account_details_username));
		this.userNameText.setText(new StringBuilder(String
				.valueOf(customerName)).toString());
		this.payAmountText = ((TextView) super
				.findViewById(R.id.activity_live_user_account_details_jiaofei_num));
		// Amounts arrive in fen and are shown in yuan
		double pay = 0.0D;
		String numberFormat = "";
		if (payAmount != null) {
			// For example, a payAmount of "12345" becomes 123.45 before formatting. The late fee
			// and balance below follow the same steps.
			pay = Double.valueOf(payAmount).doubleValue() / 100.0D;
			numberFormat = Utils.formatMoneyCompat(pay);
		}
		this.payAmountText.setText(new StringBuilder(String
				.valueOf(numberFormat)).toString());
		this.lateFeeText = ((TextView) super
				.findViewById(R.id.activity_live_user_account_details_zhinajin_num));
		double leePay = 0.0D;
		String lpayFormat = "";
		if (leePayAmount != null) {
			leePay = Double.valueOf(leePayAmount).doubleValue() / 100.0D;
			lpayFormat = Utils.formatMoneyCompat(leePay);
		}
		this.lateFeeText.setText(new StringBuilder(String.valueOf(lpayFormat))
				.toString());
		this.balanceText = ((TextView) super
				.findViewById(R.id.activity_live_user_account_details_yue_num));
		double blance = 0.0D;
		String blanceFormat = "";
		if (balanceAmount != null) {
			blance = Double.valueOf(balanceAmount).doubleValue() / 100.0D;
			blanceFormat = Utils.formatMoneyCompat(blance);
		}
		this.balanceText.setText(new StringBuilder(String
				.valueOf(blanceFormat)).toString());
		this.detailButton = ((Button) super
				.findViewById(R.id.activity_live_user_account_details_btn));
		this.detailButton
				.setOnClickListener(new AccountDetailsRefreshListener(this));
	}

	private String getServiceName(String service) {
		return service == null ? "生活缴费" : service.equals("00") ? "水费"
				: service.equals("01") ? "电费" : service.equals("02") ? "煤气费"
						: "生活缴费";
	}

	final void applyBillCharge() {
		// A new dialog replaces the inherited one on each call, so the field always holds the most
		// recently shown dialog.
		this.loadingDialog = Utils.createLoadingDialog(this);
		this.loadingDialog.show();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("customer_id", customerId);
		map.put("life_code", "LIFE_SDM");
		map.put("secret_key", verificationCode);
		map.put("system_code", "ANDROID");
		map.put("item", this.itemCode);
		// If any key is missing, the remaining puts are skipped, yet the request is still sent
		// with the partial map.
		try {
			map.put("ext_type_code", this.data.getString("extTypeCode"));
			map.put("wili_code", this.company.getWiliCode());
			map.put("wlti_id", this.allData.getString("wlti_id"));
			map.put("type_code", "2");
			// pay_amount and real_pay_amount both carry payAmount, type_num and contract_no both
			// carry contractNo, and type_code is fixed at "2".
			map.put("type_num", this.data.getString("contractNo"));
			map.put("pay_amount", this.data.getString("payAmount"));
			map.put("real_pay_amount", this.data.getString("payAmount"));
			map.put("lee_pay_amount", this.data.getString("leePayAmount"));
			map.put("balance_amount", this.data.getString("balanceAmount"));
			map.put("bill_date", this.data.getString("billDate"));
			map.put("tel", mobile);
			map.put("is_pre_pay", this.company.getIsPrePay());
			map.put("twqtc_id", this.data.getString("twqtcId"));
			map.put("contract_no", this.data.getString("contractNo"));
			map.put("bak", this.data.getString("bak"));
			map.put("city_name", this.cityName);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Signature: MD5 of the lower-cased, name-ordered parameters followed by the zkey
		String sign = "";
		// Keys run alphabetically from bak to wlti_id and match the map entries one for one. If a
		// JSON lookup fails, sign stays empty and is still sent.
		try {
			sign = Md5Util.md5(("bak=" + this.data.getString("bak") + "&"
					+ "balance_amount=" + this.data.getString("balanceAmount")
					+ "&" + "bill_date=" + this.data.getString("billDate")
					+ "&" + "city_name=" + this.cityName + "&" + "contract_no="
					+ this.data.getString("contractNo") + "&" + "customer_id="
					+ customerId + "&" + "ext_type_code="
					+ this.data.getString("extTypeCode") + "&" + "is_pre_pay="
					+ this.company.getIsPrePay() + "&" + "item="
					+ this.itemCode + "&" + "lee_pay_amount="
					+ this.data.getString("leePayAmount") + "&"
					+ "life_code=LIFE_SDM" + "&" + "pay_amount="
					+ this.data.getString("payAmount") + "&"
					+ "real_pay_amount="
					+ this.data.getString("payAmount") + "&" + "secret_key="
					+ verificationCode + "&" + "system_code=ANDROID" + "&"
					+ "tel=" + mobile + "&" + "twqtc_id="
					+ this.data.getString("twqtcId") + "&" + "type_code=2"
					+ "&" + "type_num=" + this.data.getString("contractNo")
					+ "&" + "wili_code=" + this.company.getWiliCode() + "&"
					+ "wlti_id=" + this.allData.getString("wlti_id")
					+ AppConstants.zKeyParam).toLowerCase());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("sign", sign);

		String url = AppConstants.baseUrl + "sso/life_sdm_doBillChargeApply.shtml";
		HttpUtils.post(url, map, new BillChargeCallback(this));
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void initView2() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	/**
	 * Posts the payment confirmation for the order_id and billing_no supplied by the caller. The
	 * amount comes from data, not from the caller.
	 */
	void submitBillCharge(String order_id, String billing_no) {
		this.loadingDialog = Utils.createLoadingDialog(this);
		this.loadingDialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("customer_id", customerId);
			map.put("life_code", "LIFE_SDM");
			map.put("secret_key", verificationCode);
			map.put("system_code", "ANDROID");
			map.put("order_id", order_id);
			map.put("pay_amount", this.data.getString("payAmount"));
			// The timestamp is formatted once and used in both the map and the signed text, so the
			// two agree to the second. It uses the device's default time zone.
			String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(Long.valueOf(System.currentTimeMillis()));
			map.put("pay_time", timeStamp);
			map.put("wy_rec_order_no", billing_no);

			// Eight keys in alphabetical order, from customer_id to wy_rec_order_no. Lower-casing
			// leaves the timestamp unchanged but lowers any letters in order_id or billing_no.
			String sign = Md5Util.md5(("customer_id=" + customerId + "&"
					+ "life_code=life_sdm" + "&" + "order_id=" + order_id + "&"
					+ "pay_amount=" + this.data.getString("payAmount") + "&"
					+ "pay_time=" + timeStamp + "&" + "secret_key="
					+ verificationCode + "&" + "system_code=ANDROID" + "&"
					+ "wy_rec_order_no=" + billing_no + AppConstants.zKeyParam)
					.toLowerCase());
			map.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = AppConstants.baseUrl + "sso/life_sdm_doBillCharge.shtml";
		// The reply goes to PaymentCallback, which is given this activity.
		HttpUtils.post(url, map, new PaymentCallback(this));
	}
}
