/*
 * Shows phone recharge history rows: description, time, negated price, a status label coloured by
 * state code, and an operator icon chosen from the phone type code. The records list can be
 * replaced through setRecords. Each bound row gets a click listener that opens a detail screen for
 * the record it shows.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.PhoneRechargeBean;
import com.bradenia.dafy.c2c.util.LogUtils;

import java.util.ArrayList;

public class PhoneRechargeHistoryAdapter extends BaseAdapter {
	/**
	 * Tag used when logging a failure to obtain the inflater.
	 */
	private final String TAG = "PhoneRechargeHistoryAdapter";
	private LayoutInflater inflater;
	private ArrayList<PhoneRechargeBean> records;
	Context context;

	public PhoneRechargeHistoryAdapter(ArrayList<PhoneRechargeBean> records,Context context) {
		this.context  =context;
		this.records = records;
		// If obtaining the inflater fails, the error is printed and logged and inflater is left
		// null. getView relies on it the first time it inflates a new row.
		try {
			this.inflater = LayoutInflater.from(this.context);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.log(TAG, "e="+e.getMessage());
		}
		
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	/**
	 * Indexes records directly, so a position outside the list throws IndexOutOfBoundsException.
	 */
	public PhoneRechargeBean getRecord(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PhoneRechargeHolder holder;
		if (convertView == null) {
			holder = new PhoneRechargeHolder();
			convertView = inflater.inflate(
					R.layout.activity_user_phone_recharge_history_item, null);
			// 找控件
			holder.operatorIcon = (ImageView) convertView
					.findViewById(R.id.yunyingshang_icon);
			holder.rechargeAmount = (TextView) convertView
					.findViewById(R.id.item_chongzhijine);
			holder.rechargeTime = (TextView) convertView
					.findViewById(R.id.item_chongzhishijian);
			holder.actualAmount = (TextView) convertView
					.findViewById(R.id.item_shijijine);
			holder.transactionStatus = (TextView) convertView
					.findViewById(R.id.item_jiaoyizhuangtai);
			convertView.setTag(holder);
		} else {
			holder = (PhoneRechargeHolder) convertView.getTag();
		}
		PhoneRechargeBean bean = records.get(position);
		holder.rechargeAmount.setText(bean.getInfo());
		holder.rechargeTime.setText(bean.getCreatetime());
		// The price is shown with a leading minus, so "30" displays "-30".
		holder.actualAmount.setText("-"+bean.getPrice());
		// 交易状态
		holder.transactionStatus.setText(bean.getState());
		String statues = bean.getState();
		if (statues.equals("2")) {
			// 充值成功
			holder.transactionStatus.setTextColor(Color.rgb(0, 204, 51));
			holder.transactionStatus.setText("充值成功");
		} else if (statues.equals("3")) {
			// 充值失败
			holder.transactionStatus.setTextColor(Color.rgb(161, 161, 161));
			holder.transactionStatus.setText("充值失败");
		} else if (statues.equals("1")) {
			// 充值开始
			holder.transactionStatus.setTextColor(Color.rgb(255, 153, 0));
			holder.transactionStatus.setText("处理中");
		}
		// 图标
		if (bean.getPhonetype().equals("10")) {
			// 移动
			holder.operatorIcon.setImageResource(R.drawable.icon_yidong);
		} else if (bean.getPhonetype().equals("20")) {
			// 联通
			holder.operatorIcon.setImageResource(R.drawable.icon_liantong);
		} else if (bean.getPhonetype().equals("30")) {
			// 电信
			holder.operatorIcon.setImageResource(R.drawable.icon_dianxin);
		}

		// A new listener on each bind captures the current bean, so a recycled row opens the
		// record it now shows.
		convertView.setOnClickListener(new PhoneRechargeHistoryClickListener(this,bean));

		return convertView;
	}

	/**
	 * Only replaces the list; the caller must also call notifyDataSetChanged for the list view to
	 * pick up the new count and rows.
	 */
	public void setRecords(ArrayList<PhoneRechargeBean> records) {
		this.records = records;

	}

	private class PhoneRechargeHolder {
		ImageView icon;
		TextView rechargeAmount;
		TextView rechargeTime;
		TextView actualAmount;
		TextView transactionStatus;
		ImageView operatorIcon;
	}

}
