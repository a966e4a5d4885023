/*
 * Adapter over a list of repayment beans whose rows get a top, middle or bottom background by
 * position, so the rows read as one grouped block. getItem delegates to getRepayment. Item ids are
 * the position offset by 100000.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.RepaymentDeatilsBean;

import java.util.List;

/**
 * 还款详情Adapter
 *
 *
 */
public class RepaymentDetailsAdapter extends BaseAdapter {
	private List<RepaymentDeatilsBean> repayments;
	private Context context;

	public RepaymentDetailsAdapter(Context context,
			List<RepaymentDeatilsBean> serverCounselors) {
		this.context = context;
		this.repayments = serverCounselors;
	}

	@Override
	public int getCount() {
		return repayments.size();
	}

	@Override
	public Object getItem(int position) {
		return getRepayment(position);
	}

	/**
	 * 获取还款详情
	 * 
	 * @param position
	 *            分项位置
	 * @return 该位置的还款详情
	 */
	public RepaymentDeatilsBean getRepayment(int position) {
		return repayments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow the position, not the bean: position 3 gives 100003.
		return 100000 + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// For a new row, the info text and the repay button are cached in a holder stored in the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_repayment_details,
					null);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.repaymentInfo);
			holder.repayButton = (Button) convertView
					.findViewById(R.id.billDetailRepaymentBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 首、尾、中间项使用不同的背景
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.input_top_default);
		} else if (position == (repayments.size() - 1)) {
			convertView.setBackgroundResource(R.drawable.input_bottom_default);
		} else {
			convertView.setBackgroundResource(R.drawable.input_middle_default);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView infoView;
		public Button repayButton;
	}
}
