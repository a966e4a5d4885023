/*
 * Builds trading record rows: a logo loaded from a URL, the name, the time, a signed amount and a
 * coloured status text. The status text is built in two steps: the transaction type gives a verb,
 * then the record status adds an outcome and picks the colour. Each bound row is animated in
 * through ViewUtils.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.O2OTradingRecordUIBean;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

/**
 * O2O交易记录适配器
 * 
 */
public class O2OTradingRecordAdapter extends RefreshListAdapter {
	private LayoutInflater inflater;
	/**
	 * This is the same list given to the base class; getView reads rows from this reference.
	 */
	private ArrayList<O2OTradingRecordUIBean> records;
	
	public O2OTradingRecordAdapter(Context context,ArrayList<O2OTradingRecordUIBean> records) {
		super(context, records);
		this.inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String status = null;
		O2OTradingRecordHolder holder;
		if (convertView != null) {
			holder = (O2OTradingRecordHolder) convertView.getTag();
		} else {
			holder = new O2OTradingRecordHolder();
			convertView = inflater.inflate(R.layout.item_o2o_trading_record_list,null);
			holder.icon = (SmartImageView) convertView.findViewById(R.id.df_o2o_trading_record_icon);
			holder.price = (TextView) convertView.findViewById(R.id.df_shop_product_price);
			holder.date = (TextView) convertView.findViewById(R.id.df_o2o_trading_record_date);
			holder.money = (TextView) convertView.findViewById(R.id.df_o2o_trading_record_money);
			holder.status = (TextView) convertView.findViewById(R.id.df_o2o_trading_record_status);
			convertView.setTag(holder);
		}
		O2OTradingRecordUIBean tradingRecord = records.get(position);
		String logo = tradingRecord.getLogo();	
		// Two platform drawables are passed as SmartImageView's fallback and loading images while
		// the logo URL is fetched.
		holder.icon.setImageUrl(logo,Integer.valueOf(android.R.drawable.btn_dialog),Integer.valueOf(android.R.drawable.ic_popup_sync));
		holder.price.setText(tradingRecord.getName());
		holder.date.setText(tradingRecord.getTransactionTime());
		// The type text is parsed as an integer, and a non-numeric value throws
		// NumberFormatException. Types 1, 2 and 3 map to the pay, recharge and withdraw labels.
		int  transactionType= Integer.valueOf(tradingRecord.getTransactionType());
	    switch (transactionType) {
		case 1:
			status = "支付";
			break;
		case 2:
			status = "充值";
			break;
		case 3:
			status = "提现";
			break;

		default:
			break;
		}
		
		// Only type 2 gets a "+"; every other type gets "-". For example, type 1 with money 50
		// shows "-" followed by Utils.formatMoney(50).
		String money = (transactionType == 2 ? "+" : "-")	+ Utils.formatMoney(tradingRecord.getMoney());
		holder.money.setText(money);
	
		// This pink colour is kept for status 1 and for any status other than 2 or 3.
		String statusColor ="#FF0080";
		switch (tradingRecord.getStatus()) {
		// Status 1 replaces the type label outright, while 2 and 3 append to it. For example, type
		// 3 with status 2 gives 提现成功 in green.
		case 1:
			status = "处理中";
			break;
		case 2:
			status +="成功";
			statusColor = "#05AB37";
			break;
		case 3:
			status +="失败";
			statusColor = "#C0C0C0";
			break;
		default:
			status +="处理中";
			break;
		}
			
		holder.status.setText(status);
		holder.status.setTextColor(Color.parseColor(statusColor));
		// Runs on every bind, including recycled rows, with the row position passed along.
		ViewUtils.animateItemIn(context,position,convertView);
		return convertView;
	}

	private class O2OTradingRecordHolder {
		SmartImageView icon;// 图片
		TextView price;
		TextView date;//time
		TextView money;//转入转出
		TextView status;//转状态
	}
}
