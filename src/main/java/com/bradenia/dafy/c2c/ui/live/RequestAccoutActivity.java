/*
 * Lets the user enter a bill account number for a utility service in a chosen city. onCreate reads
 * the city, parent and item codes from the launching intent, binds the views and click listeners,
 * and then posts a signed query for that city's payment companies, handing the reply to
 * CompanyQueryCallback. Other same-package classes can reach state through the package-private
 * fields and the handler built with this activity. The company picker's result comes back through
 * onActivityResult, which stores the picked index. checkAccountNumber checks the input and reports
 * problems as on-screen messages.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.AccordingCityFindCommpanyBean;
import com.bradenia.dafy.c2c.bean.UserBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.LoadingDialog;
import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestAccoutActivity extends BaseActivity {
	TextView companyText;
	private TextView phoneText;
	private TextView agreeText;
	EditText accountInput;
	CheckBox agreeCheckBox;
	private Button accountButton;
	private TextView titleText;
	private TextView topRightText;
	private LinearLayout hebeiLayout;
	private TextView electricityHintText;
	private Button goBackButton;
	/**
	 * Intent extras assigned once in onCreate. bindViews and requestCompanyList both read them, so
	 * they must be set before either runs.
	 */
	String cityCode;
	String parentCode;
	String cityName;
	String itemCode;
	private LinearLayout checkCompanyLayout;
	UserBean currentUser;
	/**
	 * Index of the company chosen in the picker, written only by onActivityResult. It stays 0
	 * until a result arrives and becomes -1 when the result lacks an "index" extra.
	 */
	int selectedIndex;
	LoadingDialog queryLoadingDialog;
	/**
	 * Starts empty and nothing in this class adds to it. Being package-private, it can be filled
	 * by same-package classes.
	 */
	ArrayList<AccordingCityFindCommpanyBean> companyList = new ArrayList<AccordingCityFindCommpanyBean>();
	private final String logTag = "RequestAccoutActivity";
	Handler handler = new RequestAccountHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_live_request_account);
		currentUser = app.getCurrentUser();
		cityCode = getIntent().getStringExtra("CityCode");
		parentCode = getIntent().getStringExtra("ParentCode");
		cityName = getIntent().getStringExtra("CityName");
		itemCode = getIntent().getStringExtra("item");
		// bindViews reads cityName, parentCode and itemCode, so the extras must be loaded first.
		// Listeners attach only to views that already exist, and the company query starts last,
		// once the screen is set up.
		bindViews();
		setClickListeners();
		requestCompanyList();
	}

	/**
	 * Maps the item code to a title: "00" gives water, "01" electricity and "02" gas. Null or any
	 * other code gives the generic living-payment title, so "03" yields "生活缴费".
	 */
	private String getServiceName(String service) {
		return service == null ? "生活缴费" : service.equals("00") ? "水费"
				: service.equals("01") ? "电费" : service.equals("02") ? "煤气费"
						: "生活缴费";
	}

	/**
	 * Returns true only for a non-empty string of 10 to 12 digits. Otherwise it shows a message
	 * and returns false, with one message for empty or null input and another for a bad format.
	 */
	final boolean checkAccountNumber(String accountNumber) {
		boolean result = false;
		if ((accountNumber == null) || (accountNumber.equals(""))) {
			Utils.showMessage(this, "请输入您的编号!");
		} else {

			// matches() requires the whole input to fit, so "1234567890" passes while "123456789"
			// (9 digits) and "12345 67890" (space) fail.
			Pattern pattern = Pattern.compile("[0-9]{10,12}");
			Matcher isNum = pattern.matcher(accountNumber);
			if (!isNum.matches()) {
				Utils.showMessage(this, "您输入的编号格式不正确!");
			} else {
				result = true;
			}
		}
		return result;
	}

	private void bindViews() {
		this.titleText = ((TextView) super.findViewById(R.id.top_title_text));
		this.topRightText = (TextView) findViewById(R.id.top_right_set);
		this.topRightText.setVisibility(View.VISIBLE);
		// Drops the last character of the city name, so a three-character name shows its first
		// two. The name must be non-empty.
		this.topRightText.setText(cityName
				.substring(0, cityName.length() - 1));
		this.goBackButton = ((Button) super.findViewById(R.id.top_goback));
		this.titleText.setText(getServiceName(itemCode));
		this.goBackButton.setOnClickListener(new CloseRequestAccountListener(
				this));
		this.checkCompanyLayout = ((LinearLayout) super
				.findViewById(R.id.activity_live_request_account_checkcompany));
		this.companyText = (TextView) super
				.findViewById(R.id.activity_live_request_account_company);
		this.phoneText = (TextView) super
				.findViewById(R.id.activity_live_request_account_phone);
		this.phoneText.setText(new StringBuilder(String.valueOf(mobile))
				.toString());
		this.agreeText = (TextView) findViewById(R.id.activity_live_request_account_account_agree);
		this.accountInput = ((EditText) super
				.findViewById(R.id.activity_live_request_account_account));
		this.agreeCheckBox = ((CheckBox) super
				.findViewById(R.id.activity_live_request_account_account_checkbox));
		this.accountButton = ((Button) super
				.findViewById(R.id.activity_live_request_account_account_btn));
		this.hebeiLayout = ((LinearLayout) super
				.findViewById(R.id.activity_live_request_account_hebei_layout));
		// The extra layout appears only when the parent code is exactly "10". Likewise, only item
		// code "01" reveals the electricity hint below.
		if (this.parentCode.equals("10")) {
			this.hebeiLayout.setVisibility(View.VISIBLE);
		}
		this.electricityHintText = (TextView) super
				.findViewById(R.id.activity_live_request_account_dianfei_tixing);
		if (this.itemCode.equals("01"))
			this.electricityHintText.setVisibility(View.VISIBLE);
	}

	private void setClickListeners() {
		this.topRightText.setOnClickListener(new CityListClickListener(this));
		this.checkCompanyLayout
				.setOnClickListener(new CompanyPickClickListener(this));

		this.agreeText.setOnClickListener(new EmptyClickListener(this));
		this.accountButton.setOnClickListener(new SubmitAccountClickListener(
				this));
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 is handled and the request code is not checked. Any other result
		// leaves selectedIndex unchanged.
		if (resultCode == 20) {
			Log.i("RequestAccoutActivity", "事业单位编号为"
					+ data.getStringExtra("code"));
			Log.i("RequestAccoutActivity",
					"选择的index=" + data.getIntExtra("index", -1));
			this.selectedIndex = data.getIntExtra("index", -1);
		}
	}

	private void requestCompanyList() {
		// The dialog is kept in a field so it can still be reached after this method returns.
		this.queryLoadingDialog = Utils.createLoadingDialog(this);
		this.queryLoadingDialog.show();

		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("secret_key", verificationCode);
		requestParams.put("customer_id", customerId);
		requestParams.put("life_code", "LIFE_SDM");
		requestParams.put("city_id", cityCode);
		requestParams.put("province_id", parentCode);
		requestParams.put("item", itemCode);
		// Signature: MD5 of the lower-cased, name-ordered parameters followed by the zkey
		String str = "city_id=" + cityCode + "&customer_id=" + customerId
				+ "&" + "item=" + itemCode + "&" + "life_code=life_sdm" + "&"
				+ "province_id=" + parentCode + "&" + "secret_key="
				+ verificationCode + AppConstants.zKeyParam;
		// Lower-casing covers the values too, so the secret key and codes are signed in lower case
		// while the map sends them as given. The sign joins the map only after hashing, so it is
		// not part of the signed text.
		str = str.toLowerCase();
		String sign = Md5Util.md5(str);
		requestParams.put("sign", sign);
		String url = AppConstants.baseUrl + "sso/life_sdm_queryInstInfo.shtml";
		LogUtils.debug("RequestAccoutActivity", "获取地区缴费单位url=" + url);
		// The reply goes to CompanyQueryCallback, which is given this activity.
		HttpUtils.post(url, requestParams, new CompanyQueryCallback(this));
	}
}
