/*
 * Binds loan list rows to a row layout, with amount, rate, day count and details read from a
 * DafyLoanBean's string fields. Views are found once per inflated row and kept in a holder set as
 * the row's tag, so a recycled row reuses them. Large amounts are scaled into a bigger unit before
 * display.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LoanChangeTenderAdapter extends RefreshListAdapter {

	public LoanChangeTenderAdapter(Context context,
			ArrayList<DafyLoanBean> dafyLoanBeans) {
		super(context, dafyLoanBeans);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoanChangeTenderHolder holder = null;
		// Always two decimals, so a scaled amount of 2.5 shows as "2.50".
		DecimalFormat df = new DecimalFormat("0.00");
		if (null == convertView) {
			holder = new LoanChangeTenderHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_new_dafy_loan_change_tender, null);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.rate = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.day = (TextView) convertView.findViewById(R.id.tv_day);
			holder.details = (TextView) convertView
					.findViewById(R.id.tv_dedails);
			holder.unit = (TextView) convertView.findViewById(R.id.tv_unit);
			convertView.setTag(holder);
		} else {
			holder = (LoanChangeTenderHolder) convertView.getTag();
		}
		DafyLoanBean dafyLoanBean = (DafyLoanBean) getItem(position);
		
		// Values under 10000 show the trimmed raw text with 元. Larger values are divided by 10000
		// and shown with 万, so "25000" displays "2.50" 万. Non-numeric text makes parseDouble throw
		// NumberFormatException.
		if (Double.parseDouble(dafyLoanBean.getFirst()) < 10000){
			holder.money.setText(dafyLoanBean.getFirst().trim());
			holder.unit.setText("元");
		}else {
			double money = Double.parseDouble(dafyLoanBean.getFirst().trim())/10000;
			holder.money.setText(String.valueOf((df.format(money))));
			holder.unit.setText("万");
		}
		// The second field is divided by 100 before display, so "850" shows as "8.50".
		double rate = Double.parseDouble(dafyLoanBean.getSecond().trim())/100;
		holder.rate.setText(String.valueOf((df.format(rate))));
		holder.day.setText(dafyLoanBean.getThird().trim());
		holder.details.setText(dafyLoanBean.getFifth().trim());
		return convertView;
	}

	class LoanChangeTenderHolder {
		TextView money;
		TextView rate;
		TextView day;
		TextView details;
		TextView reserved;
		TextView unit;
	}

}
