/*
 * Form for entering a delivery address. It adds a new one, or edits an entry of app.receiverInfos
 * when the intent carries isEditMode and a position. initView2 finds the views, reads those extras
 * and builds the district picker, and registerListeners prefills the fields for an edit.
 * refreshData wires the clear-icon watchers and the clicks. onClick validates the inputs in a
 * fixed order and sends either an add or an update request to the mall service. saveDefaultAddress
 * replaces app.receiverInfo with a default-marked bean built from the given values.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.uibean.shop.ReceiverInfoBean;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.dialog.CitySelectDialog;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

/**
 * 添加收货人信息
 * 
 */
public class ReceiverAddressSetActivity extends ShopBaseActivity implements View.OnClickListener {

	private EditText nameEdit;
	private EditText phoneEdit;
	TextView districtText;
	private EditText detailEdit;

	private ImageView nameClear;
	private ImageView phoneClear;
	private ImageView detailClear;

	Button commitButton;

	private CitySelectDialog districtPicker;

	// 是否来源于编辑
	private boolean isEditMode;
	private ReceiverInfoBean editingBean;
	/**
	 * Index into app.receiverInfos of the entry being edited; -1 when the intent carries none.
	 */
	private int position;

	StringBuilder addressBuilder;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_shop_set_address);
		setTitle("添加地址");

		setPageLoading(false);

		nameEdit = (EditText) findViewById(R.id.df_shop_address_mReceiverName);
		phoneEdit = (EditText) findViewById(R.id.df_shop_address_mReceiverPhone);
		districtText = (TextView) findViewById(R.id.df_shop_address_mReceiverDistrict);
		detailEdit = (EditText) findViewById(R.id.df_shop_address_mReceiverDetailsAddress);

		nameClear = (ImageView) findViewById(R.id.df_shop_address_mReceiverNameClear);
		phoneClear = (ImageView) findViewById(R.id.df_shop_address_mReceiverPhoneClear);
		detailClear = (ImageView) findViewById(R.id.df_shop_address_mReceiverDetailsAddressClear);

		commitButton = (Button) findViewById(R.id.df_shop_address_mCommitReceiverInfo);

		isEditMode = getIntent().getBooleanExtra("isEditMode", false);
		position = getIntent().getIntExtra("position", -1);

		// 构建选择地区请求
		districtPicker = new CitySelectDialog(context, new AddressSelectListener(this));

		// Called only after the extras are read, because it depends on isEditMode and position.
		registerListeners();
	}

	/**
	 * Nothing is fetched; edit data comes from the cached list instead.
	 */
	@Override
	protected void loadData() {

	}

	@Override
	protected void registerListeners() {
		if (!isUserInfoMissing()) {
			setPageLoading(true);

			// Prefill needs both flags, and this is the only place editingBean is assigned.
			if (isEditMode && position != -1) {
				setTitle("修改地址");
				commitButton.setText("修改");

				// position must be a valid index into app.receiverInfos, or get throws.
				editingBean = app.receiverInfos.get(position);
				logMessage("mReceiverInfoBean = " + editingBean);

				nameEdit.setText(editingBean.getReceiverName());
				phoneEdit.setText(editingBean.getReceiverPhone());
				districtText.setText(editingBean.getReceiverDistrict());
				detailEdit.setText(editingBean.getReceiverDetailsAddress());
			}
		}
	}

	@Override
	protected void refreshData() {
		commitButton.setOnClickListener(this);
		// Each watcher pairs a field with its clear icon and an input type; the phone field uses
		// InputType.PHONE.
		nameEdit.addTextChangedListener(new EditTextWatcher(nameEdit, nameClear, InputType.TEXT));
		phoneEdit.addTextChangedListener(new EditTextWatcher(phoneEdit, phoneClear, InputType.PHONE));
		districtText.setOnClickListener(this);
		detailEdit.addTextChangedListener(new EditTextWatcher(detailEdit, detailClear, InputType.TEXT));
	}

	@Override
	public void onClick(View v) {
		if (v == districtText) { // 区域选择
			if (districtPicker != null) {
				districtPicker.show();
			}
		} else if (v == commitButton) {
			// Disabled first to block repeat taps. Every validation failure and the missing-user
			// path turn it back on, while a request that is sent leaves it disabled here.
			commitButton.setEnabled(false);

			String name = nameEdit.getText().toString().trim();
			// Inner spaces are removed as well, so "138 0000 0000" becomes "13800000000" before
			// the checks.
			String phone = phoneEdit.getText().toString().trim().replace(" ", "");
			String districtName = districtText.getText().toString().trim();
			String detail = detailEdit.getText().toString().trim();

			// Checks run in this order and stop at the first failure: name, empty phone, phone
			// format, district, detail. The failing view is shaken with its message.
			if (TextUtils.isEmpty(name)) {
				ViewUtils.shakeInvalidView(context, nameEdit, "请输入收货人姓名");
				commitButton.setEnabled(true);
			} else if (TextUtils.isEmpty(phone)) {
				ViewUtils.shakeInvalidView(context, phoneEdit, "请输入收货人手机号码");
				commitButton.setEnabled(true);
			} else if (!Utils.isMobileNumber(phone)) {
				ViewUtils.shakeInvalidView(context, phoneEdit, "手机号码格式不正确");
				commitButton.setEnabled(true);
			} else if (TextUtils.isEmpty(districtName)) {
				ViewUtils.shakeInvalidView(context, districtText, "请选择收货人所属地区");
				commitButton.setEnabled(true);
			} else if (TextUtils.isEmpty(detail)) {
				ViewUtils.shakeInvalidView(context, detailEdit, "请输入收货人详细地址");
				commitButton.setEnabled(true);
			} else {
				// 区域
				logMessage("所属区域: " + districtName);

				// 详细地址
				logMessage("详细地址: " + detail);

				// The update path takes the id from editingBean, which registerListeners sets only
				// when a position was passed.
				if (isEditMode) {
					submitAddressUpdate(editingBean.getAddressId(), name, phone, districtName, detail);
				} else {
					submitNewAddress(name, phone, districtName, detail);
				}

			}
		}
	}

	private void submitNewAddress(final String name, final String phone, final String districtName, final String detail) {
		logMessage("提交收货人信息");
		if (!isUserInfoMissing()) {

			TypedRecord cdoRequest = new TypedRecord();

			cdoRequest.putString("strServiceName", "AddressService");
			cdoRequest.putString("strTransName", "addAddress");
			// customerId must parse as an int or Integer.parseInt throws before anything is sent;
			// here it is put as an int.
			cdoRequest.putInt("lBuyerId", Integer.parseInt(customerId));
			cdoRequest.putString("strConsigneeName", name);
			cdoRequest.putString("strMobile", phone);
			cdoRequest.putString("strAddress", detail);
			cdoRequest.putString("strFullDistrictName", districtName);
			logMessage("cdoRequest" + cdoRequest);
			// The entered values are handed to the callback as well as placed in the request.
			HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, cdoRequest, new AddAddressCallback(this, this,
					false, false, name, phone, districtName, detail));
		} else {
			commitButton.setEnabled(true);
		}
	}

	private void submitAddressUpdate(final Long addressId, final String name, final String phone, final String districtName,
			final String detail) {
		logMessage("修改收货人信息提交");

		if (!isUserInfoMissing()) {
			TypedRecord cdoRequest = new TypedRecord();
			cdoRequest.putString("strServiceName", "AddressService");
			cdoRequest.putString("strTransName", "updateAddressById");
			// Parsed as an int and then widened to long, so an id outside int range throws here.
			cdoRequest.putLong("lBuyerId", (long) Integer.parseInt(customerId));
			cdoRequest.putLong("nAddressId", addressId.longValue());
			cdoRequest.putString("strFullDistrictName", districtName);
			cdoRequest.putString("strConsigneeName", name);
			cdoRequest.putString("strAddress", detail);
			cdoRequest.putString("strMobile", phone);

			// The address id and the new values go to the callback along with the request.
			HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, cdoRequest, new EditAddressCallback(this,
					this, false, false, addressId, name, phone, districtName, detail));
		} else {
			commitButton.setEnabled(true);
		}
	}

	/**
	 * 保存默认地址
	 * 
	 * */
	final void saveDefaultAddress(Long addressId, String name, String phone, String districtName, String detail) {
		// A new bean replaces app.receiverInfo instead of updating the old one, so anything still
		// holding the previous instance keeps the old values.
		app.receiverInfo = new ReceiverInfoBean();
		app.receiverInfo.setAddressId(addressId);
		app.receiverInfo.setDefaultAddress(true);
		app.receiverInfo.setReceiverDetailsAddress(detail);
		app.receiverInfo.setReceiverDistrict(districtName);
		app.receiverInfo.setReceiverName(name);
		app.receiverInfo.setReceiverPhone(phone);
		logMessage("修改成功，当前默认地址是：" + app.receiverInfo.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (districtPicker != null) {
			districtPicker.dismiss();
			// Nulling it makes the null check in onClick skip the picker afterwards.
			districtPicker = null;
		}
	}
}
