/*
 * Binds a list of BillBean repayment terms to rows of the shop bill-details layout, one term per
 * row. getView inflates a row only when no recycled view is passed in, caches its six TextViews in
 * a BillViewHolder stored as the view tag, and then fills them from the bill at that position,
 * trimming every value.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.BillBean;

import java.util.List;

/**
 * 账单详情
 */
public class BillDetailAdapter extends BaseAdapter {
	/**
	 * Holds the bill that getView bound most recently; each call overwrites it, and nothing else
	 * in this class reads it.
	 */
	private BillBean        currentBill;
	private List<BillBean> bills;
	private Context         context;

	public BillDetailAdapter(Context context, List<BillBean> bills) {
		this.context = context;
		this.bills = bills;
	}

	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return getBill(position);
	}

	public BillBean getBill(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id does not follow a bill if the list is
		// reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillViewHolder holder;

		if(convertView == null) {
			holder = new BillViewHolder();
			// The row is inflated without a parent, so the layout params of the row's root are not
			// applied; the lint warning for this is suppressed above.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_bill_details, null);
			holder.termNumberView = (TextView) convertView.findViewById(R.id.serl_num);
			holder.repaymentDateView = (TextView) convertView.findViewById(R.id.repayment_date);
			holder.shouldMoneyView = (TextView) convertView.findViewById(R.id.should_money);
			holder.alreadyMoneyView = (TextView) convertView.findViewById(R.id.already_money);
			holder.stateView = (TextView) convertView.findViewById(R.id.state);
			holder.repayTimeView = (TextView) convertView.findViewById(R.id.repay_time_show);
			convertView.setTag(holder);
		}
		else {
			holder = (BillViewHolder) convertView.getTag();
		}

		currentBill = getBill(position);
		// The term number is not a String, so it is converted before trimming.
		holder.termNumberView.setText(currentBill.getnCurrentTermNum().toString().trim());
		holder.repaymentDateView.setText(currentBill.getDtRepaymentDate().trim());
		holder.shouldMoneyView.setText(currentBill.getnShouldMoney().trim());
		holder.alreadyMoneyView.setText(currentBill.getnAlreadyMoney().trim());
		holder.stateView.setText(currentBill.getStrState().trim());
		holder.repayTimeView.setText(currentBill.getStrRepayTimeShow().trim());
		return convertView;
	}

	/**
	 * Only the list reference is swapped; notifyDataSetChanged must be called for the list to
	 * redraw.
	 */
	public void setBills(List<BillBean> bills) {
		this.bills = bills;
	}

	class BillViewHolder {
		public TextView termNumberView;
		public TextView repaymentDateView;
		public TextView shouldMoneyView;
		public TextView alreadyMoneyView;
		public TextView stateView;
		public TextView repayTimeView;
	}
}
