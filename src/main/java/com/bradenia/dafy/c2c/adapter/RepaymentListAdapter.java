/*
 * Binds repayment beans to table-style rows showing the date, principal, service fee, penalty
 * money, overdue days and status, plus one combined fee line. The combined fee adds penalty money,
 * breach money and, when present, overdue service money as BigDecimal values before formatting.
 * The status text sets its own color and decides whether the failure-reason row is shown. The
 * overdue-fee row appears only when the bean carries overdue service money. Rows are reused
 * through a holder in the view tag.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.RepaymentDeatilsBean;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 还款详情适配器
 * 
 */
public class RepaymentListAdapter extends RefreshListAdapter {
	/**
	 * The same list reference passed to the superclass; getView reads beans from it by position.
	 */
	private List<RepaymentDeatilsBean> repayments;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 * @param mRepaymentDeatilsList
	 *            还款数据
	 */
	public RepaymentListAdapter(Context context,
			List<RepaymentDeatilsBean> mRepaymentDeatilsList) {
		super(context, mRepaymentDeatilsList);
		this.repayments = mRepaymentDeatilsList;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_repayment_details, null);
			holder.dateView = (TextView) view.findViewById(R.id.repayment_date);
			holder.principalView = (TextView) view
					.findViewById(R.id.repayment_beijin);
			holder.serviceFeeView = (TextView) view
					.findViewById(R.id.repayment_fuwufei);
			holder.interestView = (TextView) view
					.findViewById(R.id.repayment_faxi);
			holder.breachFeeView = (TextView) view
					.findViewById(R.id.repayment_weiyuejin);
			holder.overdueDaysView = (TextView) view
					.findViewById(R.id.repayment_yuqi);
			holder.stateView = (TextView) view
					.findViewById(R.id.repayment_state);
			holder.failureReasonView = (TextView) view
					.findViewById(R.id.repayment_failure_reason);
			holder.overdueFeeView = (TextView) view
					.findViewById(R.id.repayment_yuqiweiyuefuwufei);
			// These table rows are shown or hidden as a whole: one for the failure reason, one for
			// the overdue fee.
			holder.failureRow = (TableRow) view.findViewById(R.id.row6);
			holder.overdueRow = (TableRow) view.findViewById(R.id.row7);
			holder.extraRow = (TableRow) view.findViewById(R.id.row11);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		RepaymentDeatilsBean bean = repayments.get(position);

		holder.dateView.setText(bean.getTime());
		// Each amount string goes through Utils.formatMoneyString and then gets the yuan suffix
		// appended.
		holder.principalView.setText(Utils.formatMoneyString(bean
				.getPrincipal_money()) + "元");
		holder.serviceFeeView.setText(Utils.formatMoneyString(bean
				.getInterest_money()) + "元");
		// Shows the penalty money, the same value that is added into the combined fee below.
		holder.interestView.setText(Utils.formatMoneyString(bean
				.getPunishment_money()) + "元");
		holder.overdueDaysView.setText(bean.getOverdue_days() + "天");
		holder.stateView.setText(bean.getRepay_status());
		// 罚息 + 违约金 (+ 逾期服务费)
		BigDecimal bd = new BigDecimal(bean.getPunishment_money())
				.add(new BigDecimal(bean.getBreak_contract_money()));
		String breakOrServerFee = "";
		// A null overdue amount is left out of the sum instead of being parsed.
		if (bean.getOverdue_server_money() != null) {
			bd = bd.add(new BigDecimal(bean.getOverdue_server_money()));
		}
		breakOrServerFee = Utils.formatMoneyString(bd.toString());

		holder.breachFeeView.setText(breakOrServerFee + "元");

		String state = bean.getRepay_status();
		// Calling equals on the constant handles a null status, which falls into the black default
		// branch.
		if ("还款失败".equals(state)) {
			holder.failureRow.setVisibility(View.VISIBLE);
			holder.stateView.setTextColor(Color.RED);
		} else if ("还款成功".equals(state)) {
			holder.failureRow.setVisibility(View.GONE);
			holder.stateView.setTextColor(Color.GREEN);
		} else {
			holder.failureRow.setVisibility(View.GONE);
			holder.stateView.setTextColor(Color.BLACK);
		}
		// The reason text is set even when its row is hidden, so it is ready if the row is shown.
		holder.failureReasonView.setText(bean.getFailure_reason());
		// Visibility is set on both paths so a recycled row never keeps the overdue row from an
		// earlier bean.
		if (bean.getOverdue_server_money() != null) {
			holder.overdueRow.setVisibility(View.VISIBLE);
			holder.overdueFeeView.setText(Utils.formatMoneyString(bean
					.getOverdue_server_money()));
		} else {
			holder.overdueRow.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Caches the row's text views and its toggled table rows; it is stored as the row's tag.
	 */
	class ViewHolder {

		public TextView dateView;
		public TextView principalView;
		public TextView serviceFeeView;
		public TextView interestView;
		public TextView breachFeeView;
		public TextView overdueDaysView;
		public TextView stateView;
		public TextView failureReasonView;
		public TableRow failureRow;
		public TableRow overdueRow;
		public TableRow extraRow;
		// 逾期总服务费
		public TextView overdueFeeView;
	}
}
