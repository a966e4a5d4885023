/*
 * Shows the buyer's orders in a pull-to-refresh list that is backed by the shared app.orders list
 * and filled page by page from the mall service. initView2 builds the list and binds the adapter
 * to app.orders. registerListeners repaints the list from that cache, and refreshData attaches the
 * tab and pull listeners. loadOrders sets pageIndex and sends the paged request. parseOrderList
 * then reads that same pageIndex to decide whether to replace the cache or append to it.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.widget.RadioGroup;

import com.lib.data.record.typed.TypedRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.ShopOrderAdapter;
import com.bradenia.dafy.c2c.bean.uibean.shop.OrderBean;
import com.bradenia.dafy.c2c.net.HttpHelper;

import java.util.ArrayList;

public class OrderHistoryActivity extends ShopBaseActivity {

	/**
	 * Tab codes; the one held in orderType is sent as nType in each order request.
	 */
	private final int TAB_ALL = 0;
	private final int TAB_PENDING = 1;
	private final int TAB_DONE = 2;

	PullToRefreshListView listView;
	ShopOrderAdapter adapter;
	private RadioGroup orderTypeGroup;

	/**
	 * Starts at TAB_DONE (2), so requests ask for type 2 until orderType is changed.
	 */
	int orderType = TAB_DONE;

	/**
	 * Rows per page; multiplied by pageIndex it gives the start offset sent to the server.
	 */
	private int pageSize = 20;
	int pageIndex;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_shop_order_history);
		setTitle("我的订单");

		orderTypeGroup = (RadioGroup) findViewById(R.id.df_shop_order_history_mOrderButton);
		listView = (PullToRefreshListView) findViewById(R.id.df_shop_order_history_pullToRefreshListView);
		// BOTH enables pulling from the top and from the bottom of the list.
		listView.setMode(Mode.BOTH);
		listView.setShowIndicator(false);

		// The adapter is bound to this same shared list instance. Clearing and refilling
		// app.orders in parseOrderList is what changes the rows the adapter shows.
		if (app.orders == null) {
			app.orders = new ArrayList<OrderBean>();
		}
		adapter = new ShopOrderAdapter(context, app.orders);
		listView.setAdapter(adapter);
		registerListeners();
	}

	@Override
	protected void loadData() {
		// The initial load is always a refresh, so it starts from page 0.
		loadOrders(true);
	}

	@Override
	protected void registerListeners() {
		// The adapter is pushed and redrawn only when user info is present and the cache already
		// holds orders. An empty cache leaves the rows untouched.
		if (!isUserInfoMissing()) {
			if (!app.orders.isEmpty()) {
				adapter.setOrders(app.orders);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void refreshData() {
		orderTypeGroup.setOnCheckedChangeListener(new OrderHistoryRadioListener(this));
		listView.setOnRefreshListener(new OrderHistoryRefreshListener(this));
	}

	protected void loadOrders(boolean isRefresh) {
		logMessage("获取订单列表");
		if (!isUserInfoMissing()) {
			// A refresh resets to page 0, and any other load moves to the next page. For example,
			// a refresh followed by two more loads leaves pageIndex at 2.
			if (isRefresh) {
				pageIndex = 0;
			} else {
				pageIndex++;
			}
			TypedRecord cdoRequest = new TypedRecord();

			cdoRequest.putString("strServiceName", "OrderService");
			cdoRequest.putString("strTransName", "getOrderListByBuyerId");
			// customerId must be a decimal number, or Long.parseLong throws NumberFormatException
			// before anything is sent.
			cdoRequest.putLong("lBuyerId", Long.parseLong(customerId));
			cdoRequest.putLong("nType", (long) orderType);
			// The offset is pageIndex times pageSize, so page 2 starts at 40.
			cdoRequest.putInt("nStartIndex", pageIndex * pageSize);
			cdoRequest.putInt("nPageSize", pageSize);
			// The isRefresh flag is passed on to the callback together with the request.
			HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, cdoRequest, new OrderListCallback(this,
					OrderHistoryActivity.this, true, false, isRefresh));
		}
	}

	/**
	 * A null array leaves the cache untouched. The first page replaces the cached orders; a later
	 * page is appended to them, in the same order.
	 */
	void parseOrderList(TypedRecord[] cdoOrderList) {
		if (cdoOrderList != null) {
			logMessage("cdoOrderList.len = " + cdoOrderList.length);
			// pageIndex still holds the value set by the latest loadOrders call, so the reply to a
			// refresh clears the old rows first.
			if (pageIndex == 0)
				app.orders.clear();
			for (int i = 0; i < cdoOrderList.length; i++) {
				TypedRecord cdo = cdoOrderList[i];

				logMessage("cdo = " + cdo);

				OrderBean orderBean = new OrderBean();

				orderBean.setOrderId(cdo.getLong("lId"));
				orderBean.setOrderSerial(cdo.getString("strSerlNum"));
				orderBean.setOrderAmount(cdo.getInt("nAmount"));
				orderBean.setOrderStatus(cdo.getInt("nState"));
				orderBean.setOrderCreateTime(cdo.getDateTime("dtCreateTime"));
				orderBean.setOrderValidTime(cdo.getLong("diffMINUTE"));
				orderBean.setBuyerRealName(cdo.getString("strBuyerName"));
				orderBean.setBuyerUserName(cdo.getString("strBuyerLoginId"));
				orderBean.setReceiverName(cdo.getString("strConsigneeName"));
				orderBean.setReceiverAddress(cdo.getString("strAddress"));
				orderBean.setReceiverDistrict(cdo.getString("strFullDistrictName"));
				orderBean.setReceiverMobile(cdo.getString("strMobile"));
				orderBean.setProductBrand(cdo.getString("strGoodsBrandName"));
				orderBean.setProductModel(cdo.getString("strGoodsTitle"));
				orderBean.setProductDetails(cdo.getString("strGoodsDetail"));
				orderBean.setProductIconUrl(cdo.getString("strGoodsLogoURL"));
				orderBean.setProductCouponMsg(cdo.getString("strNotice"));
				orderBean.setProductCount(cdo.getInt("nGoodsAmount"));
				orderBean.setProductSKU(cdo.getString("strSKU"));
				orderBean.setPrice(cdo.getInt("nPrice"));
				orderBean.setFirstPrice(cdo.getInt("nFirstPrice"));
				orderBean.setPriceProfit(cdo.getInt("nProfit"));
				orderBean.setTermCount(cdo.getInt("nTermCount"));
				orderBean.setTermPrice(cdo.getInt("nTermPrice"));
				orderBean.setInvoiceNo(cdo.getString("strInvoiceNo"));
				orderBean.setPaySequenceNo(cdo.getString("strPaySeqNo"));
				orderBean.setTplName(cdo.getString("strTPLName"));
				orderBean.setPostalCode(cdo.getString("strTPLName"));
				orderBean.setProductModel(cdo.getString("strGoodsBrandModel"));

				logMessage("orderBean = " + orderBean);

				// Rows are added in response order to the list the adapter shares.
				app.orders.add(orderBean);
			}
		}
	}
}
