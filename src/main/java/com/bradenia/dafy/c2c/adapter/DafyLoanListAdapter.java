/*
 * Binds DafyLoanListBean rows to a ListView. Each row fills three TextViews from the bean's first,
 * second and third values, adding the 元 suffix to the second. Rows are recycled through a holder
 * kept in the tag, and getView reads each bean back through getItem.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.DafyLoanListBean;

import java.util.ArrayList;

public class DafyLoanListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<DafyLoanListBean> items;

	public DafyLoanListAdapter(Context context, ArrayList<DafyLoanListBean> items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		DafyLoanListViewHolder holder;
		// A new row is inflated and its three views are looked up once, then reused on later binds
		// through the tag.
		if (arg1 == null) {
			holder = new DafyLoanListViewHolder();
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.item_new_dafy_loan_list, null);
			holder.firstText = (TextView) arg1.findViewById(R.id.tv_first);
			holder.secondText = (TextView) arg1.findViewById(R.id.tv_second);
			holder.thirdText = (TextView) arg1.findViewById(R.id.tv_third);
			arg1.setTag(holder);
		} else {
			holder = (DafyLoanListViewHolder) arg1.getTag();
		}
		// getItem returns Object, hence the cast. The index must lie within the list.
		DafyLoanListBean bean = (DafyLoanListBean) getItem(arg0);

		holder.firstText.setText(bean.getFirst());
		holder.secondText.setText(bean.getSecond() + "元");
		holder.thirdText.setText(bean.getThird());

		return arg1;
	}

	class DafyLoanListViewHolder {
		private TextView firstText;
		private TextView secondText;
		private TextView thirdText;
	}
}
