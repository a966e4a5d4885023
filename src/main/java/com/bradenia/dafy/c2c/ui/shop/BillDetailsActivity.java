/*
 * Loads and shows the bills of the order at the "position" extra in a pull-to-refresh list.
 * requestBillList resets or advances the page index, builds an AccountService request from that
 * order's serial number and the state filter, and hands the reply to BillListCallback. fillBills
 * turns the returned records into BillBean rows, and registerListeners pushes the list into the
 * adapter. refreshData attaches the radio-group and pull-to-refresh listeners, each built around
 * this activity.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.BillDetailAdapter;
import com.bradenia.dafy.c2c.bean.BillBean;
import com.bradenia.dafy.c2c.bean.uibean.shop.OrderBean;
import com.bradenia.dafy.c2c.net.HttpHelper;

import java.util.ArrayList;

/**
 * Shows the bills of one order, picked from app.orders by the "position" intent extra. Rows
 * live in app.bills, which the adapter and fillBills share.
 */
public class BillDetailsActivity extends ShopBaseActivity {

	BillDetailAdapter billAdapter;
	PullToRefreshListView billListView;

	private RadioGroup stateRadioGroup;

	private final int STATE_NONE = -1;
	private final int STATE_ALL = 2;
	/**
	 * Starts at STATE_NONE, so a request sent before any filter change carries the state string
	 * "-1".
	 */
	int stateFilter = STATE_NONE;
	private int pageSize = 20;
	/**
	 * Reset to 0 by a refreshing request and incremented by any other; for example, a refresh
	 * followed by two more loads gives 0, 1, 2.
	 */
	int pageIndex;

	private OrderBean currentOrder;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_shop_bill_history);
		setTitle("账单详情");
		stateRadioGroup = (RadioGroup) findViewById(R.id.df_shop_order_history_mOrderButton);
		billListView = (PullToRefreshListView) findViewById(R.id.df_shop_order_history_pullToRefreshListView);
		// BOTH lets the list be pulled from its top and its bottom, so the refresh listener can
		// see either gesture.
		billListView.setMode(PullToRefreshBase.Mode.BOTH);
		billListView.setShowIndicator(false);

		// The list is created here if it is absent, so the adapter, registerListeners and
		// fillBills can all assume app.bills is non-null.
		if (app.bills == null) {
			app.bills = new ArrayList<>();
		}
		// The adapter is given the same list instance that fillBills clears and fills, so each
		// change needs only notifyDataSetChanged to show.
		billAdapter = new BillDetailAdapter(context, app.bills);
		billListView.setAdapter(billAdapter);
		// Called here so that bills already held in app.bills are shown at once, before any new
		// request answers.
		registerListeners();
	}

	@Override
	protected void loadData() {
		// The first load always counts as a refresh, so it starts at page index 0.
		requestBillList(true);
	}

	@Override
	protected void registerListeners() {
		// With user info missing or no bills, the adapter is left as it is and the list is not
		// notified.
		if (isUserInfoMissing())
			return;
		if (app.bills.isEmpty()) {
			return;
		}

		billAdapter.setBills(app.bills);
		billAdapter.notifyDataSetChanged();
	}

	@Override
	protected void refreshData() {
		stateRadioGroup
				.setOnCheckedChangeListener(new BillDetailsRadioListener(this));
		billListView.setOnRefreshListener(new BillDetailsRefreshListener(this));
	}

	protected void requestBillList(boolean isRefresh) {
		logMessage("获取账单列表");
		if (isUserInfoMissing())
			return;
		// A refresh passes true and resets to page 0; any other call moves on to the next page.
		if (isRefresh) {
			pageIndex = 0;
		} else {
			pageIndex++;
		}
		com.lib.data.record.typed.TypedRecord requestRecord = new com.lib.data.record.typed.TypedRecord();
		requestRecord.putString("strServiceName", "AccountService");
		requestRecord.putString("strTransName",
				"getAccountListByOrderSIdAndState");
		// The "position" extra must be a valid index into app.orders. The default of -1 is not.
		int position = getIntent().getIntExtra("position", -1);
		// The chosen order is kept in currentOrder, and its serial number identifies the bills to
		// fetch.
		currentOrder = app.orders.get(position);
		String orderSerial = currentOrder.getOrderSerial();
		logMessage("strTransName" + orderSerial);
		requestRecord.putString("strSerlNum", orderSerial);
		requestRecord.putString("strState", String.valueOf(stateFilter));
		HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, requestRecord,
				new BillListCallback(this, this, true, false, isRefresh));
	}

	/**
	 * A null array leaves the current rows untouched. An empty array clears them and leaves the
	 * list empty.
	 */
	void fillBills(com.lib.data.record.typed.TypedRecord[] cdoBillList) {
		if (cdoBillList != null) {
			logMessage("cdoBillList.len = " + cdoBillList.length);
			// The list is cleared before adding, so each reply replaces the rows rather than
			// appending to them, whatever the refresh flag was.
			app.bills.clear();
			// Notifying right after the clear keeps the list view from holding a row count the
			// cleared list no longer has.
			billAdapter.notifyDataSetChanged();
			for (int i = 0; i < cdoBillList.length; i++) {
				com.lib.data.record.typed.TypedRecord cdo = cdoBillList[i];
				logMessage("cdo = " + cdo);
				BillBean bean = new BillBean();
				bean.setLid(cdo.getLong("lId"));
				bean.setStrSerlNum(cdo.getString("strSerlNum"));
				bean.setStrCustomerName(cdo.getString("strCustomerName"));
				bean.setStrCustomerMobile(cdo.getString("strCustomerMobile"));
				bean.setStrIDNum(cdo.getString("strIDNum"));
				bean.setStrGoodsName(cdo.getString("strGoodsName"));
				bean.setDtOrderCreate(cdo.getString("dtOrderCreate"));
				bean.setDtRepaymentDate(cdo.getString("dtRepaymentDate"));
				bean.setnState(cdo.getInt("nState"));
				bean.setStrState(cdo.getString("strState"));
				bean.setnCurrentTermNum(cdo.getInt("nCurrentTermNum"));
				bean.setnShouldPrincipal(cdo.getString("nShouldPrincipal"));
				bean.setnShouldInterest(cdo.getString("nShouldInterest"));
				bean.setnLeftPrincipal(cdo.getString("nLeftPrincipal"));
				bean.setnLeftInterest(cdo.getString("nLeftInterest"));
				bean.setnShouldMoney(cdo.getString("nShouldMoney"));
				bean.setnAlreadyMoney(cdo.getString("nAlreadyMoney"));
				bean.setStrRepayTimeShow(cdo.getString("strRepayTimeShow"));
				bean.setnOrverDays(cdo.getInt("nOrverDays"));
				logMessage("billBean = " + bean);
				app.bills.add(bean);
				// registerListeners runs after each add, so the adapter is notified once per row;
				// the last call covers every row.
				registerListeners();
			}
		}
	}

}
