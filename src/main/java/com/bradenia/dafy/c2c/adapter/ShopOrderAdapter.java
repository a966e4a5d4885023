/*
 * Fills shop order rows with product model, status label, serial, amount and creation time from
 * OrderBean entries. Each row's two buttons are wired to listeners that open order or bill details
 * for that position. Those listeners start their screens through this adapter's package-visible
 * context field.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.uibean.shop.OrderBean;
import com.bradenia.dafy.c2c.util.Utils;

import java.util.List;

/**
 * 订单适配器
 * 
 */
public class ShopOrderAdapter extends BaseAdapter {
	/**
	 * Package-visible so that the order and bill click listeners in this package can start
	 * activities with it.
	 */
	Context context;
	private List<OrderBean> orders;
	/**
	 * Holds the order bound most recently in getView and is overwritten on each bind.
	 */
	private OrderBean currentOrder;

	public ShopOrderAdapter(Context context, List<OrderBean> orderList) {
		this.context = context;
		orders = orderList;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	public OrderBean getOrder(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ShopOrderHolder holder;
		if (convertView == null) {
			holder = new ShopOrderHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shop_order_list, null);
			holder.productName = (TextView) convertView
					.findViewById(R.id.df_shop_orderHistory_marque);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.df_shop_orderHistory_mOrderStatus);
			holder.orderSerial = (TextView) convertView
					.findViewById(R.id.df_shop_orderHistory_mOrderNo);
			holder.orderAmount = (TextView) convertView
					.findViewById(R.id.df_shop_orderHistory_mOrderAmount);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.df_shop_orderHistory_mOrderCrestaTime);
			holder.orderButton = (Button) convertView
					.findViewById(R.id.df_shop_orderHistory_rl_order);
			holder.billButton = (Button) convertView
					.findViewById(R.id.df_shop_orderHistory_rl_bill);
			convertView.setTag(holder);
		} else {
			holder = (ShopOrderHolder) convertView.getTag();
		}
		currentOrder = getOrder(position);
		holder.productName.setText(currentOrder.getProductModel().toString());
		// The status code's string form is the lookup key into AppConstants.orderStatusMap, which
		// supplies the displayed label.
		holder.orderStatus.setText(AppConstants.orderStatusMap
				.get(currentOrder.getOrderStatus().toString()));
		holder.orderSerial.setText(currentOrder.getOrderSerial());
		// The amount is divided by 100.0 before formatting, so 12345 becomes
		// Utils.formatMoney(123.45) followed by 元.
		holder.orderAmount.setText(Utils.formatMoney(currentOrder
				.getOrderAmount().doubleValue() / 100.0)
				+ "元");
		holder.createTime.setText(currentOrder.getOrderCreateTime());

		holder.orderButton.setFocusable(true);
		holder.billButton.setFocusable(true);
		// New listeners on each bind carry the current position, so a recycled row opens details
		// for the position it now shows.
		holder.orderButton.setOnClickListener(new OrderDetailsClickListener(
				this, position));
		holder.billButton.setOnClickListener(new BillDetailsClickListener(this,
				position));
		return convertView;
	}

	/**
	 * Replaces the list only; the caller must call notifyDataSetChanged for the list to refresh.
	 */
	public void setOrders(List<OrderBean> orders) {
		this.orders = orders;
	}

	class ShopOrderHolder {
		public TextView productName;
		public TextView orderStatus;
		public TextView orderSerial;
		public TextView orderAmount;
		public TextView createTime;
		public Button orderButton;
		public Button billButton;
	}
}
