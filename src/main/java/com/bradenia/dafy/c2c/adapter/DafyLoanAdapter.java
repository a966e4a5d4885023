/*
 * Renders loan listing rows on top of RefreshListAdapter, which supplies context and getItem. For
 * each DafyLoanBean it formats the rate and amount to two decimals, shows the funding count or a
 * full or repaying marker, drives a RoundProgressBar from the same count, and labels the repayment
 * method.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.DafyLoanBean;
import com.bradenia.dafy.c2c.view.RoundProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 借款标列表
 */
public class DafyLoanAdapter extends RefreshListAdapter {

	public DafyLoanAdapter(Context context, ArrayList<DafyLoanBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DafyLoanViewHolder holder;
		// A new 0.00 formatter is built on each call and used for both the rate and the amount.
		DecimalFormat df = new DecimalFormat("0.00");

		if(convertView == null) {
			holder = new DafyLoanViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dafy_loan_tender, null);
			holder.rateView = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
			holder.progressView = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar1);
			holder.detailsView = (TextView) convertView.findViewById(R.id.tv_dedails);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
			holder.signView = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);
			convertView.setTag(holder);
		}
		else {
			holder = (DafyLoanViewHolder) convertView.getTag();
		}

		DafyLoanBean bean = (DafyLoanBean) getItem(position);
		// The rate arrives scaled by 100, so "1250" gives 12.5, which is shown as 12.50.
		double rate = Double.parseDouble(bean.getFirst().trim()) / 100;
		holder.rateView.setText(String.valueOf(df.format(rate)));
		holder.monthView.setText(bean.getSecond().trim());

		// Amounts under 10000 are shown as given with 元. Larger ones are divided by 10000 and
		// shown in 万, so "25000" becomes 2.50万.
		if(Double.parseDouble(bean.getThird()) < 10000) {
			holder.moneyView.setText(bean.getThird().trim());
			holder.unitView.setText("元");
		}
		else {
			double money = Double.parseDouble(bean.getThird().trim()) / 10000;
			holder.moneyView.setText(String.valueOf(df.format(money)));
			holder.unitView.setText("万");
		}

		// A getFourth value below 100 is shown as a number with the sign view visible; from 100
		// up, the sign is hidden and 满 is shown.
		if(bean.getFourth() < 100) {
			holder.numberView.setText(String.valueOf(bean.getFourth()));
			holder.signView.setVisibility(View.VISIBLE);
		}
		else {
			holder.signView.setVisibility(View.GONE);
			holder.numberView.setText("满");
		}

		// State 3 is checked last, so it overrides either branch above and shows 还.
		if(bean.getnState() == 3) {
			holder.signView.setVisibility(View.GONE);
			holder.numberView.setText("还");
		}
		// 设置圆形进度条的圆弧的宽度
		holder.progressView.setRoundWidth(14);
		// 设置进度
		holder.progressView.setProgress(bean.getFourth());
		holder.detailsView.setText(bean.getFifth().trim());

		// Only the values 1 and 2 set the method label; for any other value the view keeps the
		// text it already had.
		if(bean.getSixth() == 1) {
			holder.stateView.setText("等额本息");
		}

		if(bean.getSixth() == 2) {
			holder.stateView.setText("按月付息，到期还本");
		}
		return convertView;
	}

	class DafyLoanViewHolder {
		TextView         rateView;
		TextView         monthView;
		TextView         moneyView;
		TextView         numberView;
		RoundProgressBar progressView;
		TextView         detailsView;
		TextView         stateView;
		TextView         signView;
		TextView         unitView;
	}
}
