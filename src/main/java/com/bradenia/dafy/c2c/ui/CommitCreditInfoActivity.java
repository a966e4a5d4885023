/*
 * Collects a customer's credit details (name, ID number, bank card, bank, branch, province and
 * city), checks them and posts them with a signature to /customer_regist_addInfor.shtml. initView2
 * binds the views and empty spinner adapters, reads the customer id from the intent, loads
 * provinces and then calls registerListeners to fill the bank and province spinners. refreshData
 * attaches the text watchers, the click listener and the spinner selection listeners. Choosing a
 * province reloads the city list through onProvinceSelected. The selectedBank, selectedProvince
 * and selectedCity fields hold spinner state that onClick checks before submitCreditInfo builds
 * the request.
 */
package com.bradenia.dafy.c2c.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.a.a.http.JsonParams;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.data.BankDataLoader;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.util.AddressUtil;
import com.bradenia.dafy.c2c.util.IdCardUtil;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommitCreditInfoActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void initView2() {

		this.setContentView(R.layout.activity_credit_info);
		this.setTitle("授信信息");
		this.setPageLoading(false);


		customerNameInput = (EditText) findViewById(R.id.df_credit_customerName);
		customerNameClear = (ImageView) findViewById(R.id.df_credit_customerNameClear);

		subbranchNameInput = (EditText) findViewById(R.id.df_credit_subbranchName);
		subbranchNameClear = (ImageView) findViewById(R.id.df_credit_subbranchNameClear);

		cardNoInput = (EditText) findViewById(R.id.df_credit_cardNo);
		cardNoClear = (ImageView) findViewById(R.id.df_credit_cardNoClear);

		bankNoInput = (EditText) findViewById(R.id.df_credit_bankNo);
		bankNoClear = (ImageView) findViewById(R.id.df_credit_bankNoClear);

		bankNameSpinner = (Spinner) findViewById(R.id.df_credit_bankNameSpinner);
		// Each spinner gets an empty adapter here and the fill methods add the content later, so
		// these adapters must exist before registerListeners runs.
		bankNameAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
		bankNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankNameSpinner.setAdapter(bankNameAdapter);

		provinceSpinner = (Spinner) findViewById(R.id.df_credit_provinceSpinner);
		provinceAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);

		citySpinner = (Spinner) findViewById(R.id.df_credit_citySpinner);
		cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);

		commitButton = (Button) findViewById(R.id.df_credit_commit);

		customerNameWatcher = new EditTextWatcher(customerNameInput, customerNameClear, InputType.TEXT);
		subbranchNameWatcher = new EditTextWatcher(subbranchNameInput, subbranchNameClear, InputType.TEXT);
		cardNoWatcher = new EditTextWatcher(cardNoInput, cardNoClear, InputType.TEXT);
		bankNoWatcher = new EditTextWatcher(bankNoInput, bankNoClear, InputType.TEXT);

		// customerId2 comes from the "customerId" extra and can be replaced in onClick.
		// registerMode takes "isRegister" and is false when the extra is absent.
		customerId2 = getIntent().getStringExtra("customerId");
		registerMode = getIntent().getBooleanExtra("isRegister",false);
		// Without a customer id the activity finishes, but registerListeners below still runs. The
		// province list then stays empty because loadProvinces is skipped.
		if(TextUtils.isEmpty(customerId2)){
			showToast("缺少参数[客户编号]");
			CommitCreditInfoActivity.this.finish();
		}else{
			loadProvinces();
		}

		registerListeners();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void registerListeners() {
		// Order matters: the bank spinner is filled first, then the provinces that
		// loadProvinces loaded in initView2.
		setPageLoading(true);
		fillBankSpinner();
		fillProvinceSpinner();
	}

	// Fills the bank spinner once with the known bank names.
	private void fillBankSpinner() {
		if (bankNames == null) {
            // bankNames also marks the spinner as filled: once it is non-null, later calls do
            // nothing. Names appear in the iteration order of bankCodesAlt's values.
            bankNames = AppConstants.bankCodesAlt.values().toArray(new String[]{});
            bankNameAdapter.clear();
            for (int i = 0; i < bankNames.length; i++) {
                bankNameAdapter.add(bankNames[i]);
            }
            bankNameAdapter.notifyDataSetChanged();
        }
    }

	// Adds the loaded provinces to the province spinner.
	private void fillProvinceSpinner(){
		// Appends without clearing the adapter, so it expects an empty one. The keys are the names
		// shown, in the key order of provinceMap.
		for (String name : provinceMap.keySet()) {
            provinceAdapter.add(name);
        }
		provinceAdapter.notifyDataSetChanged();
	}

	// Refills the city spinner from cityMap.
	private void fillCitySpinner(){
		// Clearing first drops the previous province's cities before the new keys are added.
		cityAdapter.clear();
		for(String name : cityMap.keySet()){
			cityAdapter.add(name);
		}
		cityAdapter.notifyDataSetChanged();
	}

	// Loads the province list if it has not been loaded yet.
	private void loadProvinces() {
		// The first successful load replaces the initial empty LinkedHashMap with the loader's
		// map. Later calls with a non-empty map do nothing.
		if (provinceMap == null || provinceMap.isEmpty()) {
			BankDataLoader loader = new BankDataLoader(context);
			provinceMap = loader.getProvinces();
		}
	}

	protected void onProvinceSelected(String province) {
        // Reset first, so a city from the previous province is not kept when no city of the new
        // list ends up selected.
        selectedCity = null;
		Map<String, String> cities = new BankDataLoader(context).getCities(province);
        if (cities != null) {
            // cityMap is refilled in place rather than replaced, keeping the loader's entries in
            // insertion order.
            cityMap.clear();
            cityMap.putAll(cities);
        }
        fillCitySpinner();
        // A city spinner that keeps its position fires no selection event: the city it shows is
        // the selected one.
        int shown = citySpinner.getSelectedItemPosition();
        if (shown >= 0 && shown < cityAdapter.getCount()) {
            // selectedCity stores the map value for the shown name, not the name itself.
            selectedCity = cityMap.get(cityAdapter.getItem(shown));
        }
	}


	@Override
	protected void refreshData() {

		// Relies on the views and watchers created in initView2 being non-null.
		customerNameInput.addTextChangedListener(customerNameWatcher);
		subbranchNameInput.addTextChangedListener(subbranchNameWatcher);
		cardNoInput.addTextChangedListener(cardNoWatcher);
		bankNoInput.addTextChangedListener(bankNoWatcher);

		commitButton.setOnClickListener(this);

		bankNameSpinner.setOnItemSelectedListener(new BankSelectedListener(this));
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
        citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
	}


	@Override
	public void onClick(View v) {

		if(v == commitButton){

			// Disabled first to block repeat taps. Each failing check below re-enables it before
			// returning, and submitCreditInfo re-enables it once the request is built.
			commitButton.setEnabled(false);

			// Trims and then removes every space, so " Zhang San " becomes "ZhangSan" before both
			// the check and the submission.
			String customerName = customerNameInput.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(customerName)) {
                ViewUtils.shakeInvalidView(context, customerNameInput, "请输入客户姓名！");
                commitButton.setEnabled(true);
                return;
            } else {
                // Length is measured in GBK bytes: 20 bytes are 10 Chinese characters.
                int nameLength = 0;
                try {
                    // Example: "张三" is 4 GBK bytes and passes, 11 Chinese characters are 22 bytes
                    // and fail, and 20 Latin letters are 20 bytes and pass. If GBK is unsupported,
                    // nameLength stays 0 and the check passes.
                    nameLength = customerName.getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                }

                if (nameLength > 20) {
                    ViewUtils.shakeInvalidView(context, customerNameInput, "客户姓名长度为10个字符内！");
                    commitButton.setEnabled(true);
                    return;
                }
            }

			String cardNo = cardNoInput.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(cardNo)) {
                ViewUtils.shakeInvalidView(context, cardNoInput, "请输入身份证号码！");
                commitButton.setEnabled(true);
                return;
            }else if (cardNo.length() != 15 && cardNo.length() != 18) {
                ViewUtils.shakeInvalidView(context, cardNoInput, "请输入正确的身份证号！");
                commitButton.setEnabled(true);
                return;
            } else if (!IdCardUtil.isIdCardNumber(cardNo) && !IdCardUtil.isIdCardFormat(cardNo)) {
                ViewUtils.shakeInvalidView(context, cardNoInput, "身份证号码无效！");
                commitButton.setEnabled(true);
                return;
            }

			String bankNo = bankNoInput.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(bankNo)) {
                ViewUtils.shakeInvalidView(context, bankNoInput, "请输入银行卡号！");
                commitButton.setEnabled(true);
                return;
            } else if (bankNo.length() != 16 && bankNo.length() != 18 && bankNo.length() != 19) {
				ViewUtils.shakeInvalidView(context, bankNoInput, "请输入正确的银行卡号！");
                commitButton.setEnabled(true);
                return;
            }


			// The bank is checked through the spinner selection field, not through any text input.
			if (TextUtils.isEmpty(this.selectedBank)) {
                ViewUtils.shakeInvalidView(context, bankNameSpinner, "请选择开户银行！");
                commitButton.setEnabled(true);
                return;
            }


            // Only trimmed at the ends, so spaces inside the branch name are kept, unlike the
            // other text fields.
            String subbranchName = subbranchNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(subbranchName)) {
                ViewUtils.shakeInvalidView(context, subbranchNameInput, "请输入开户支行！");
                commitButton.setEnabled(true);
                return;
            }


            if (TextUtils.isEmpty(selectedProvince)) {
                ViewUtils.shakeInvalidView(context, provinceSpinner, "请选择开户省份！");
                commitButton.setEnabled(true);
                return;
            }

            if (TextUtils.isEmpty(selectedCity)) {
                ViewUtils.shakeInvalidView(context, citySpinner, "请选择开户城市！");
                commitButton.setEnabled(true);
                return;
            }

			if (TextUtils.isEmpty(selectedCity)) {
                ViewUtils.shakeInvalidView(context, citySpinner, "请选择开户城市！");
                commitButton.setEnabled(true);
                return;
            }

			// Falls back to the app-wide customer id when the intent supplied none.
			if(TextUtils.isEmpty(customerId2)){
				customerId2 = C2cApp.getCustomerId();
				if(TextUtils.isEmpty(customerId2)){
					showToast("无法获取客户编号");
				}
			}

			// The card number goes in as accountId and selectedBank goes in as bankId, matching
			// the parameter order of submitCreditInfo.
			submitCreditInfo(customerName,cardNo,bankNo,selectedBank,subbranchName,selectedProvince,selectedCity,customerId2);


		}

	}

	private void submitCreditInfo(String customerName , String cardNo , String accountId , String bankId , String branchName ,String province ,
								  String city, String customerId){
		logMessage("提交授信信息");
		JsonParams jsonParams = new JsonParams();
		// Parameter names and request keys differ: accountId is sent as "bankNo" and bankId as
		// "bankName".
		jsonParams.put("customer_id",customerId);
		jsonParams.put("customerName",customerName);
		jsonParams.put("cardNo",cardNo);
		jsonParams.put("bankNo",accountId);
		jsonParams.put("bankName",bankId);
		jsonParams.put("subbranch_name",branchName);
		jsonParams.put("province",province);
		jsonParams.put("city",city);
		// The button is enabled again before the post is issued, so it accepts another tap once
		// this method returns.
		commitButton.setEnabled(true);
		logMessage(jsonParams.toString());
		HttpHelper.postWithSign(jsonParams, "/customer_regist_addInfor.shtml", new CreditCommitHandler(this , CommitCreditInfoActivity.this , false , true));
	}



	/**
	 * Package-private, so classes in the same package can read and write them. An empty or null
	 * value counts as not chosen in onClick.
	 */
	String selectedBank;
    String selectedProvince;
	String selectedCity;

	/**
	 * LinkedHashMap keeps insertion order. Keys are the names shown in the spinners, and for
	 * cities the value is what gets submitted.
	 */
	Map<String, String> provinceMap = new LinkedHashMap<>();
    Map<String, String> cityMap = new LinkedHashMap<>();
	/**
	 * Null until fillBankSpinner first runs.
	 */
	private String[] bankNames;


	private EditText customerNameInput;
	private ImageView customerNameClear;
	private EditText subbranchNameInput;
	private ImageView subbranchNameClear;
	private EditText cardNoInput;
	private ImageView cardNoClear;
	private EditText bankNoInput;
	private ImageView bankNoClear;
	private Spinner bankNameSpinner;
	private Spinner provinceSpinner;
	private Spinner citySpinner;


	private ArrayAdapter<String> bankNameAdapter;
	private ArrayAdapter<String> provinceAdapter;
	private ArrayAdapter<String> cityAdapter;

	/**
	 * Holds the intent's customer id, or the app-wide id that onClick falls back to.
	 */
	private String customerId2;

	boolean registerMode;
	Button commitButton;


	private EditTextWatcher customerNameWatcher;
	private EditTextWatcher subbranchNameWatcher;
	private EditTextWatcher cardNoWatcher;
	private EditTextWatcher bankNoWatcher;
}
