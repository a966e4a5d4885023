/*
 * Lists the buyer's delivery addresses from the shared app.receiverInfos cache and lets the user
 * add, edit or pick one. initView2 binds the adapter to that cache and reads whether the screen
 * was opened for selection. loadData asks the mall service for the list, and parseAddressList
 * replaces the cache and calls registerListeners to redraw the adapter. refreshData wires the add
 * button, a title-bar edit icon and item clicks. setDefaultAddress sends the request that marks
 * one address as default, and onStop takes the adapter out of edit mode.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.ReceiverAddressAdapter;
import com.bradenia.dafy.c2c.bean.uibean.shop.ReceiverInfoBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;

/**
 * 设置收货人列表
 */
public class ReceiverAddressListActivity extends ShopBaseActivity implements View.OnClickListener {

	TextView emptyMessage;
	private ListView addressList;
	private TextView addAddressButton;
	ReceiverAddressAdapter addressAdapter;

	// 是否选择地址模式
	boolean isSelectMode;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_shop_receiver_address_list);
		setTitle("设置收货地址");
		emptyMessage = (TextView) findViewById(R.id.df_shop_receiver_data_empty_msg);
		addAddressButton = (TextView) findViewById(R.id.df_shop_receiver_addAddress);
		addressList = (ListView) findViewById(R.id.df_shop_receiver_address_list);
		// The list starts visible with the empty message hidden; setListVisible(false) swaps them.
		setListVisible(true);
		
		if (app.receiverInfos == null) {
			app.receiverInfos = new ArrayList<ReceiverInfoBean>();
		}
		// The adapter holds the same app.receiverInfos instance, so the clear-and-add in
		// parseAddressList changes what it shows.
		addressAdapter = new ReceiverAddressAdapter(context, app.receiverInfos);
		addressList.setAdapter(addressAdapter);
		ViewUtils.attachView(addressList);
		// 判断当前页面是否来自选择地址
		isSelectMode = getIntent().getBooleanExtra("isSelectAddress", false);
		registerListeners();
	}

	/**
	 * The address list request is made by requestAddressList.
	 */
	@Override
	protected void loadData() {
		// 获取收货人列表
		requestAddressList();
	}

	@Override
	protected void registerListeners() {
		// The adapter is redrawn only when user info is present and the cache is non-empty, so an
		// empty cache leaves the rows as they were.
		if (!isUserInfoMissing()) {
			if (!app.receiverInfos.isEmpty()) {
				addressAdapter.setItems(app.receiverInfos);
				addressAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void refreshData() {
		addAddressButton.setOnClickListener(this);
		
		// TitleView标题栏左右两边自定义处理
		final float margin = 10.0F;
		// The 10 margin goes through toPixels, and the result is applied as equal padding on all
		// four sides of the right menu image.
		int paddingValue = toPixels(margin);
		titleBar.getRightMenuImage().setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
		titleBar.setRightMenuIcon(R.drawable.df_icon_address_edit, new EditModeClickListener(this));
		 
		addressList.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == addAddressButton) {
			// 跳转到添加收货人信息
			openActivity(ReceiverAddressSetActivity.class);
		}
	}

	// 保证用户每次进入该页面时都保持正常选择机制(即不是编辑模式)
	@Override
	protected void onStop() {
		super.onStop();
		// 恢复非编辑模式
		addressAdapter.setEditMode(false);
		// Rebinding the rows after turning edit mode off means they are drawn in normal mode when
		// the page is shown again.
		addressAdapter.notifyDataSetChanged();
	}

	protected void setDefaultAddress(long addressId, ReceiverInfoBean receiverInfoBean) {
		logMessage("设置默认收货地址 " + addressId);
		if (!isUserInfoMissing()) {

			TypedRecord cdoRequest = new TypedRecord();
			cdoRequest.putString("strServiceName", "AddressService");
			cdoRequest.putString("strTransName", "updateAddressToDefaultById");

			// The id comes from userBean rather than customerId and is parsed as a long; a
			// non-numeric id throws NumberFormatException, which is not caught here.
			cdoRequest.putLong("lBuyerId", Long.parseLong(userBean.getCustomerId()));
			cdoRequest.putLong("nAddressId", addressId);

			// The chosen bean travels with the callback so the reply can be matched to it.
			HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, cdoRequest, new SetDefaultAddressCallback(
					this, this, false, false, receiverInfoBean));
		}
	}

	private void requestAddressList() {
		logMessage("获取收货地址列表");
		if (!isUserInfoMissing()) {

			try {
				TypedRecord cdoRequest = new TypedRecord();

				cdoRequest.putString("strServiceName", "AddressService");
				cdoRequest.putString("strTransName", "getAddressList");
				// A non-numeric customerId, or one outside int range, throws
				// NumberFormatException. It is caught below, which shows a toast and sends no
				// request.
				Integer customerIdInt = Integer.valueOf(customerId);

				// Sent as an int under the lBuyerId key, unlike the long used in
				// setDefaultAddress.
				cdoRequest.putInt("lBuyerId", customerIdInt.intValue());
				logMessage("获取收货地址列表 lBuyerId = " + customerIdInt);
				HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, cdoRequest, new LoadAddressListCallback(
						this, ReceiverAddressListActivity.this, true, false));
			} catch (NumberFormatException e) {
				showLongToast("获取客户ID失败");
			}
		}
	}

	/**
	 * A null response, null array or empty array leaves app.receiverInfos as it was.
	 * Otherwise the cache is replaced with the received addresses, and only nIsDefault == 1 counts
	 * as default.
	 */
	protected void parseAddressList(TypedRecord cdoResponse) {
		if (cdoResponse != null) {
			TypedRecord[] cdoAddressList = cdoResponse.getStructs("cdoAddressList");
			logMessage("cdoAddressList = " + cdoAddressList);
			if (cdoAddressList != null && cdoAddressList.length > 0) {

				app.receiverInfos.clear();
				for (TypedRecord cdo : cdoAddressList) {
					ReceiverInfoBean receiverInfoBean = new ReceiverInfoBean();

					receiverInfoBean.setAddressId(cdo.getLong("addressId"));
					receiverInfoBean.setReceiverName(cdo.getString("strConsigneeName"));
					receiverInfoBean.setReceiverPhone(cdo.getString("strMobile"));
					receiverInfoBean.setReceiverDistrict(cdo.getString("strFullDistrictName"));
					receiverInfoBean.setReceiverDetailsAddress(cdo.getString("strAddress"));
					receiverInfoBean.setDefaultAddress(cdo.getInt("nIsDefault") == 1);

					app.receiverInfos.add(receiverInfoBean);
				}
				// After a reply this is the only step that pushes the refreshed cache into the
				// adapter.
				registerListeners();
			}

		} else {
			logMessage("cdoResponse 解析为null");
		}
	}
	/**
	 * Toggles between the list and the empty message; after each call exactly one of the two is
	 * visible.
	 */
	void setListVisible(boolean dataAvailable) {
		if (dataAvailable) {
			emptyMessage.setVisibility(View.GONE);
			addressList.setVisibility(ListView.VISIBLE);
		} else {
			emptyMessage.setVisibility(View.VISIBLE);
			addressList.setVisibility(ListView.GONE);
		}
	}
	
}
