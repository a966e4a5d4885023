package com.bradenia.dafy.c2c.ui.shop;

import android.widget.RadioGroup;

import com.lib.data.record.typed.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.ShopOrderAdapter;
import com.bradenia.dafy.c2c.bean.uibean.shop.OrderBean;
import com.bradenia.dafy.c2c.net.HttpHelper;

import java.util.ArrayList;

public class OrderHistoryActivity extends ShopBaseActivity {

	private final int TAB_ALL = 0;
	private final int TAB_PENDING = 1;
	private final int TAB_DONE = 2;

	PullToRefreshListView listView;
	ShopOrderAdapter adapter;
	private RadioGroup orderTypeGroup;

	/**
	 * The initial tab is TAB_DONE (2). Every loadOrders call sends this value as nType.
	 */
	int orderType = TAB_DONE;

	private int pageSize = 20;
	int pageIndex;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_shop_order_history);
		setTitle("我的订单");

		orderTypeGroup = (RadioGroup) findViewById(R.id.df_shop_order_history_mOrderButton);
		listView = (PullToRefreshListView) findViewById(R.id.df_shop_order_history_pullToRefreshListView);
		listView.setMode(Mode.BOTH);
		listView.setShowIndicator(false);

		// The adapter is bound to this same shared list instance. Clearing and refilling
		// DataCache.orderList in parseOrderList is what changes the rows the adapter shows.
		if (DataCache.orderList == null) {
			DataCache.orderList = new ArrayList<OrderBean>();
		}
		adapter = new ShopOrderAdapter(context, DataCache.orderList);
		listView.setAdapter(adapter);
		registerListeners();
	}

	@Override
	protected void loadData() {
		loadOrders(true);
	}

	@Override
	protected void registerListeners() {
		// This pushes the cached orders to the adapter. It does nothing when user info is missing
		// or the cache is empty.
		if (!isUserInfoMissing()) {
			if (!DataCache.orderList.isEmpty()) {
				adapter.setOrders(DataCache.orderList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void refreshData() {
		// Both listeners are passed this activity, so the radio group and pull-to-refresh call
		// back into it.
		orderTypeGroup.setOnCheckedChangeListener(new OrderHistoryRadioListener(this));
		listView.setOnRefreshListener(new OrderHistoryRefreshListener(this));
	}

	/**
	 * A refresh resets to page 0; any other call moves to the next page first. The start offset is
	 * pageIndex * pageSize, so with pageSize 20 the third page (pageIndex 2) starts at 40.
	 * customerId must be numeric, or Long.parseLong throws.
	 */
	protected void loadOrders(boolean isRefresh) {
		logMessage("获取订单列表");
		if (!isUserInfoMissing()) {
			if (isRefresh) {
				pageIndex = 0;
			} else {
				pageIndex++;
			}
			g cdoRequest = new g();

			cdoRequest.b("strServiceName", "OrderService");
			cdoRequest.b("strTransName", "getOrderListByBuyerId");
			cdoRequest.a("lBuyerId", Long.parseLong(customerId));
			cdoRequest.a("nType", (long) orderType);
			cdoRequest.a("nStartIndex", pageIndex * pageSize);
			cdoRequest.a("nPageSize", pageSize);
			HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, cdoRequest, new OrderListCallback(this,
					OrderHistoryActivity.this, true, false, isRefresh));
		}
	}

	/**
	 * A null array leaves the cache untouched. Any other array, even an empty one, clears the
	 * cache first, so afterwards it holds only this array's orders, in the same order.
	 */
	private void parseOrderList(g[] cdoOrderList) {
		if (cdoOrderList != null) {
			logMessage("cdoOrderList.len = " + cdoOrderList.length);
			DataCache.orderList.clear();
			for (int i = 0; i < cdoOrderList.length; i++) {
				g cdo = cdoOrderList[i];

				logMessage("cdo = " + cdo);

				OrderBean orderBean = new OrderBean();

				orderBean.setOrderId(cdo.i("lId"));
				orderBean.setOrderSerial(cdo.l("strSerlNum"));
				orderBean.setOrderAmount(cdo.h("nAmount"));
				orderBean.setOrderStatus(cdo.h("nState"));
				orderBean.setOrderCreateTime(cdo.p("dtCreateTime"));
				orderBean.setOrderValidTime(cdo.i("diffMINUTE"));
				orderBean.setBuyerRealName(cdo.l("strBuyerName"));
				orderBean.setBuyerUserName(cdo.l("strBuyerLoginId"));
				orderBean.setReceiverName(cdo.l("strConsigneeName"));
				orderBean.setReceiverAddress(cdo.l("strAddress"));
				orderBean.setReceiverDistrict(cdo.l("strFullDistrictName"));
				orderBean.setReceiverMobile(cdo.l("strMobile"));
				orderBean.setProductBrand(cdo.l("strGoodsBrandName"));
				orderBean.setProductModel(cdo.l("strGoodsTitle"));
				orderBean.setProductDetails(cdo.l("strGoodsDetail"));
				orderBean.setProductIconUrl(cdo.l("strGoodsLogoURL"));
				orderBean.setProductCouponMsg(cdo.l("strNotice"));
				orderBean.setProductCount(cdo.h("nGoodsAmount"));
				orderBean.setProductSKU(cdo.l("strSKU"));
				orderBean.setPrice(cdo.h("nPrice"));
				orderBean.setFirstPrice(cdo.h("nFirstPrice"));
				orderBean.setPriceProfit(cdo.h("nProfit"));
				orderBean.setTermCount(cdo.h("nTermCount"));
				orderBean.setTermPrice(cdo.h("nTermPrice"));
				orderBean.setInvoiceNo(cdo.l("strInvoiceNo"));
				orderBean.setPaySequenceNo(cdo.l("strPaySeqNo"));
				orderBean.setTplName(cdo.l("strTPLName"));
				orderBean.setPostalCode(cdo.l("strTPLName"));
				orderBean.setProductModel(cdo.l("strGoodsBrandModel"));

				logMessage("orderBean = " + orderBean);

				DataCache.orderList.add(orderBean);
			}
		}
	}
}
