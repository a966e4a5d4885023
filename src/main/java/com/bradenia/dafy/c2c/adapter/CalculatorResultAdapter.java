/*
 * Feeds a repayment-calculator result list, turning each CalculatorResultBean into one row with
 * its repayment date, principal, interest and service fee. Rows are recycled through a
 * CalculatorViewHolder kept in the view tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.CalculatorResultBean;

import java.util.List;

/**
 * 计算器列表适配器
 */
public class CalculatorResultAdapter extends BaseAdapter {
	private Context          context;
	private List<CalculatorResultBean> results;

	public CalculatorResultAdapter(Context context, List<CalculatorResultBean> results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return getResult(position);
	}

	public CalculatorResultBean getResult(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are offset by 100000, so position 3 gives id 100003; they still depend only on
		// position.
		return 100000 + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalculatorViewHolder holder;

		if(convertView == null) {
			holder = new CalculatorViewHolder();
			// The row is inflated with a null parent, so the layout root's params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_calculator_result, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.repayment_date);
			holder.principalView = (TextView) convertView.findViewById(R.id.repayment_benjin);
			holder.interestView = (TextView) convertView.findViewById(R.id.repayment_lixi);
			holder.serviceFeeView = (TextView) convertView.findViewById(R.id.repayment_fuwufei);
			convertView.setTag(holder);
		}
		else {
			holder = (CalculatorViewHolder) convertView.getTag();
		}

		CalculatorResultBean result = getResult(position);
		// Bean values are set as they are, with no trimming or formatting.
		holder.dateView.setText(result.getRepay_date());
		holder.principalView.setText(result.getPrincipal());
		holder.interestView.setText(result.getInterest());
		holder.serviceFeeView.setText(result.getServe());

		return convertView;
	}

	/**
	 * Caches the four text views of one row, so a recycled row is refilled without searching the
	 * view tree again.
	 */
	class CalculatorViewHolder {
		public TextView dateView;
		public TextView principalView;
		public TextView interestView;
		public TextView serviceFeeView;
	}
}
