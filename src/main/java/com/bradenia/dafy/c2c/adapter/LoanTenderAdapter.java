/*
 * Binds loan tender rows: rate, term, amount with its unit, a progress number and ring, details,
 * and a repayment type label, all from a DafyLoanBean. Views are looked up once per inflated row
 * and kept in a holder tag for reuse. Later steps overwrite earlier ones, so the state check after
 * the progress check decides the final badge text.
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

public class LoanTenderAdapter extends RefreshListAdapter {

	public LoanTenderAdapter(Context context, ArrayList<DafyLoanBean> dafyLoanBeans) {
		super(context, dafyLoanBeans);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoanTenderHolder holder = null;
		DecimalFormat df = new DecimalFormat("0.00");
		if (null == convertView) {
			holder = new LoanTenderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_new_dafy_loan_tender, null);
			holder.rate = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.month = (TextView) convertView.findViewById(R.id.tv_month);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar1);
			holder.details = (TextView) convertView.findViewById(R.id.tv_dedails);
			holder.state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.sign = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.unit = (TextView) convertView.findViewById(R.id.tv_unit);
			convertView.setTag(holder);
		} else {
			holder = (LoanTenderHolder) convertView.getTag();
		}
		DafyLoanBean dafyLoanBean = (DafyLoanBean) getItem(position);
		// The first field is divided by 100, so "1200" shows as "12.00".
		double rate = Double.parseDouble(dafyLoanBean.getFirst().trim())/100;
		holder.rate.setText(String.valueOf((df.format(rate))));
		holder.month.setText(dafyLoanBean.getSecond().trim());
		// Amounts under 10000 keep the raw text with 元; otherwise they are divided by 10000 and
		// shown with 万, so "150000" becomes "15.00" 万.
		if (Double.parseDouble(dafyLoanBean.getThird()) < 10000){
			holder.money.setText(dafyLoanBean.getThird().trim());
			holder.unit.setText("元");
		}else {
			double money = Double.parseDouble(dafyLoanBean.getThird().trim())/10000;
			holder.money.setText(String.valueOf((df.format(money))));
			holder.unit.setText("万");
		}
		
		// A fourth value below 100 shows the number with the sign visible, so 65 shows "65". A
		// value of 100 or more shows 满 and hides the sign.
		if(dafyLoanBean.getFourth() < 100){
			holder.number.setText(String.valueOf(dafyLoanBean.getFourth()));
			holder.sign.setVisibility(View.VISIBLE);
		}else{
			holder.sign.setVisibility(View.GONE);
			holder.number.setText("满");
		}
		// State 3 is checked after the progress branch and replaces its result with 还 and a hidden
		// sign, whatever the progress value.
		if (dafyLoanBean.getnState() == 3) {
			holder.sign.setVisibility(View.GONE);
			holder.number.setText("还");
		}
		/**
		 * 设置圆环的宽度
		 */
		holder.progressBar.setRoundWidth(14);
		// The ring uses the same fourth value as the number text, so both show the same progress.
		holder.progressBar.setProgress(dafyLoanBean.getFourth());
		holder.details.setText(dafyLoanBean.getFifth().trim());
		// Only sixth values 1 and 2 set a label; for any other value the state text keeps whatever
		// the view already held.
		if (dafyLoanBean.getSixth() == 1)
			holder.state.setText("等额本息");
		if (dafyLoanBean.getSixth() == 2)
			holder.state.setText("按月付息，到期还本");
		return convertView;
	}

	class LoanTenderHolder {
		TextView rate;
		TextView month;
		TextView money;
		TextView number;
		RoundProgressBar progressBar;
		TextView details;
		TextView state;
		TextView sign;
		TextView unit;
	}

}
