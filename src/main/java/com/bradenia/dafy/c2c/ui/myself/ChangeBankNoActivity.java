/*
 * Lets the user edit their bank card details and submit them as a signed POST to
 * "/customer_regist_editInfor.shtml". initView2 reads the card ID and subbranch from the intent
 * and fills the form from userBean. It builds the three spinner adapters, loads the province map
 * and then calls registerListeners, which fills the bank and province spinners. refreshData
 * attaches the text watchers and the click and selection listeners, each listener receiving this
 * activity. bankName and province are never assigned in this class, so onClick rejects submission
 * until code outside it sets them; city is set by onProvinceSelected.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.a.a.http.JsonParams;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.data.BankDataLoader;
import com.bradenia.dafy.c2c.util.AddressUtil;
import com.bradenia.dafy.c2c.util.ViewUtils;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChangeBankNoActivity extends BaseActivity implements View.OnClickListener {

	private TextView customerNameView;

	private EditText bankNoInput;
	private EditText subbranchInput;

	private ImageView bankNoClearButton;
	private ImageView subbranchClearButton;

	private Spinner bankNameSpinner;

	private Spinner provinceSpinner;
	private Spinner citySpinner;

	private ArrayAdapter<String> bankNameAdapter;
	private ArrayAdapter<String> provinceAdapter;
	private ArrayAdapter<String> cityAdapter;

	private EditTextWatcher subbranchWatcher;
	private EditTextWatcher bankNoWatcher;

	private String[] bankNames;
	Button commitButton;// 提交按钮
	String bankName;// 开户银行
	String province;// 开户省份
	String city;// 开户城市
	private String bankCardId;//银行卡标识ID
	private String subbranchName;
	/**
	 * The province map is replaced wholesale by loadProvinces, while the city map keeps its
	 * identity and is cleared and refilled on each province change.
	 */
	Map<String, String> bankProvinceMap = new LinkedHashMap<String, String>();
	Map<String, String> provinceCityMap = new LinkedHashMap<String, String>();
	String TAG="ChangeBankNoActivity";
	@Override
	protected void initView2() {
		setContentView(R.layout.activity_change_credit_info);
		setTitle("修改银行卡");
		// A missing bankCardId extra does not stop the screen from opening, but the check in
		// onClick then blocks every submission.
		bankCardId=getIntent().getStringExtra("bankCardId");
		subbranchName=getIntent().getStringExtra("subbranchName");
		customerNameView = (TextView) findViewById(R.id.df_credit_customerName);
		customerNameView.setText(userBean.getRealName());

		subbranchInput = (EditText) findViewById(R.id.df_credit_subbranchName);
		subbranchInput.setText(subbranchName);

		subbranchClearButton = (ImageView) findViewById(R.id.df_credit_subbranchNameClear);

		bankNoInput = (EditText) findViewById(R.id.df_credit_bankNo);
		bankNoInput.setText(userBean.getBankCardNo());

		bankNoClearButton = (ImageView) findViewById(R.id.df_credit_bankNoClear);

		bankNameSpinner = (Spinner) findViewById(R.id.df_credit_bankNameSpinner);
		bankNameAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		bankNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankNameSpinner.setAdapter(bankNameAdapter);

		provinceSpinner = (Spinner) findViewById(R.id.df_credit_provinceSpinner);
		provinceAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);

		citySpinner = (Spinner) findViewById(R.id.df_credit_citySpinner);
		cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);

		commitButton = (Button) findViewById(R.id.df_credit_commit);

		subbranchWatcher = new EditTextWatcher(subbranchInput, subbranchClearButton, InputType.TEXT);

		bankNoWatcher = new EditTextWatcher(bankNoInput, bankNoClearButton, InputType.TEXT);

		// This must run before registerListeners, because fillProvinceSpinner reads
		// bankProvinceMap and would add nothing if it were still empty.
		loadProvinces();

		registerListeners();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
		// Despite the name, this only fills spinners; the real listeners are attached in
		// refreshData.
		setPageLoading(true);

		fillBankSpinner();

		fillProvinceSpinner();
	}

	// Fills the bank name spinner once
	private void fillBankSpinner() {
		// The null guard means the bank list is built once, in the iteration order of the constant
		// map's values, and later calls do nothing.
		if (bankNames == null) {
			bankNames = AppConstants.bankCodesAlt.values().toArray(new String[0]);

			bankNameAdapter.clear();

			for (int i = 0; i < bankNames.length; i++) {
				bankNameAdapter.add(bankNames[i]);
			}
			bankNameAdapter.notifyDataSetChanged();
		}
	}

	// Fills the province spinner
	private void fillProvinceSpinner() {
		// Unlike fillCitySpinner, this does not clear the adapter, so each call appends the
		// province keys after any existing entries.
		Iterator<String> it = bankProvinceMap.keySet().iterator();

		while (it.hasNext()) {
			String provinceName = it.next();
			provinceAdapter.add(provinceName);
		}
		provinceAdapter.notifyDataSetChanged();
	}

	// Refills the city spinner
	private void fillCitySpinner() {
		// Clearing first makes a province change replace the city list instead of appending to it.
		cityAdapter.clear();
		Iterator<String> it1 = provinceCityMap.keySet().iterator();
		while (it1.hasNext()) {
			String cityName = it1.next();
			cityAdapter.add(cityName);
		}
		cityAdapter.notifyDataSetChanged();
	}

	// Loads the province map if not loaded yet
	private void loadProvinces() {
		// A reload happens only while the map is null or empty, so an empty result from the loader
		// is retried on the next call.
		if (bankProvinceMap == null || bankProvinceMap.isEmpty()) {
			BankDataLoader bankLoader = new BankDataLoader(context);
			bankProvinceMap = bankLoader.getProvinces();
		}
	}

	/**
	 * Clears city and then replaces the cached cities with those of the chosen province; if the
	 * loader returns null, the previous province's cities stay in the map and the spinner.
	 */
	protected void onProvinceSelected(String provinceName) {
		city = null;
		BankDataLoader loader = new BankDataLoader(context);
		Map<String, String> map = loader.getCities(provinceName);
		if (map != null) {
			provinceCityMap.clear();
			provinceCityMap.putAll(map);
		}

		// city is derived from the whole refreshed city map rather than from a spinner pick.
		city = AddressUtil.buildAddress(provinceCityMap);

		fillCitySpinner();
	}

	@Override
	protected void refreshData() {
		subbranchInput.addTextChangedListener(subbranchWatcher);
		bankNoInput.addTextChangedListener(bankNoWatcher);

		commitButton.setOnClickListener(this);

		bankNameSpinner.setOnItemSelectedListener(new BankNameSelectListener(this));

		provinceSpinner.setOnItemSelectedListener(new BankProvinceSelectListener(this));

		citySpinner.setOnItemSelectedListener(new BankCitySelectListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == commitButton) {
			commitButton.setEnabled(false);
			// Removing spaces lets grouped input count only its digits, e.g. "6222 0212 3456 7890"
			// becomes 16 characters and passes the length check.
			String bankNo = bankNoInput.getText().toString().trim().replace(" ", "");//银行卡号码

			if (TextUtils.isEmpty(bankNo)) {
				ViewUtils.shakeInvalidView(context, bankNoInput, "请输入银行卡号！");
				commitButton.setEnabled(true);
				return;
			}
			// Only lengths 16, 18 and 19 are accepted; a 17-character number is rejected here.
			if (!(bankNo.length() == 16 || bankNo.length() == 18 || bankNo.length() == 19)) {
				ViewUtils.shakeInvalidView(context, bankNoInput, "请输入正确的银行卡号！");
				commitButton.setEnabled(true);
				return;
			}
			// Parsing serves as the digit check, with no upper bound on the value.
			try {
				new BigInteger(bankNo);
			}
			catch (Exception exx) {
				ViewUtils.shakeInvalidView(context, bankNoInput, "请输入正确的银行卡号！");
				commitButton.setEnabled(true);
				return;
			}

			// Checks run in form order, so only the first empty field is flagged per tap, and each
			// failure re-enables the button.
			if (TextUtils.isEmpty(bankName)) {
				ViewUtils.shakeInvalidView(context, bankNameSpinner, "请选择开户银行！");
				commitButton.setEnabled(true);
				return;
			}
			String subbranch_name = subbranchInput.getText().toString().trim();
			if (TextUtils.isEmpty(subbranch_name)) {
				ViewUtils.shakeInvalidView(context, subbranchInput, "请输入开户支行！");
				commitButton.setEnabled(true);
				return;
			}
			// -----------------------省---------------

			if (TextUtils.isEmpty(province)) {
				ViewUtils.shakeInvalidView(context, provinceSpinner, "请选择开户省份！");
				commitButton.setEnabled(true);
				return;
			}
			if (TextUtils.isEmpty(city)) {
				ViewUtils.shakeInvalidView(context, citySpinner, "请选择开户城市！");
				commitButton.setEnabled(true);
				return;
			}
			if (TextUtils.isEmpty(city)) {
				ViewUtils.shakeInvalidView(context, citySpinner, "请选择开户城市！");
				commitButton.setEnabled(true);
				return;
			}
			
			// The card ID comes only from the intent extra, and submission stops with a toast when
			// it is absent.
			if (TextUtils.isEmpty(bankCardId)) {
				showToast("无法获取银行卡ID编号");
				commitButton.setEnabled(true);
				return;
			}
			
			submitBankInfo(bankNo, bankName, subbranch_name, province, city, bankCardId);
		}
	}

	/**
	 * Sends the customer ID and real name from userBean along with the validated fields; the
	 * cleaned card number also goes to BindBankCardHandler, which handles the response.
	 */
	private void submitBankInfo(String bankNo, String bankName, String subbranch_name,
	                            String province, String city,String bankCardId) {
		logMessage("提交授信信息");

		JsonParams params = new JsonParams();
		params.put("customer_id", userBean.getCustomerId());
		params.put("customerName", userBean.getRealName());// 真实姓名
		params.put("bankNo", bankNo);// 银行卡号
		params.put("bankName", bankName);//开户银行名称
		params.put("subbranch_name", subbranch_name);//开户银行支行名称
		params.put("province", province);//开户银行的省份信息
		params.put("city", city);// 开户银行的城市信息
		params.put("bankCardId", bankCardId);
		HttpHelper.postWithSign(params, "/customer_regist_editInfor.shtml", new BindBankCardHandler(this, this, false, true, bankNo));
	}
}
